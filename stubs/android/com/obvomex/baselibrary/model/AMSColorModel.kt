// Stand-in for the maker's UI library (not published): the colours of one appearance mode.
package com.obvomex.baselibrary.model

import android.graphics.Color
import com.obvomex.baselibrary.utils.AMSColorUtils

class AMSColorModel(val backgroundColor: Int, val textColor: Int) {
    companion object {
        /** The colours the library uses for [mode]: dark colours for DARK, light ones otherwise. */
        @JvmStatic
        fun forMode(mode: AMSColorUtils.ColorMode): AMSColorModel = when (mode) {
            AMSColorUtils.ColorMode.DARK -> AMSColorModel(Color.rgb(18, 18, 18), Color.WHITE)
            else -> AMSColorModel(Color.WHITE, Color.BLACK)
        }
    }
}
