// Stand-in for the maker's UI library (not published): theme colour and the state images.
// The library's own images are not available, so framework drawables stand in for them.
package com.obvomex.baselibrary.utils

import androidx.compose.ui.graphics.Color

object AMSThemeColorUtils {
    /** Light grey screen background. */
    val defaultBackgroundColor: Color = Color(0xFFF2F2F2)

    /** Image shown when a request timed out. */
    @JvmStatic
    fun getTimeOut(): Int = android.R.drawable.ic_dialog_alert

    /** Image shown when there is no connection. */
    @JvmStatic
    fun getNoInternet(): Int = android.R.drawable.stat_sys_warning
}
