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

    /** The item's `title` or `name` (getter or field), else its text form. */
    @JvmStatic
    fun titleOf(item: Any?): String {
        if (item == null) return ""
        if (item is CharSequence) return item.toString()
        for (name in listOf("title", "name")) {
            val getter = item.javaClass.methods.firstOrNull {
                it.parameterCount == 0 && it.name == "get" + name.replaceFirstChar { c -> c.uppercase() }
            }
            if (getter != null) {
                getter.invoke(item)?.let { return it.toString() }
            }
            var type: Class<*>? = item.javaClass
            while (type != null) {
                val field = type.declaredFields.firstOrNull { it.name == name }
                if (field != null) {
                    field.isAccessible = true
                    field.get(item)?.let { return it.toString() }
                    break
                }
                type = type.superclass
            }
        }
        return item.toString()
    }
}
