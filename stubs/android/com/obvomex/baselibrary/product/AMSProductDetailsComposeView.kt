// Stand-in for the maker's UI library (not published): a product's details (name, price,
// description).
package com.obvomex.baselibrary.product

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp

class AMSProductDetailsComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var lines by mutableStateOf<List<String>>(emptyList())
    /** Called when the details are pulled to refresh. */
    var refreshListener: (() -> Unit)? = null

    init {
        addView(ComposeView(context).apply {
            setContent {
                Column(Modifier.padding(16.dp)) { lines.forEach { BasicText(it) } }
            }
        })
    }

    fun showProduct(name: String, price: String, description: String) {
        lines = listOf(name, price, description).filter { it.isNotEmpty() }
    }

    companion object {
        /** Pull-to-refresh. */
        @JvmStatic
        fun j(view: AMSProductDetailsComposeView) {
            view.refreshListener?.invoke()
        }
    }
}
