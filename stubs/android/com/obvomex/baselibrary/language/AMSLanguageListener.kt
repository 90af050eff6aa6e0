// Stand-in for the maker's UI library (not published): listener of the language screen.
package com.obvomex.baselibrary.language

interface AMSLanguageListener {
    /**
     * A language row was tapped. [onBottomSheetDismiss] drops the pending choice;
     * [onLanguageChangeConfirm] makes it the selected language.
     */
    fun onLanguageSelected(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onBottomSheetDismiss: () -> Unit,
        onLanguageChangeConfirm: () -> Unit,
    )
}
