/*
 * Binds a layout holding a RecyclerView. mapBindings fills slots by view id, and the private
 * constructor casts slot 1 to RecyclerView and passes it to RecyclerViewBinding. The binding has
 * no variables or expressions, so executeBindings only clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import one.adastra.sportisimo.R;

public final class RecyclerViewBindingImpl extends RecyclerViewBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.progress_loading, 2);
    }
    public RecyclerViewBindingImpl(@NonNull View root) {
        // The 3 sizes the slot array for indexes 0 to 2, which covers both ids registered above.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private RecyclerViewBindingImpl(View root, Object[] bindings) {
        this(root, (RecyclerView) bindings[1]);
        // Tags the root view with this binding after the chained constructor has stored the field.
        setRootTag(root);
    }

    public RecyclerViewBindingImpl(@NonNull View root, @NonNull
    RecyclerView recyclerView) {
        super(root, recyclerView);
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
        // Accepts any variableId and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
