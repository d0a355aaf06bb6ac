package Z;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * ViewDataBinding under the name and method names the hand-written bindings use: d executes the
 * bindings, f tells whether some are pending, n sets a variable, i hears a field change, h maps a
 * layout's views to slots, m tags the root, k requests a rebind, b notifies a property change.
 */
public abstract class f_2 extends ViewDataBinding {

    protected f_2(View root, int localFieldCount) {
        super(null, root, localFieldCount);
    }

    public abstract void d();

    public abstract boolean f();

    public abstract boolean n(int variableId, @Nullable Object variable);

    public abstract boolean i(int localFieldId, int fieldId, Object object);

    @Override
    protected void executeBindings() {
        d();
    }

    @Override
    public boolean hasPendingBindings() {
        return f();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return n(variableId, variable);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return i(localFieldId, fieldId, object);
    }

    @Override
    public void invalidateAll() {
        k();
    }

    protected static Object[] h(View root, int numBindings, SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, null, viewsWithIds);
    }

    protected void m(View root) {
        setRootTag(root);
    }

    protected void k() {
        requestRebind();
    }

    protected void b(int fieldId) {
        notifyPropertyChanged(fieldId);
    }
}
