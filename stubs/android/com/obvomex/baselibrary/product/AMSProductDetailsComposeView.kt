// Stand-in for the maker's UI library (not published): the shop's product details; this app shows
// none, so only its pull-to-refresh is kept.
package com.obvomex.baselibrary.product

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AMSProductDetailsComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var refreshListener: (() -> Unit)? = null

    companion object {
        /** Pull-to-refresh. */
        @JvmStatic
        fun j(view: AMSProductDetailsComposeView) {
            view.refreshListener?.invoke()
        }
    }
}
