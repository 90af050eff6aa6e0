// Stand-in for the maker's UI library (not published): paged list of pages, each shown by its title.
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.baselibrary.utils.PagingTextAdapter

class AMSCustomPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Called with the tapped item. */
    var listener: ((Any) -> Unit)? = null

    private val adapter = PagingTextAdapter(AMSViewUtils::titleOf) { listener?.invoke(it) }

    init {
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        })
    }

    fun updateListView(data: PagingData<out Any>) {
        @Suppress("UNCHECKED_CAST")
        adapter.submit(this, data as PagingData<Any>)
    }

    companion object {
        /** Pull-to-refresh: loads the pages again. */
        @JvmStatic
        fun c(view: AMSCustomPageView) = view.adapter.refresh()
    }
}
