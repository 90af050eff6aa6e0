// Stand-in for the maker's UI library (not published): texts of the two-button bottom sheet.
package com.obvomex.baselibrary.bottomsheet

class BottomSheetModel {
    var dialogTitle: String = ""
    var dialogDescription: String = ""
    var negativeButtonText: String = ""
    var positiveButtonText: String = ""
}
