// Stand-in for the maker's UI library (not published): the colours of one appearance mode.
package com.obvomex.baselibrary.model

import android.graphics.Color
import com.obvomex.baselibrary.utils.AMSColorUtils

class AMSColorModel(
    var mode: AMSColorUtils.ColorMode = AMSColorUtils.ColorMode.LIGHT,
    var backgroundColor: Int = Color.WHITE,
    var textColor: Int = Color.BLACK,
) {
    companion object {
        /** The colours the library uses for [mode]: dark colours for DARK, light ones otherwise. */
        @JvmStatic
        fun forMode(mode: AMSColorUtils.ColorMode): AMSColorModel = when (mode) {
            AMSColorUtils.ColorMode.DARK -> AMSColorModel(mode, Color.rgb(18, 18, 18), Color.WHITE)
            else -> AMSColorModel(mode, Color.WHITE, Color.BLACK)
        }
    }
}
