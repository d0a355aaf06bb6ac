/*
 * Casts the seven views collected from the root into the base binding's fields, clears their tags
 * and schedules a first rebind. mDirtyFlags is the only state: it starts with every bit set,
 * hasPendingBindings reads it and executeBindings zeroes it, both under the object's lock.
 * setVariable accepts only id 2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.countries.ui.CountriesViewModel;

/**
 * Binding of country_selection_fragment. Slots: 0 root, 1 container, 2 icon, 3 title, 4 subtitle,
 * 5 progress, 6 action button. The views are filled by the screen's collector, so executing
 * bindings only resets the flags.
 */
public final class ItemDetailBindingImpl extends ItemDetailBinding {

    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit is set, so hasPendingBindings reports pending work until executeBindings has run
     * once.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ItemDetailBindingImpl(@NonNull View root) {
        // mapBindings fills an array of exactly seven slots, the indices the private constructor
        // casts; sViewsWithIds is null, so no extra id lookups are made.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private ItemDetailBindingImpl(View root, Object[] bindings) {
        super(root,
            (Button) bindings[6],
            (ImageView) bindings[2],
            (ConstraintLayout) bindings[1],
            (CircularProgressIndicator) bindings[5],
            (TextView) bindings[3],
            (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Clears the layout tag of each view now that the base constructor holds the views in
        // fields.
        this.actionButton.setTag(null);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.progress.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 2 is the view model, kept in the item field.
        if (2 == variableId) {
            // The cast throws ClassCastException if the value is not a CountriesViewModel.
            this.item = (CountriesViewModel) variable;
            notifyPropertyChanged(2);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
