// Stand-in for the maker's UI library (not published): Compose list of posts that marks the
// bookmarked ones; the bookmark ids are shared by every such list.
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.obvomex.baselibrary.utils.TextListContent

class AMSPostListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var shownPosts by mutableStateOf<List<AMSPostValue>>(emptyList())
    /** Called with the id of the tapped post. */
    var postClickListener: ((String) -> Unit)? = null
    /** Called when the list is pulled to refresh. */
    var refreshListener: (() -> Unit)? = null

    init {
        addView(ComposeView(context).apply {
            setContent {
                val ids = bookmarkIds
                val posts = shownPosts
                TextListContent(posts.size, { i ->
                    if (posts[i].id in ids) "★ ${posts[i].title}" else posts[i].title
                }) { i -> postClickListener?.invoke(posts[i].id) }
            }
        })
    }

    fun setPosts(posts: List<AMSPostValue>) {
        shownPosts = posts.toList()
    }

    companion object {
        private var bookmarkIds by mutableStateOf<List<String>>(emptyList())

        /** Sets the bookmarked post ids that every post list marks. */
        @JvmStatic
        fun triggerBookmarkUpdateString(ids: List<String>) {
            bookmarkIds = ids.toList()
        }

        /** Pull-to-refresh. */
        @JvmStatic
        fun a(view: AMSPostListComposeView) {
            view.refreshListener?.invoke()
        }
    }
}
