// Stand-in for the maker's UI library (not published): the rows of the shop's product list.
package com.obvomex.baselibrary.custompost

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AMSProductListAdapter {
    /** A row; [onClick] opens its product. */
    class CustomViewHolder(view: View, val onClick: () -> Unit) : RecyclerView.ViewHolder(view)

    companion object {
        @JvmStatic
        fun handleItemClick(holder: CustomViewHolder, view: View) = holder.onClick()
    }
}
