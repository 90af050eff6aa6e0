// Stand-in for the maker's UI library (not published): title bar view with a heading, a left
// button and right buttons.
package com.obvomex.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButtonType { BACK, MENU, NONE }

    enum class RightButtonType { SEARCH, BOOK }

    private var listener: AMSTitleBarListener? = null
    private var leftType = LeftButtonType.BACK
    private val leftButton = Button(context)
    private val heading = TextView(context)
    private val rightButtons = LinearLayout(context)

    /** Called with the right button that was tapped. */
    var rightButtonListener: ((RightButtonType) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        heading.textSize = 18f
        leftButton.setOnClickListener { listener?.onLeftButtonClick(leftType) }
        addView(leftButton)
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButtons)
        setLeftButton(LeftButtonType.BACK)
    }

    /** The heading fixed for the screen; [setTitleBarHeading] may replace it. */
    fun setTitleBarStaticHeading(text: String) {
        heading.text = text
    }

    fun setTitleBarHeading(text: String) {
        heading.text = text
    }

    fun setTitleBarListener(listener: AMSTitleBarListener) {
        this.listener = listener
    }

    fun setLeftButton(type: LeftButtonType) {
        leftType = type
        leftButton.text = when (type) {
            LeftButtonType.BACK -> "Back"
            LeftButtonType.MENU -> "Menu"
            LeftButtonType.NONE -> ""
        }
        leftButton.visibility = if (type == LeftButtonType.NONE) View.GONE else View.VISIBLE
    }

    fun setRightButton(types: ArrayList<RightButtonType>) {
        rightButtons.removeAllViews()
        for (type in types) {
            val button = Button(context)
            button.text = when (type) {
                RightButtonType.SEARCH -> "Search"
                RightButtonType.BOOK -> "Bookmarks"
            }
            button.setOnClickListener { rightButtonListener?.invoke(type) }
            rightButtons.addView(button)
        }
    }
}
