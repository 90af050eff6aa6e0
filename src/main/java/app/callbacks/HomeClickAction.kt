/*
 * Click action for `HomeActivity`. Kind 0 gives long-press haptic feedback on the floating view
 * and then passes the click to the activity. Any other kind opens a new `CustomChatFragment`.
 */
package app.callbacks

import android.os.Bundle
import android.view.HapticFeedbackConstants
import app.chat.CustomChatFragment
import app.util.AppLogger
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

class HomeClickAction(
    private val activity: HomeActivity,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                with(activity) {
                    allAps.performHapticFeedback(
                        HapticFeedbackConstants.LONG_PRESS
                    )
                    handleFloatingIconClick()
                }
            }
            else -> { // kind == 1
                AppLogger.log("Inside Click chat")

                val customChatFragment = CustomChatFragment()

                val bundle = Bundle()
                // The chat is opened with `FROM_BOTTOM` set to false, marking it as not launched
                // from the bottom menu.
                bundle.putBoolean(API.FROM_BOTTOM, false)

                customChatFragment.arguments = bundle

                activity.loadFragment(customChatFragment)
            }
        }
    }
}
