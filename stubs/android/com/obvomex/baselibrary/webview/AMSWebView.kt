// Stand-in for the maker's UI library (not published): a web page with pull-to-refresh.
package com.obvomex.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val browser = AMSBrowser(context)
    private val swipe = SwipeRefreshLayout(context)

    /** Called when the page asks for a file. */
    var filePickerListener: (() -> Unit)?
        get() = browser.filePickerListener
        set(value) {
            browser.filePickerListener = value
        }

    init {
        swipe.addView(browser)
        swipe.setOnRefreshListener { b(this, swipe) }
        addView(swipe)
    }

    fun loadUrl(url: String) {
        browser.loadUrl(url)
    }

    fun getWebViewMain(): AMSBrowser? = browser

    companion object {
        /** Ends the refresh indicator. */
        @JvmStatic
        fun e(swipe: SwipeRefreshLayout) {
            swipe.isRefreshing = false
        }

        /** Pull-to-refresh: reloads the page and ends the refresh indicator. */
        @JvmStatic
        fun b(view: AMSWebView, swipe: SwipeRefreshLayout) {
            view.browser.reload()
            e(swipe)
        }
    }
}
