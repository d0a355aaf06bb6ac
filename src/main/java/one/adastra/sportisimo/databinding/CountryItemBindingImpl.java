/*
 * Binds one country row. setVariable stores the item or the view model, sets a dirty bit and asks
 * for a rebind. executeBindings later takes and clears the bits under the instance lock and writes
 * the item's name and selection into the CheckedTextView. Clicks come back through the
 * ClickCallback into onCallbackClick, which passes the item to the view model's select.
 */
package one.adastra.sportisimo.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ClickCallback;
import app.callback.ClickCallbackHandler;
import app.countries.ui.CountriesViewModel;
import app.country.model.CountryItem;

/**
 * The row is a single CheckedTextView (slot 0): its text is the item's name, its check mark the
 * item's selection, and a click picks the item (callback id 1).
 */
public final class CountryItemBindingImpl extends CountryItemBinding implements ClickCallbackHandler {

    @NonNull private final CheckedTextView mboundView0;
    /**
     * Starts with every bit set, so the first executeBindings applies the item, if present, and
     * attaches the click listener. Bit 0x4 is never set anywhere else, so the listener is attached
     * once.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final ClickCallback mCallback1;

    public CountryItemBindingImpl(@NonNull View root) {
        this(root, mapBindings(null, root, 1, null, null));
    }

    private CountryItemBindingImpl(View root, Object[] bindings) {
        super(root);
        this.mboundView0 = (CheckedTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still due, e.g. 0x2 after only the view model
            // was set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 is the item, 2 the view model.
        if (1 == variableId) {
            this.item = (CountryItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (2 == variableId) {
            this.viewModel = (CountriesViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
        } else {
            return false;
        }
        notifyPropertyChanged(variableId);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are read and cleared in one locked step, so a setVariable that runs after this
            // point sets its bit again for the next pass.
            mDirtyFlags = 0;
        }
        CountryItem item = this.item;
        // Only the item's bit changes the view. A change of just the view model (0x2) updates
        // nothing here, because the view model is read only when a click arrives.
        if ((dirtyFlags & 0x1L) != 0 && item != null) {
            this.mboundView0.setText(item.getName());
            this.mboundView0.setChecked(item.getSelected());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId) {
        // A row without its item or view model ignores the click.
        CountriesViewModel viewModel = this.viewModel;
        CountryItem item = this.item;
        if (viewModel != null && item != null) {
            viewModel.select(item);
        }
    }
}
