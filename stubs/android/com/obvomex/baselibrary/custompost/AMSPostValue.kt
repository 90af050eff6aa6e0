// Stand-in for the maker's UI library (not published): one post shown by the post lists.
package com.obvomex.baselibrary.custompost

data class AMSPostValue(val id: String, val title: String, val excerpt: String = "")
