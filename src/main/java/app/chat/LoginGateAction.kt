package app.chat

import app.util.CoroutineResultUtils

/**
 * Removes the stored login state of [fragment] and then runs [callback].
 */
class LoginGateAction(
    private val callback: () -> Unit,
    private val fragment: ProfileFragment,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        // The keys are removed before the callback runs, so the callback always sees the
        // logged-out preferences.
        CoroutineResultUtils.removePreference(fragment.requireContext(), "isLoggedIn")
        CoroutineResultUtils.removePreference(fragment.requireContext(), "login_data")
        CoroutineResultUtils.removePreference(fragment.requireContext(), "user_profile_data")

        callback()
    }
}
