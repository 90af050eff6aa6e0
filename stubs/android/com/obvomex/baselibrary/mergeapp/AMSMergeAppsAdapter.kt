// Stand-in for the maker's UI library (not published): rows of the merged apps list.
package com.obvomex.baselibrary.mergeapp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AMSMergeAppsAdapter(
    private val names: List<String>,
    private val onItem: (Int) -> Unit,
) : RecyclerView.Adapter<AMSMergeAppsAdapter.CustomViewHolder>() {

    class CustomViewHolder(val text: TextView, internal val owner: AMSMergeAppsAdapter) :
        RecyclerView.ViewHolder(text) {
        internal var boundPosition = RecyclerView.NO_POSITION
    }

    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val text = TextView(parent.context)
        text.setPadding(32, 24, 32, 24)
        return CustomViewHolder(text, this)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.boundPosition = position
        holder.text.text = names[position]
        holder.text.setOnClickListener { handleItemClick(holder, it) }
    }

    companion object {
        /** A tap on a row: its position goes to the listener. */
        @JvmStatic
        fun handleItemClick(holder: CustomViewHolder, view: View) {
            if (holder.boundPosition in holder.owner.names.indices) holder.owner.onItem(holder.boundPosition)
        }
    }
}
