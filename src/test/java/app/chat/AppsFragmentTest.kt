/*
 * Tests the app picker in AuthActivity against a local test server: listing the admin's apps,
 * loading one, switching apps, skipping, logging out and searching. setUp starts the server, marks
 * the device online, empties API.AMSAdminToken and stores an admin token in preferences. picker
 * builds AuthActivity with the FromStartUp extra. Results are read from the texts the activity
 * shows, from the next activity it started and from the stored client_id preference, with runUntil
 * waiting for asynchronous loads before each check.
 */
package app.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import app.util.AppLogger
import com.obvomex.baselibrary.myapp.AMSAllAppValue
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.MainActivity
import www.my1stopsolution.co.uk.databinding.FragmentGettingStartedBinding
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.runUntil
import www.my1stopsolution.co.uk.ui.activities.AuthActivity
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

@RunWith(RobolectricTestRunner::class)
class AppsFragmentTest {
    private lateinit var server: ServerStandIn
    private val prefs get() = Robo.prefs()

    @Before
    fun setUp() {
        server = Robo.startServer()
        Robo.setOnline(true)
        // Empty at the start of every test; the logout test sets it only after a refused logout.
        API.AMSAdminToken = ""
        prefs.edit().putString("admin_token", "admin-token-alice").apply()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * fromStartUp true opens the getting-started screen rather than the apps list, as the skip
     * test relies on.
     */
    private fun picker(fromStartUp: Boolean = false): AuthActivity = Robolectric.buildActivity(
        AuthActivity::class.java, Intent(Robo.context, AuthActivity::class.java).putExtra("FromStartUp", fromStartUp)
    ).setup().get()

    private fun shown(a: Activity) = Robo.texts(a.window.decorView)

    /**
     * Reading consumes the recorded start, so a second call returns null unless another activity
     * was started in between.
     */
    private fun next(a: Activity): String? = shadowOf(a).nextStartedActivity?.component?.className

    private fun clientId() = prefs.getString("client_id", null)

    @Test
    fun theAdminsAppsAreListedAndTheChosenOneIsLoaded() {
        val a = picker()
        runUntil { "City Cycling Club" in shown(a) }
        // All three apps are listed and the allAps view is shown.
        assertTrue(shown(a).containsAll(listOf("My 1 Stop Solution", "Corner Bakery")) && a.allAps.isShown)
        val rows = ArrayList<View>()
        // findViewsWithText matches contained text without regard to case; single requires exactly
        // one matching row.
        a.window.decorView.findViewsWithText(rows, "Corner Bakery", View.FIND_VIEWS_WITH_TEXT)
        rows.single().performClick()
        // Choosing an app stores its client id and shows the splash screen, which later starts
        // HomeActivity with that app's settings.
        assertTrue(clientId() == "corner-bakery-app" && a.fragment is SplashFragment)
        var home: String? = null
        // The result is kept in home inside the loop because next consumes the started activity
        // and could not be read again afterwards.
        runUntil { home = next(a); home != null }
        assertEquals(HomeActivity::class.java.name, home)
        assertEquals("app-1002", APIData.getInstance().getSettingsData(a)!!._id)
    }

    @Test
    fun switchingAppsRemovesTheSessionButReloadingTheSameAppKeepsIt() {
        // Preference keys of a signed-in session; each is set to "x" before the app loads.
        val session = listOf("multisite", "multisite_selected", "isLoggedIn", "login_data", "user_profile_data")
        AppLogger.saveClientCredentials(Robo.context, "corner-bakery-app", "corner-bakery-secret")
        prefs.edit().apply { session.forEach { putString(it, "x") } }.apply()
        (picker().fragment as AppsFragment).loadApp(AMSAllAppValue("corner-bakery-app", "corner-bakery-secret"))
        // Loading the app that is already stored keeps every session key.
        assertTrue(session.all { prefs.contains(it) })
        (picker().fragment as AppsFragment).loadApp(AMSAllAppValue("city-cycling-app", "city-cycling-secret"))
        // Loading a different app removes all of them and stores the new client id.
        assertTrue(session.none { prefs.contains(it) } && clientId() == "city-cycling-app")
    }

    @Test
    fun skipSavesTheBuiltInAppOnlyWhenNoneIsStoredAndContinueShowsTheApps() {
        val a = picker(fromStartUp = true)
        val binding = (a.fragment as GettingStartedFragment).getBinding() as FragmentGettingStartedBinding
        binding.txtSkip.performClick()
        // With no app stored, skip saves the built-in client id and starts MainActivity.
        assertTrue(clientId() == API.AMS_CLIENT_ID && next(a) == MainActivity::class.java.name)
        AppLogger.saveClientCredentials(a, "corner-bakery-app", "corner-bakery-secret")
        // With another app already stored, skip keeps it.
        binding.txtSkip.performClick()
        assertEquals("corner-bakery-app", clientId())
        binding.btnContinue.performClick()
        // Gives the switch to the apps list time to run before it is checked.
        Robo.idleFor(50)
        assertTrue(a.fragment is AppsFragment)
    }

    @Test
    fun logoutClearsTheTokenOnlyOnASuccessfulAnswer() {
        // With this stored token, logout gets an unsuccessful answer, and nothing is cleared or
        // started.
        prefs.edit().putString("admin_token", "bogus").apply()
        val a = picker()
        val apps = a.fragment as AppsFragment
        apps.onLogoutClicked()
        runUntil { apps.viewModel.logoutResponse.value != null }
        assertTrue(prefs.getString("admin_token", null) == "bogus" && next(a) == null)
        // With this token in memory, the next logout succeeds, removes the stored token, resets
        // client_id to "0" and restarts MainActivity.
        API.AMSAdminToken = "admin-token-alice"
        apps.onLogoutClicked()
        runUntil { apps.viewModel.logoutResponse.value!!.isSuccessful }
        assertTrue(!prefs.contains("admin_token") && clientId() == "0")
        val restart = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK means the restart drops the existing back stack.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun searchNarrowsTheList() {
        val a = picker()
        val apps = a.fragment as AppsFragment
        runUntil { "Corner Bakery" in shown(a) }
        // "bakery" matches only one app; closing the search brings the full list back.
        apps.onSearchClicked("bakery")
        runUntil { "My 1 Stop Solution" !in shown(a) }
        assertTrue("Corner Bakery" in shown(a) && "City Cycling Club" !in shown(a))
        apps.onCloseSearch()
        runUntil { "City Cycling Club" in shown(a) }
    }
}
