// Stand-in for the maker's UI library (not published): listener of the title bar's left button.
package com.obvomex.baselibrary.titlebar

interface AMSTitleBarListener {
    fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType)

    /** Second name some screens override; the title bar itself calls [onLeftButtonClick]. */
    fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType) {}
}
