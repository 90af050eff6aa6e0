/*
 * Fits HomeActivity's chrome to whether a full view is open. Only a value of exactly true counts
 * as open, so null or any non-Boolean value hides the full-screen layer and shows the bottom menu.
 * The floating icon is refreshed from allAps in both cases.
 */
package app.callbacks

import android.view.View
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/**
 * Fits HomeActivity's chrome to a full view (observes HomeActivity.fullViewOpen through
 * ObserverAdapter kind 1): while one is open the full-screen layer shows and the bottom menu and
 * floating icon hide; afterwards they come back.
 */
class FullViewChromeClient(private val activity: HomeActivity) : (Any?) -> Any? {
    override fun invoke(open: Any?): Any? {
        val isOpen = open == true
        activity.fullScreenView?.visibility = if (isOpen) View.VISIBLE else View.GONE
        activity.setBottomMenuVisibility(if (isOpen) View.GONE else View.VISIBLE)
        activity.refreshFloatingView(activity.allAps)
        return Unit
    }
}
