// Stand-in for the maker's UI library (not published): a header that opens or closes the list of
// merged apps below it.
package com.obvomex.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class AMSMergeAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        /** A tap on the header: shows or hides every row under it. */
        @JvmStatic
        fun handleClick(view: AMSMergeAppView, clicked: View) {
            for (i in 1 until view.childCount) {
                val row = view.getChildAt(i)
                row.visibility = if (row.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
