package web

/** The page's JS bridge, whose initial URL BranchTask case 6 reads. */
typealias WebPage = app.webview.WebViewJsBridge
