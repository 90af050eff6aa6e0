// Stand-in for the maker's UI library (not published): tiles of the app grid.
package com.obvomex.baselibrary.myapp

import android.view.View
import android.view.ViewGroup
import com.obvomex.baselibrary.utils.PagingTextAdapter

class AllAppsGridAdapter(onItem: (Any) -> Unit) : PagingTextAdapter(::appLabel, onItem) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        super.onCreateViewHolder(parent, viewType).also { it.text.textAlignment = View.TEXT_ALIGNMENT_CENTER }

    override fun onRowClick(position: Int, view: View) = handleItemClick(this, position, view)

    companion object {
        /** A tap on the tile at [position]: its app goes to the listener. */
        @JvmStatic
        fun handleItemClick(adapter: AllAppsGridAdapter, position: Int, view: View) = adapter.clickAt(position)
    }
}
