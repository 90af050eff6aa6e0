// Stand-in for the maker's UI library (not published): a plain web view for simple pages.
package com.obvomex.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

class AMSSimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        webViewClient = WebViewClient()
    }

    companion object {
        /** Pull-to-refresh: reloads the page. */
        @JvmStatic
        fun a(view: AMSSimpleWebView) = view.reload()
    }
}
