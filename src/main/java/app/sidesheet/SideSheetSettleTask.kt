/*
 * Drives a side sheet's settle animation through frame callbacks. settleTo only ever sets
 * isPosted, so once the flag is true this class posts nothing more until other code clears it.
 */
package app.sidesheet

import android.view.View
import androidx.customview.widget.ViewDragHelper
import app.callbacks.DeferredActionRunnable
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Keeps a side sheet settling towards [targetState]. On each animation frame
 * DeferredActionRunnable kind 12 steps [dragHelper] and posts this task again until the sheet
 * has arrived; then it sets the behavior's state to the target.
 */
class SideSheetSettleTask(
    @JvmField val behavior: SideSheetBehavior<*>,
    @JvmField val dragHelper: ViewDragHelper?,
    private val sheet: View,
) {
    /** True while a frame callback is waiting, so that only one is posted at a time. */
    @JvmField var isPosted = false

    /**
     * A settleTo call while a callback is pending just replaces this value, so the sheet settles
     * towards the newest target.
     */
    @JvmField var targetState = 0

    fun settleTo(state: Int) {
        targetState = state
        if (!isPosted) {
            sheet.postOnAnimation(DeferredActionRunnable(this, 12))
            isPosted = true
        }
    }
}
