/*
 * Pinch zoom for the gallery: each scale step multiplies the shared mScaleFactor and applies it to
 * both axes of the pager.
 */
package app.callbacks

import android.view.ScaleGestureDetector
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity

/** Pinch-to-zoom for the gallery pager, keeping the scale between 1 and 10. */
class GalleryScaleListener(
    val activity: GalleryActivity,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean = with(activity) {
        mScaleFactor *= detector.scaleFactor
        // The factor is clamped to the range 1 to 10. For example, 8 × 1.5 = 12 becomes 10, and
        // 1.0 × 0.8 = 0.8 becomes 1.
        mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 10.0f))
        viewPager.scaleX = mScaleFactor
        viewPager.scaleY = mScaleFactor
        true
    }
}
