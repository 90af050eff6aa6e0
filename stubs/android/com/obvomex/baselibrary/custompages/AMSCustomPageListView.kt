// Stand-in for the maker's UI library (not published): list of the site's pages.
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import com.obvomex.baselibrary.utils.TextRowsView

class AMSCustomPageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextRowsView(context, attrs) {

    fun showPages(titles: List<String>) = showRows(titles)

    fun showTimeOut() = showMessage("Request timed out. Please try again.")

    companion object {
        /** Pull-to-refresh: shows the progress bar and asks for the pages again. */
        @JvmStatic
        fun b(view: AMSCustomPageListView) = view.pullToRefresh()
    }
}
