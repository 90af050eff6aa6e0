// Stand-in for the maker's UI library (not published): the Compose list of posts; this app shows
// none, so only the bookmark ids that every such list marks and its pull-to-refresh are kept.
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AMSPostListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var refreshListener: (() -> Unit)? = null

    companion object {
        /** The bookmarked post ids that every post list marks. */
        var bookmarkIds: List<String> = emptyList()
            private set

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
