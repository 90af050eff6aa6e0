// Stand-in for the maker's UI library (not published): settings of the appearance screen.
package com.obvomex.baselibrary.appearance

import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.utils.AMSColorUtils

class AMSAppearanceValue {
    private var leftButton = AMSTitleBar.LeftButtonType.BACK
    private var heading = ""
    private var selected = AMSColorUtils.ColorMode.LIGHT
    private var versionText = ""

    fun setTitleBarLeftButton(type: AMSTitleBar.LeftButtonType) {
        leftButton = type
    }

    fun getTitleBarLeftButton(): AMSTitleBar.LeftButtonType = leftButton

    fun setTitleHeading(text: String) {
        heading = text
    }

    fun getTitleHeading(): String = heading

    fun setSelectedAppearance(mode: AMSColorUtils.ColorMode) {
        selected = mode
    }

    fun getSelectedAppearance(): AMSColorUtils.ColorMode = selected

    fun setVersion(text: String) {
        versionText = text
    }

    fun getVersion(): String = versionText
}
