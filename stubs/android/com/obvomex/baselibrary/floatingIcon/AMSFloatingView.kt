// Stand-in for the maker's UI library (not published): the floating icon button.
package com.obvomex.baselibrary.floatingIcon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton

class AMSFloatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageButton(context, attrs) {

    /** Called when the icon is tapped. */
    var iconClickListener: (() -> Unit)? = null

    init {
        setImageResource(android.R.drawable.ic_dialog_info)
        contentDescription = "Floating icon"
        setOnClickListener { view -> iconClickListener?.let { handleIconClick(it, view) } }
    }

    companion object {
        /** A tap on the icon runs [action]. */
        @JvmStatic
        fun handleIconClick(action: () -> Unit, view: View) = action()
    }
}
