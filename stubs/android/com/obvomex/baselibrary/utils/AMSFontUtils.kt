// Stand-in for the maker's UI library (not published): the cache of fonts loaded at run time.
package com.obvomex.baselibrary.utils

import androidx.compose.ui.text.font.FontFamily
import java.util.concurrent.ConcurrentHashMap

object AMSFontUtils {
    private val dynamicFonts = ConcurrentHashMap<String, FontFamily>()

    @JvmStatic
    fun registerDynamicFont(name: String, family: FontFamily) {
        dynamicFonts[name] = family
    }

    @JvmStatic
    fun clearDynamicFonts() {
        dynamicFonts.clear()
    }
}
