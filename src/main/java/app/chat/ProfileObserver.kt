/*
 * Acts as one callable observer for ProfileFragment, with kind fixed at construction to choose the
 * branch that handles each value. Kinds 0 to 2 expect Resource results. Kinds 3 and 4 only refresh
 * the profile view. Kind 5 clears the stored login. Any other kind casts the value to String and
 * stores it in cachedData, which throws on a non-String value. The account branches pulse the
 * activity view model's userUpdated by setting true and then null. Kinds 0 and 5 read
 * guest_browsing_allowed_bool from the fragment's settingsResponse to decide whether to leave the
 * profile.
 */
package app.chat

import android.view.View
import com.google.gson.Gson
import app.util.CoroutineResultUtils
import www.my1stopsolution.co.uk.databinding.FragmentProfileBinding
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.models.userProfile.ProfileData
import www.my1stopsolution.co.uk.network.models.userProfile.User

/**
 * Observer callbacks of [ProfileFragment]; [kind] selects which one runs.
 */
class ProfileObserver(
    private val fragment: ProfileFragment,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * For kind 0, the progress bar is hidden on success, on failure and on any other Resource
     * state.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // Account request result; without guest browsing a success opens the guest screen.
            0 -> {
                val result = value
                if (result is Resource.Success<*>) {
                    (fragment.getBinding() as FragmentProfileBinding).progressBar.visibility = View.GONE
                    // Fire the update signal, then reset it.
                    fragment.getActivityViewModel().userUpdated.setValue(true)
                    // Setting null right after true means userUpdated never stays at true between
                    // events.
                    fragment.getActivityViewModel().userUpdated.setValue(null)
                    // Only a value of exactly 1 counts. A null anywhere in the settings chain
                    // gives false, so missing settings lead to GuestBrowsingFragment.
                    val limitAccessEnabled =
                        fragment.settingsResponse?.general1?.login_settings?.guest_browsing_allowed_bool == 1
                    if (!limitAccessEnabled) {
                        fragment.navigateTo(GuestBrowsingFragment())
                    }
                } else if (result is Resource.Failure) {
                    (fragment.getBinding() as FragmentProfileBinding).progressBar.visibility = View.GONE
                    // Only a 401 raises sessionExpired, after the same update pulse; other error
                    // codes just hide the progress bar.
                    if (result.errorCode == 401) {
                        fragment.getActivityViewModel().userUpdated.setValue(true)
                        fragment.getActivityViewModel().userUpdated.setValue(null)
                        fragment.getActivityViewModel().sessionExpired.setValue(true)
                    }
                } else {
                    (fragment.getBinding() as FragmentProfileBinding).progressBar.visibility = View.GONE
                }
            }

            // Account request result that only fires the update signal.
            1 -> {
                val result = value
                // Kind 1 acts only on success; failures and loading leave the progress bar as it
                // is.
                if (result is Resource.Success<*>) {
                    (fragment.getBinding() as FragmentProfileBinding).progressBar.visibility = View.GONE
                    fragment.getActivityViewModel().userUpdated.setValue(true)
                    fragment.getActivityViewModel().userUpdated.setValue(null)
                }
            }

            // Profile result: stores the user as JSON and refreshes the view.
            2 -> {
                val result = value
                if (result is Resource.Success<*>) {
                    // The success value is cast to ProfileData. A null user skips both the stored
                    // JSON and the refresh.
                    val userProfileData: User? = (result.value as ProfileData).user
                    if (userProfileData != null) {
                        APIData.getInstance().setUserProfileData(
                            fragment.requireContext(),
                            Gson().toJson(userProfileData)
                        )
                        fragment.updateProfileView()
                    }
                }
            }

            // Kinds 3 and 4 behave the same: each ignores the value and refreshes the view.
            3 -> fragment.updateProfileView()

            4 -> fragment.updateProfileView()

            // Clears the stored login, then stays on the profile only if guest browsing is allowed.
            5 -> {
                // These are the same three keys that LoginGateAction removes.
                CoroutineResultUtils.removePreference(fragment.requireContext(), "isLoggedIn")
                CoroutineResultUtils.removePreference(fragment.requireContext(), "login_data")
                CoroutineResultUtils.removePreference(fragment.requireContext(), "user_profile_data")
                val limitAccessEnabled =
                    fragment.settingsResponse?.general1?.login_settings?.guest_browsing_allowed_bool == 1
                // A flag of 1 keeps the user on the profile, now shown logged out; any other value
                // moves to GuestBrowsingFragment.
                if (limitAccessEnabled) {
                    fragment.updateProfileView()
                } else {
                    fragment.navigateTo(GuestBrowsingFragment())
                }
            }

            else -> fragment.cachedData = value as String
        }
    }
}
