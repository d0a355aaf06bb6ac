/*
 * Binds a layout that holds a fragment container and one other view. mapBindings finds both views
 * by id and puts them in slots 1 and 2, and the private constructor casts them and passes them to
 * FragmentContainerBinding. The binding has no variables or expressions, so executeBindings only
 * clears mDirtyFlags, and nothing in this class sets those flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import one.adastra.sportisimo.R;

public final class FragmentContainerBindingImpl extends FragmentContainerBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_graph_fragment, 1);
        sViewsWithIds.put(R.id.fake_status_bar, 2);
    }
    public FragmentContainerBindingImpl(@NonNull View root) {
        // The 3 sizes the slot array for indexes 0 to 2, and the two ids registered above fill
        // slots 1 and 2.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private FragmentContainerBindingImpl(View root, Object[] bindings) {
        this(root, (FragmentContainerView) bindings[1], (View) bindings[2]);
        // Tags the root view with this binding once the chained constructor has stored both
        // fields.
        setRootTag(root);
    }

    public FragmentContainerBindingImpl(@NonNull View root, @NonNull
    FragmentContainerView fragmentContainer, @NonNull View contentView) {
        super(root, fragmentContainer, contentView);
    }


    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
        boolean variableSet = true;
        // Reports true for any variableId, though nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
