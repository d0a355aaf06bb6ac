package app.binding

import android.webkit.WebView

/** The binding's WebView under its view id's name (the fragment's binding, set while it has a view). */
val WebProgressBinding?.webViewContent: WebView get() = this!!.webView
