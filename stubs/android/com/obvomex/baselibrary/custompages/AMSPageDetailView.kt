// Stand-in for the maker's UI library (not published): one page, its title and its HTML content.
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class AMSPageDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleText = TextView(context)
    private val content = WebView(context)
    private var html = ""

    init {
        orientation = VERTICAL
        titleText.textSize = 20f
        titleText.setPadding(32, 24, 32, 24)
        addView(titleText)
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun showPage(title: String, html: String) {
        titleText.text = title
        this.html = html
        e(this)
    }

    /** Draws the page again, so that fonts loaded since then apply. */
    fun refreshFonts() = e(this)

    companion object {
        /** A tap on the retry area: the page is drawn again. */
        @JvmStatic
        fun handleClick(view: AMSPageDetailView, clicked: View) = e(view)

        /** Pull-to-refresh: the page is drawn again. */
        @JvmStatic
        fun e(view: AMSPageDetailView) {
            view.content.loadDataWithBaseURL(null, view.html, "text/html", "UTF-8", null)
        }
    }
}
