package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Abstract binding exposing the progress bar and the web view. Both are passed in non-null.
 */
public abstract class WebProgressBinding extends Z.f_2 {

    @NonNull public final LinearProgressIndicator progressBar;
    @NonNull public final WebView webView;

    public WebProgressBinding(View _root,
            @NonNull LinearProgressIndicator progressBar, @NonNull WebView webView) {
        super(_root, 0);
        this.progressBar = progressBar;
        this.webView = webView;
    }

}
