// Stand-in for the maker's UI library (not published): list of posts, each with a bookmark
// toggle, a post count and an empty-bookmarks message.
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

class AMSPostListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Called with a post id and the new bookmark state. */
    var bookmarkListener: ((String, Boolean) -> Unit)? = null
    /** Called with the id of the tapped post. */
    var postClickListener: ((String) -> Unit)? = null

    private val posts = ArrayList<AMSPostValue>()
    private val bookmarkIds = ArrayList<String>()
    private val countText = TextView(context)
    private val emptyText = TextView(context)
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        emptyText.text = "No bookmarks yet"
        emptyText.visibility = View.GONE
        addView(countText)
        addView(emptyText)
        addView(ScrollView(context).apply { addView(rows) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setPosts(posts: List<AMSPostValue>) {
        this.posts.clear()
        this.posts.addAll(posts)
        if (posts.isNotEmpty()) emptyText.visibility = View.GONE
        showRows()
        refreshCountFromAdapter()
    }

    /** Marks the posts whose ids are in [ids] as bookmarked. */
    fun refreshAdapterDataString(ids: ArrayList<String>) {
        bookmarkIds.clear()
        bookmarkIds.addAll(ids)
        showRows()
    }

    fun removeItemById(id: String) {
        posts.removeAll { it.id == id }
        showRows()
    }

    fun showEmptyBookmark() {
        emptyText.visibility = View.VISIBLE
    }

    fun refreshCountFromAdapter() {
        countText.text = if (posts.size == 1) "1 post" else "${posts.size} posts"
    }

    private fun showRows() {
        rows.removeAllViews()
        for (post in posts) {
            val bookmarked = post.id in bookmarkIds
            val row = LinearLayout(context)
            val texts = LinearLayout(context).apply { orientation = VERTICAL }
            texts.addView(TextView(context).apply {
                text = if (bookmarked) "★ ${post.title}" else post.title
                textSize = 16f
            })
            if (post.excerpt.isNotEmpty()) texts.addView(TextView(context).apply { text = post.excerpt })
            texts.setOnClickListener {
                postClickListener?.invoke(post.id)
            }
            row.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.addView(Button(context).apply {
                text = if (bookmarked) "Remove bookmark" else "Bookmark"
                setOnClickListener {
                    if (bookmarked) bookmarkIds.remove(post.id) else bookmarkIds.add(post.id)
                    bookmarkListener?.invoke(post.id, !bookmarked)
                    showRows()
                }
            })
            rows.addView(row)
        }
    }

    companion object {
        /** Pull-to-refresh: shows the rows and the count again. */
        @JvmStatic
        fun c(view: AMSPostListView) {
            view.showRows()
            view.refreshCountFromAdapter()
        }
    }
}
