/*
 * Called with each value of HomeActivity's sessionExpired. Any value other than true is ignored.
 */
package app.chat

import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/**
 * HomeActivity's observer of SharedViewModel.sessionExpired (ObserverAdapter kind 4): when a
 * screen reports an expired session, the report is cleared and the profile screen opens, where
 * the user logs in again.
 */
class ValueDelegate(private val activity: HomeActivity) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The flag is reset to false before the profile opens, so a later delivery of the same
        // value does not open the profile again.
        if (value == true) {
            activity.sharedViewModel.sessionExpired.value = false
            activity.showProfile()
        }
        return Unit
    }
}
