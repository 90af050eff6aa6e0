// Stand-in for the maker's UI library (not published): RecyclerView adapter of product rows.
package com.obvomex.baselibrary.custompost

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.utils.AMSViewUtils

class AMSProductListAdapter(
    private val items: List<Any>,
    private val onItem: (Any) -> Unit,
) : RecyclerView.Adapter<AMSProductListAdapter.CustomViewHolder>() {

    class CustomViewHolder(val text: TextView, internal val owner: AMSProductListAdapter) :
        RecyclerView.ViewHolder(text) {
        internal var boundPosition = RecyclerView.NO_POSITION
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val text = TextView(parent.context)
        text.setPadding(32, 24, 32, 24)
        return CustomViewHolder(text, this)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.boundPosition = position
        holder.text.text = AMSViewUtils.titleOf(items[position])
        holder.text.setOnClickListener { handleItemClick(holder, it) }
    }

    companion object {
        /** A tap on a row: its product goes to the listener. */
        @JvmStatic
        fun handleItemClick(holder: CustomViewHolder, view: View) {
            holder.owner.items.getOrNull(holder.boundPosition)?.let(holder.owner.onItem)
        }
    }
}
