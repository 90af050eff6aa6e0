// Stand-in for the maker's UI library (not published): the shop's product gallery.
package com.obvomex.baselibrary.galleyView

import android.view.View

class AMSProductGalleryView {
    companion object {
        /** A tap on an image: the view's tag is its position. */
        @JvmStatic
        fun handleImageClick(value: AMSProductGalleryValue, view: View) {
            val position = view.tag as? Int ?: 0
            if (position in value.images.indices) value.onImageClick?.invoke(position)
        }
    }
}
