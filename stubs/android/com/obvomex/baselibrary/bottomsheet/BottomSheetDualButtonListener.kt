// Stand-in for the maker's UI library (not published): listener of the bottom sheet's buttons.
package com.obvomex.baselibrary.bottomsheet

interface BottomSheetDualButtonListener {
    fun onNegativeButtonClick()
    fun onPositiveButtonClick()
}
