// Stand-in for the maker's UI library (not published): settings of the appearance screen.
package com.obvomex.baselibrary.appearance

import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.utils.AMSColorUtils

class AMSAppearanceValue {
    internal var leftButton = AMSTitleBar.LeftButtonType.BACK
    internal var heading = ""
    internal var selected = AMSColorUtils.ColorMode.LIGHT
    internal var versionText = ""

    fun setTitleBarLeftButton(type: AMSTitleBar.LeftButtonType) {
        leftButton = type
    }

    fun setTitleHeading(text: String) {
        heading = text
    }

    fun setSelectedAppearance(mode: AMSColorUtils.ColorMode) {
        selected = mode
    }

    fun setVersion(text: String) {
        versionText = text
    }
}
