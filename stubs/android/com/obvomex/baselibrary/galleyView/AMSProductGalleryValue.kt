// Stand-in for the maker's UI library (not published): the images of a product gallery.
package com.obvomex.baselibrary.galleyView

class AMSProductGalleryValue(
    var images: List<String> = emptyList(),
    /** Called with the position of the tapped image. */
    var onImageClick: ((Int) -> Unit)? = null,
)
