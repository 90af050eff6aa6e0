/*
 * Shows one kind of recent search queries in rows built in code. Each row has a query label that
 * stretches and a fixed remove mark. A tap on the query passes its text to onPick. A tap on the
 * remove mark goes to ItemClickListener with this adapter, the position at bind time and kind 1.
 * The caller owns list, and save writes whatever list holds at that moment to the store that type
 * selects.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ItemClickListener
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.network.APIData

/**
 * The recent searches of one [type] ("post", "tag" or "category"): a tap on a query runs it again
 * through [onPick]; the remove button (ItemClickListener kind 1) drops it from the list and the store.
 */
class RecentSearchAdapter(
    val list: ArrayList<String>,
    val type: String,
    val context: Context,
    private val onPick: (String) -> Unit
) : RecyclerView.Adapter<RecentSearchAdapter.Holder>() {

    class Holder(row: LinearLayout, val query: TextView, val remove: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val query = TextView(parent.context).apply { setPadding(32, 20, 32, 20) }
        val remove = TextView(parent.context).apply {
            setPadding(32, 20, 32, 20)
            text = "✕"
            contentDescription = parent.context.getString(R.string.browse_remove_recent)
        }
        /**
         * Width 0 with weight 1 makes the query take all the space the remove mark leaves, so the
         * mark stays at the row's end.
         */
        row.addView(query, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(remove)
        return Holder(row, query, remove)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.query.text = list[position]
        // The position is read when the tap happens, so a row that moved since binding still picks
        // its own query. A row no longer in the adapter reports -1, getOrNull gives null and
        // nothing runs.
        holder.query.setOnClickListener { list.getOrNull(holder.bindingAdapterPosition)?.let(onPick) }
        holder.remove.setOnClickListener(ItemClickListener(this, position, 1))
    }

    override fun getItemCount() = list.size

    /** Saves the list to the store of its type. */
    fun save() = when (type) {
        "tag" -> APIData.getInstance().storeTagsSearchData(context, list)
        "category" -> APIData.getInstance().storeCategorySearchData(context, list)
        else -> APIData.getInstance().storePostSearchData(context, list)
    }
}
