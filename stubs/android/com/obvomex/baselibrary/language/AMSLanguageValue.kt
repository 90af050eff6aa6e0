// Stand-in for the maker's UI library (not published): settings of the language screen.
package com.obvomex.baselibrary.language

import com.obvomex.baselibrary.titlebar.AMSTitleBar

class AMSLanguageValue {
    var languageListener: AMSLanguageListener? = null
    var titleBarLeftButton: AMSTitleBar.LeftButtonType = AMSTitleBar.LeftButtonType.BACK
    var titleHeading: String = ""
    /** Name (or code, or title) of the selected language; empty when none. */
    var selectedLanguage: String = ""
}
