// Stand-in for the maker's UI library (not published): rows of the app list.
package com.obvomex.baselibrary.myapp

import android.view.View
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.baselibrary.utils.PagingTextAdapter

open class AllAppsAdapter(onItem: (Any) -> Unit) : PagingTextAdapter(::appLabel, onItem) {

    override fun onRowClick(position: Int, view: View) = handleItemClick(this, position, view)

    companion object {
        /** A tap on the row at [position]: its app goes to the listener. */
        @JvmStatic
        fun handleItemClick(adapter: AllAppsAdapter, position: Int, view: View) = adapter.clickAt(position)
    }
}

internal fun appLabel(item: Any): String =
    (item as? AMSAllAppValue)?.let { it.app_name ?: it.client_id } ?: AMSViewUtils.titleOf(item)
