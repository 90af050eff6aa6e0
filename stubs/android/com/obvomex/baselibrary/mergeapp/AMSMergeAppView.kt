// Stand-in for the maker's UI library (not published): a header button that opens or closes the
// list of merged apps.
package com.obvomex.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AMSMergeAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Called with the position of the tapped app. */
    var appClickListener: ((Int) -> Unit)? = null

    private val header = Button(context)
    private val list = RecyclerView(context)

    init {
        orientation = VERTICAL
        header.text = "Apps"
        header.setOnClickListener { handleClick(this, it) }
        list.layoutManager = LinearLayoutManager(context)
        list.visibility = View.GONE
        addView(header)
        addView(list)
    }

    fun setApps(names: List<String>) {
        list.adapter = AMSMergeAppsAdapter(names) { appClickListener?.invoke(it) }
    }

    companion object {
        /** A tap on the header: opens or closes the list. */
        @JvmStatic
        fun handleClick(view: AMSMergeAppView, clicked: View) {
            view.list.visibility = if (view.list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
