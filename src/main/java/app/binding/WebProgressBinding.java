/*
 * Abstract binding that exposes a linear progress indicator and a WebView, both set once by the
 * constructor, and tracks no observable fields.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class WebProgressBinding extends ViewDataBinding {

    @NonNull public final LinearProgressIndicator progressBar;
    @NonNull public final WebView webView;

    public WebProgressBinding(View _root,
            @NonNull LinearProgressIndicator progressBar, @NonNull WebView webView) {
        super(null, _root, 0);
        this.progressBar = progressBar;
        this.webView = webView;
    }

}
