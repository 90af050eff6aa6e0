// Stand-in for the maker's UI library (not published): list of tags (paged or plain), with a
// loading line and a time-out message. Its content is Compose, drawn by a ComposeView child.
package com.obvomex.baselibrary.customtags

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.obvomex.baselibrary.utils.AMSViewUtils

class AMSTagListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var pagingItems by mutableStateOf<LazyPagingItems<*>?>(null)
    private var names by mutableStateOf<List<String>>(emptyList())
    private var loading by mutableStateOf(true)
    private var message by mutableStateOf<String?>(null)
    private var listener: AMSTagListener? = null

    init {
        addView(ComposeView(context).apply {
            setContent {
                Column {
                    if (loading) BasicText("Loading…", Modifier.padding(16.dp))
                    message?.let { BasicText(it, Modifier.padding(16.dp)) }
                    val items = pagingItems
                    if (items != null) {
                        TextListContent(items.itemCount, { AMSViewUtils.titleOf(items[it]) }) {
                            listener?.onTagClicked(AMSViewUtils.titleOf(items.peek(it)))
                        }
                    } else {
                        TextListContent(names.size, { names[it] }) { listener?.onTagClicked(names[it]) }
                    }
                }
            }
        })
    }

    /**
     * Shows [items] (collected by the caller's composition) and reports taps to [listener]. It may
     * be called on every recomposition of the caller, so it only records what changed.
     */
    fun createTagPagingListView(items: LazyPagingItems<*>, listener: AMSTagListener?) {
        this.listener = listener
        if (pagingItems !== items) {
            pagingItems = items
            message = null
        }
    }

    /** Shows a plain list of tag names (e.g. the stored ones when offline). */
    fun showTags(names: List<String>) {
        pagingItems = null
        this.names = names.toList()
        loading = false
        message = null
    }

    fun hideProgressBarTag(from: String) {
        Log.d("AMSTagListView", "hideProgressBarTag from $from")
        loading = false
    }

    fun showTimeOut() {
        loading = false
        message = "Request timed out. Please try again."
    }
}

/** [count] rows; row i shows [text] (i) and reports a tap through [onClick] (i). */
@Composable
private fun TextListContent(count: Int, text: (Int) -> String, onClick: (Int) -> Unit) {
    LazyColumn {
        items(count) { index ->
            BasicText(text(index), Modifier.fillMaxWidth().clickable { onClick(index) }.padding(16.dp))
        }
    }
}
