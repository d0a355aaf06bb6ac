package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding with no variables and no listeners. The dirty flags are only ever cleared, so executing
 * bindings changes no views.
 */
public final class WebProgressBindingImpl extends WebProgressBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps resource view ids to slot indexes in the binding's view array.
        sViewsWithIds.put(2131231313, 1);
        sViewsWithIds.put(2131231008, 2);
    }
    public WebProgressBindingImpl(@NonNull View root) {
        this(root, Z.f_2.h(root, 3, sViewsWithIds));
    }

    private WebProgressBindingImpl(View root, Object[] bindings) {
        this(root, (LinearProgressIndicator) bindings[2], (WebView) bindings[1]);
        m(root);
    }

    public WebProgressBindingImpl(@NonNull View root, @NonNull
    LinearProgressIndicator progressBar, @NonNull WebView webView) {
        super(root, progressBar, webView);
    }


    @Override
    public void d() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }


    @Override
    public boolean f() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean n(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set even though none is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean i(int localFieldId, int fieldId, Object object) {
        // No observed fields exist, so a field change never forces a rebind.
        return false;
    }

}
