/*
 * Exercises the account screens against a local test server: logging in from the profile screen,
 * changing the password, editing the profile, a session the server rejects, and logout or deletion
 * depending on guest browsing. Each test starts with a fresh server through
 * ScreenHost.startServer, which also clears stored preferences and the database, so no login state
 * carries over between tests; stop shuts the server down afterwards. Screens are hosted with
 * ScreenHost.show or HomeShell and driven by setting text and clicking. Results are checked in
 * APIData's stored login and profile data, in the shared view model and in the latest alert
 * dialog, with idle waits letting background requests finish first.
 */
package app.chat

import android.view.View
import androidx.fragment.app.DialogFragment
import app.chat.ScreenHost.click
import com.google.gson.JsonObject
import app.chat.ScreenHost.show
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.models.login.LoginData
import www.my1stopsolution.co.uk.network.response.settingsResponse.General
import www.my1stopsolution.co.uk.network.response.settingsResponse.LoginSettings
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.ui.activities.HomeShell
import www.my1stopsolution.co.uk.ui.activities.HomeShell.menu
import www.my1stopsolution.co.uk.ui.activities.HomeShell.screen
import www.my1stopsolution.co.uk.support.Robo.idleUntil

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private lateinit var server: ServerStandIn
    /**
     * A getter, so each use reads the current APIData instance rather than one captured when the
     * test object was built.
     */
    private val data get() = APIData.getInstance()

    @Before
    fun start() {
        server = ScreenHost.startServer()
    }

    @After
    fun stop() = server.stop()

    private fun dialogMessage(): String {
        // Waits until some alert dialog has appeared, because the request that shows it finishes
        // asynchronously.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Resetting after reading makes the next call wait for a new dialog instead of returning
        // this one again; the password test relies on this to read its two dialogs in turn.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().also { ShadowAlertDialog.reset() }
    }

    /**
     * Types the same value into the new and confirm fields so only the old password decides the
     * outcome; the fragment is returned so callers can watch its shared view model.
     */
    private fun submitPassword(old: String, new: String) = show(ChangePasswordFragment()).apply {
        binding.oldPassword.setText(old)
        binding.newPassword.setText(new)
        binding.confirmPassword.setText(new)
        binding.submit.performClick()
    }

    /** Confirms the account sheet that [action] opens on the profile screen. */
    private fun confirm(screen: ProfileFragment, action: String) {
        click(screen.binding.actions, action)
        // The sheet is added to the profile's child fragment manager asynchronously, so wait until
        // it exists before looking for its Yes button.
        idleUntil { screen.childFragmentManager.fragments.isNotEmpty() }
        click((screen.childFragmentManager.fragments[0] as DialogFragment).requireDialog().window!!.decorView, "Yes")
    }

    /**
     * Replaces the stored settings with ones whose only login setting is guest browsing, stored as
     * 1 for allowed and 0 for not.
     */
    private fun allowGuests(allowed: Boolean) =
        data.setSettingsData(SettingsResponse(general1 = General(LoginSettings(guest_browsing_allowed_bool = if (allowed) 1 else 0))))

    @Test
    fun theLoginFormLogsInAndTheProfileIsShown() {
        val screen = show(ProfileFragment())
        assertEquals(View.VISIBLE, screen.binding.loginForm.visibility)
        screen.binding.loginEmail.setText("jane@example.com")
        screen.binding.loginPassword.setText("secret123")
        screen.binding.loginButton.performClick()
        // The profile details show the name only after the login request completes, so wait for
        // them before checking the form.
        idleUntil { screen.binding.userDetails.text.startsWith("Jane Doe") }
        assertEquals(View.GONE, screen.binding.loginForm.visibility)
        assertEquals("jane@example.com", data.getUserProfileData(Robo.context)?.email)
    }

    @Test
    fun aPasswordChangesOnlyWithTheRightOldOne() {
        ScreenHost.logIn()
        // The first attempt uses a wrong old password and must be refused; the second uses the
        // password that ScreenHost.logIn sends by default.
        submitPassword("nope", "newpass1")
        assertEquals("The old password is incorrect.", dialogMessage())
        submitPassword("secret123", "newpass1")
        assertEquals("Account details changed successfully", dialogMessage())
        // Logging in with the new password checks that the server really changed it.
        ScreenHost.logIn(password = "newpass1")
    }

    @Test
    fun anEditedProfileIsSavedStoredAndAnnounced() {
        ScreenHost.logIn()
        val screen = show(EditProfileFragment())
        screen.binding.name.setText("Jane Q. Doe")
        screen.binding.save.performClick()
        assertEquals("Your profile has been successfully updated", dialogMessage())
        assertEquals("Jane Q. Doe", data.getUserProfileData(Robo.context)?.name)
        // The shared view model's profileUpdated flag is how other screens learn of the change.
        assertEquals(true, screen.sharedViewModel.value.profileUpdated.value)
    }

    @Test
    fun aTokenTheServerDidNotIssueEndsTheSession() {
        // Stores a token the server never issued, so the password request is rejected and the
        // session has to end.
        data.setLoginData(Robo.context, LoginData("Bearer", "forged"))
        val screen = submitPassword("a", "b")
        idleUntil { screen.sharedViewModel.value.sessionExpired.value == true }
        // Ending the session also removes the stored login data.
        assertNull(data.getLoginData(Robo.context))
        // A session the server dropped, found by Edit profile: the kept profile entry shows its login form.
        ScreenHost.logIn()
        // Second part: a real login, then the home shell with home and profile entries, where the
        // menu's second child opens the profile.
        val home = HomeShell.start(HomeShell.settings("home", "profile"))
        home.menu().getChildAt(1).performClick()
        idleUntil { home.screen() is ProfileFragment }
        val profile = home.screen() as ProfileFragment
        idleUntil { profile.binding.userDetails.text.isNotEmpty() }
        click(profile.binding.actions, "Edit profile")
        // Gson's add replaces the server's access_tokens entry with an empty object once Edit
        // profile is opening, so the token stored by logIn is dropped before the save.
        server.edit { it.add("access_tokens", JsonObject()) }
        idleUntil { home.screen() is EditProfileFragment }
        (home.screen() as EditProfileFragment).binding.save.performClick()
        // The rejected save returns to the very same profile instance, which now shows its login
        // form.
        idleUntil { home.screen() === profile && profile.binding.loginForm.visibility == View.VISIBLE }
    }

    @Test
    fun afterLogoutTheProfileStaysOnlyWhenGuestsMayBrowse() {
        // With guests allowed, logging out keeps the profile screen and shows its login form.
        allowGuests(true)
        ScreenHost.logIn()
        val profile = show(ProfileFragment())
        idleUntil { profile.binding.userDetails.text.isNotEmpty() }
        confirm(profile, "Log out")
        idleUntil { profile.binding.loginForm.visibility == View.VISIBLE }
        assertNull(data.getLoginData(Robo.context))

        // With guests not allowed, deleting the account adds the guest browsing screen to the
        // profile's parent fragment manager.
        allowGuests(false)
        ScreenHost.logIn()
        val other = show(ProfileFragment())
        confirm(other, "Delete account")
        idleUntil { other.parentFragmentManager.fragments.any { it is GuestBrowsingFragment } }
        assertNull(data.getLoginData(Robo.context))
    }
}
