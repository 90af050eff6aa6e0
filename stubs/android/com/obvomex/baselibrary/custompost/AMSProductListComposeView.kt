// Stand-in for the maker's UI library (not published): the shop's product list; this app shows
// none, so only its pull-to-refresh is kept.
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AMSProductListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var refreshListener: (() -> Unit)? = null

    companion object {
        /** Pull-to-refresh. */
        @JvmStatic
        fun a(view: AMSProductListComposeView) {
            view.refreshListener?.invoke()
        }
    }
}
