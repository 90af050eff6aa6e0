// Stand-in for the maker's UI library (not published): the admin's app picker (search, list or
// grid of apps, skip / create / logout buttons).
package com.obvomex.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.utils.PagingTextAdapter

class AMSMyAppsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: AMSMyAppListener? = null
    private val searchField = EditText(context)
    private val list = RecyclerView(context)
    private val listAdapter = AllAppsAdapter(::openApp)
    private val gridAdapter = AllAppsGridAdapter(::openApp)
    private var current: PagingTextAdapter? = null

    init {
        orientation = VERTICAL
        searchField.hint = "Search apps"
        searchField.setSingleLine()
        addView(row(searchField, button("Search") { listener?.onSearchClicked(searchField.text.toString()) },
            button("Close") {
                searchField.setText("")
                listener?.onCloseSearch()
            }))
        addView(row(button("List") { listener?.setupListView() }, button("Grid") { listener?.setupGridView() }))
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(row(button("Skip") { listener?.onSkipButtonClicked() },
            button("Create") { listener?.onCreateButtonClicked() },
            button("Logout") { listener?.onLogoutClicked() }))
    }

    fun setListener(listener: AMSMyAppListener) {
        this.listener = listener
    }

    fun updateListView(data: PagingData<Any>) = show(listAdapter, LinearLayoutManager(context), data)

    fun updateGridView(data: PagingData<Any>) = show(gridAdapter, GridLayoutManager(context, 2), data)

    /** Reloads the apps shown. */
    fun onRefreshApps() {
        current?.refresh()
    }

    private fun show(adapter: PagingTextAdapter, manager: RecyclerView.LayoutManager, data: PagingData<Any>) {
        if (current !== adapter) {
            current?.stop()
            list.layoutManager = manager
            list.adapter = adapter
            current = adapter
        }
        adapter.submit(this, data)
    }

    private fun openApp(item: Any) {
        if (item is AMSAllAppValue) listener?.loadApp(item)
    }

    private fun button(text: String, onClick: () -> Unit) = Button(context).apply {
        this.text = text
        setOnClickListener { onClick() }
    }

    private fun row(vararg views: View) = LinearLayout(context).apply {
        for (view in views) addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
