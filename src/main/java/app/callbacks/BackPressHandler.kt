/*
 * Handles a system back press for one of several screens: `kind` (0 to 7) says which screen type
 * `target` is and what navigation follows, and any other kind hands the press to `target` as a
 * `NavigationHost`. The callback is enabled from construction, so it takes the press as soon as it
 * is registered. Branches 0 to 7 print and swallow exceptions from `requireActivity` (which throws
 * when the fragment is detached) and from the activity calls, so such a press does nothing. The
 * fallback branch has no such guard.
 */
package app.callbacks

import androidx.activity.OnBackPressedCallback
import app.chat.ChatDetailFragment
import app.chat.ChatHostFragment
import app.chat.CustomChatFragment
import app.chat.FullViewFragment
import app.chat.GuestBrowsingFragment
import app.chat.HomeFragment
import app.chat.ToastFragment
import app.ui.NavigationHost
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/**
 * `kind` must agree with the runtime type of `target`, because every branch casts `target` without
 * checking it first.
 */
class BackPressHandler(private val target: Any, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> { // HomeActivity
                try {
                    (target as HomeActivity).handleBackPress()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            1 -> { // ChatHostFragment
                try {
                    (target as ChatHostFragment).requireActivity().finishAffinity()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            2 -> { // CustomChatFragment
                val f = target as CustomChatFragment
                try {
                    // The embedded chat view gets the back press first. `fromBottom` then decides
                    // between two paths: either bottom item 0 is selected and this fragment is
                    // removed, or the whole press is deferred to the activity's own back handling.
                    f.chatView?.onBackPressed()
                    if (!f.fromBottom) {
                        (f.requireActivity() as HomeActivity).selectBottomMenuItem(0)
                        (f.requireActivity() as HomeActivity).removeFragment(f)
                    } else {
                        (f.requireActivity() as HomeActivity).handleBackPress()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            3 -> { // HomeFragment
                try {
                    (target as HomeFragment).requireActivity().finish()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            4 -> { // FullViewFragment
                val f = target as FullViewFragment
                try {
                    // Inside `HomeActivity` the fragment goes through the activity's
                    // `removeFragment`. In any other host, the top entry of the support fragment
                    // manager's back stack is popped instead, which need not be this fragment.
                    if (f.requireActivity() is HomeActivity) {
                        (f.requireActivity() as HomeActivity).removeFragment(f)
                    } else {
                        f.requireActivity().getSupportFragmentManager().popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            5 -> { // ChatDetailFragment
                val f = target as ChatDetailFragment
                try {
                    // Under `HomeActivity`, `restoreState` is called before the fragment is
                    // removed. Other hosts only pop the back stack and get no state restore.
                    if (f.requireActivity() is HomeActivity) {
                        (f.requireActivity() as HomeActivity).restoreState()
                        (f.requireActivity() as HomeActivity).removeFragment(f)
                    } else {
                        f.requireActivity().getSupportFragmentManager().popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            6 -> { // ToastFragment
                try {
                    (target as ToastFragment).requireActivity().finishAffinity()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            7 -> { // GuestBrowsingFragment — guest login
                val f = target as GuestBrowsingFragment
                try {
                    // Guest browsing counts as allowed only when the flag equals exactly 1. A null
                    // anywhere along the settings chain gives false, so a missing settings
                    // response ends the task.
                    val isGuestAllowed = f.settingsResponse?.general1?.login_settings?.guest_browsing_allowed_bool == 1
                    if (f.requireActivity() is HomeActivity && isGuestAllowed) {
                        (f.requireActivity() as HomeActivity).removeFragment(f)
                    } else {
                        // `finishAffinity` closes this activity and every activity below it in the
                        // same task that shares its affinity.
                        f.requireActivity().finishAffinity()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                (target as NavigationHost).goBack()
            }
        }
    }
}
