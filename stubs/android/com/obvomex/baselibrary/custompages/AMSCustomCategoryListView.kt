// Stand-in for the maker's UI library (not published): list of post categories.
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import com.obvomex.baselibrary.utils.TextRowsView

class AMSCustomCategoryListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextRowsView(context, attrs) {

    fun showCategories(titles: List<String>) = showRows(titles)

    /** Shows that no categories could be loaded. */
    fun showNoTimeOut() = showMessage("No categories found. Please try again.")

    companion object {
        /** Pull-to-refresh: shows the progress bar and asks for the categories again. */
        @JvmStatic
        fun b(view: AMSCustomCategoryListView) = view.pullToRefresh()
    }
}
