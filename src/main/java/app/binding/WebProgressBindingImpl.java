/*
 * Binds a layout with a WebView and a linear progress indicator. mapBindings finds both by id, and
 * the private constructor passes them to WebProgressBinding. The binding has no variables or
 * expressions, so executeBindings only clears mDirtyFlags, and nothing in this class sets them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import one.adastra.sportisimo.R;

public final class WebProgressBindingImpl extends WebProgressBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webViewContent, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }
    public WebProgressBindingImpl(@NonNull View root) {
        // The 3 sizes the slot array for indexes 0 to 2.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private WebProgressBindingImpl(View root, Object[] bindings) {
        // Argument order is the reverse of slot order: slot 2 holds the progress indicator and
        // slot 1 holds the WebView, matching the ids registered above.
        this(root, (LinearProgressIndicator) bindings[2], (WebView) bindings[1]);
        setRootTag(root);
    }

    public WebProgressBindingImpl(@NonNull View root, @NonNull
    LinearProgressIndicator progressBar, @NonNull WebView webView) {
        super(root, progressBar, webView);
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
        // Returns true for any variableId without storing anything.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
