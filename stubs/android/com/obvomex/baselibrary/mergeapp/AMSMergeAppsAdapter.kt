// Stand-in for the maker's UI library (not published): the rows of the merged apps list.
package com.obvomex.baselibrary.mergeapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AMSMergeAppsAdapter {
    /** A row; [onClick] opens its app. */
    class CustomViewHolder(view: View, val onClick: () -> Unit) : RecyclerView.ViewHolder(view)

    companion object {
        @JvmStatic
        fun handleItemClick(holder: CustomViewHolder, view: View) = holder.onClick()
    }
}
