// Stand-in for the maker's UI library (not published): listener of the post list.
package com.obvomex.baselibrary.custompost

interface AMSPostListener {
    fun onPostClicked(id: String) {}

    /** [bookmarked] is the new state of the post's bookmark. */
    fun onBookmarkClicked(id: String, bookmarked: Boolean) {}
}
