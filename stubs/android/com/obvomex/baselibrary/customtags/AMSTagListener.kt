// Stand-in for the maker's UI library (not published): listener of the tag list.
package com.obvomex.baselibrary.customtags

fun interface AMSTagListener {
    fun onTagClicked(name: String)
}
