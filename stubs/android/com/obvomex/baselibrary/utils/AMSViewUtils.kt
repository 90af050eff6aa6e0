// Stand-in for the maker's UI library (not published): image shapes and item titles.
package com.obvomex.baselibrary.utils

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object AMSViewUtils {
    /** "circle" and "square" give those shapes; anything else rounded corners scaled by [scale]. */
    @JvmStatic
    fun imageShape(shape: String, scale: Float): Shape = when (shape.lowercase()) {
        "circle" -> CircleShape
        "square" -> RectangleShape
        else -> RoundedCornerShape((10f * scale).dp)
    }

    /** The item's title or name (from its getter), else its text form. */
    @JvmStatic
    fun titleOf(item: Any?): String = item?.let { i ->
        listOf("getTitle", "getName").firstNotNullOfOrNull { name ->
            i.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == 0 }?.invoke(i)
        }?.toString() ?: i.toString()
    } ?: ""
}
