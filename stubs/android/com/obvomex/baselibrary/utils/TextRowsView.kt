// Helper of the stand-ins for the maker's UI library (not published): a list of text rows with a
// progress bar and a message line, reporting the index of the tapped row.
package com.obvomex.baselibrary.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

open class TextRowsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Called with the index of the tapped row. */
    var listener: ((index: Int) -> Unit)? = null
    /** Called when the list is pulled to refresh. */
    var refreshListener: (() -> Unit)? = null

    private val progress = ProgressBar(context)
    private val message = TextView(context)
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        message.visibility = View.GONE
        message.setPadding(32, 24, 32, 24)
        addView(progress)
        addView(message)
        addView(ScrollView(context).apply { addView(rows) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun hideProgressBar() {
        progress.visibility = View.GONE
    }

    protected fun showRows(titles: List<String>) {
        hideProgressBar()
        message.visibility = View.GONE
        rows.removeAllViews()
        titles.forEachIndexed { index, title ->
            rows.addView(TextView(context).apply {
                text = title
                setPadding(32, 24, 32, 24)
                setOnClickListener { listener?.invoke(index) }
            })
        }
    }

    protected fun showMessage(text: String) {
        hideProgressBar()
        rows.removeAllViews()
        message.text = text
        message.visibility = View.VISIBLE
    }

    protected fun pullToRefresh() {
        progress.visibility = View.VISIBLE
        refreshListener?.invoke()
    }
}
