// Helper of the stand-ins for the maker's UI library (not published): a RecyclerView adapter that
// shows paged items as text rows and reports taps.
package com.obvomex.baselibrary.utils

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class PagingTextAdapter(
    private val label: (Any) -> String,
    private val onItem: (Any) -> Unit,
) : RecyclerView.Adapter<PagingTextAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    // Diffing on the main thread keeps the rows in step with the main looper (and Robolectric).
    private val differ = AsyncPagingDataDiffer(SameItem, AdapterListUpdateCallback(this), Dispatchers.Main, Dispatchers.Main)
    private var job: Job? = null

    /** Shows [data], collected on the scope of [host]'s lifecycle owner (else the main scope). */
    fun submit(host: View, data: PagingData<Any>) {
        job?.cancel()
        val scope = host.findViewTreeLifecycleOwner()?.lifecycleScope ?: fallbackScope
        job = scope.launch { differ.submitData(data) }
    }

    fun stop() {
        job?.cancel()
    }

    fun refresh() = differ.refresh()

    /** Reports the item at [position] to the listener; positions not loaded are ignored. */
    fun clickAt(position: Int) {
        if (position in 0 until differ.itemCount) differ.peek(position)?.let(onItem)
    }

    protected open fun onRowClick(position: Int, view: View) = clickAt(position)

    override fun getItemCount(): Int = differ.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        text.setPadding(32, 24, 32, 24)
        text.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = differ.getItem(position)?.let(label) ?: ""
        holder.text.setOnClickListener { onRowClick(holder.bindingAdapterPosition, it) }
    }

    private object SameItem : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    private companion object {
        val fallbackScope = MainScope()
    }
}
