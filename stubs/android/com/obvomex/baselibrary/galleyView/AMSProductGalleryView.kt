// Stand-in for the maker's UI library (not published): a product gallery, one row per image.
package com.obvomex.baselibrary.galleyView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class AMSProductGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setGallery(value: AMSProductGalleryValue) {
        removeAllViews()
        value.images.forEachIndexed { index, url ->
            addView(TextView(context).apply {
                text = "Image ${index + 1}: $url"
                tag = index
                setPadding(32, 24, 32, 24)
                setOnClickListener { handleImageClick(value, it) }
            })
        }
    }

    companion object {
        /** A tap on an image row (its position is the view's tag; the first image otherwise). */
        @JvmStatic
        fun handleImageClick(value: AMSProductGalleryValue, view: View) {
            val position = view.tag as? Int ?: 0
            if (position in value.images.indices) value.onImageClick?.invoke(position)
        }
    }
}
