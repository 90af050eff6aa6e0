// Stand-in for the maker's UI library (not published): Compose list of product titles.
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.obvomex.baselibrary.utils.TextListContent

class AMSProductListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var titles by mutableStateOf<List<String>>(emptyList())
    /** Called with the index of the tapped product. */
    var productClickListener: ((Int) -> Unit)? = null
    /** Called when the list is pulled to refresh. */
    var refreshListener: (() -> Unit)? = null

    init {
        addView(ComposeView(context).apply {
            setContent { TextListContent(titles.size, { titles[it] }) { productClickListener?.invoke(it) } }
        })
    }

    fun setProducts(titles: List<String>) {
        this.titles = titles.toList()
    }

    companion object {
        /** Pull-to-refresh. */
        @JvmStatic
        fun a(view: AMSProductListComposeView) {
            view.refreshListener?.invoke()
        }
    }
}
