/*
 * Handles double taps on the gallery by flipping the pager between normal and double size. The
 * activity's mDoubleTapped flag picks the next scale, and mScaleFactor, which pinch zoom also
 * changes, is updated so both gestures share one zoom value.
 */
package app.callbacks

import android.view.GestureDetector
import android.view.MotionEvent
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity

/** Double tap toggles the gallery pager between normal and double size. */
class GalleryDoubleTapListener(
    val activity: GalleryActivity,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean = with(activity) {
        if (mDoubleTapped) {
            mDoubleTapped = false
            mScaleFactor = 1.0f
        } else {
            mScaleFactor = 2f
            mDoubleTapped = true
        }
        viewPager.scaleX = mScaleFactor
        viewPager.scaleY = mScaleFactor
        // Returning true marks the double tap as consumed.
        true
    }
}
