// Stand-in for the maker's UI library (not published): paged list of the site's pages; an item
// holding a page of pages (its content) shows their titles, any other item its title.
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

    private val adapter = PagingTextAdapter(::label) {}

    private fun label(item: Any?): String =
        (item?.javaClass?.methods?.firstOrNull { it.name == "getContent" && it.parameterCount == 0 }?.invoke(item) as? List<*>)
            ?.joinToString("\n") { AMSViewUtils.titleOf(it) } ?: AMSViewUtils.titleOf(item)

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
