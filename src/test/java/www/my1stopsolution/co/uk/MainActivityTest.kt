/*
 * Launches MainActivity against a test server and checks where startup leads. setUp starts the
 * server, clears the in-memory master token and reports the network as online. Tests that need a
 * chosen app save the built-in credentials first. With an app chosen, the splash loads settings,
 * shows its overlay and starts HomeActivity exactly once. With none chosen, AuthActivity starts at
 * once. With multisite keys set, the all-apps button shows only when online and clears both keys
 * when clicked.
 */
package www.my1stopsolution.co.uk

import android.content.Intent
import app.util.AppLogger
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.runUntil
import www.my1stopsolution.co.uk.ui.activities.AuthActivity
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: ServerStandIn

    @Before
    fun setUp() {
        server = Robo.startServer()
        API.amsMasterToken = ""
        Robo.setOnline(true)
    }

    @After
    fun tearDown() = server.stop()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Saved client credentials count as a chosen app for startup.
     */
    private fun chooseBuiltInApp() = AppLogger.saveClientCredentials(Robo.context, API.AMS_CLIENT_ID, API.AMS_CLIENT_SECRET)

    @Test
    fun theSplashLoadsTheAppThenTheOverlayGoesOnToHome() {
        chooseBuiltInApp()
        ShadowChoreographer.setPaused(true) // frames follow the clock, so the overlay can be seen
        val activity = start()
        val shown = { Robo.texts(activity.window.decorView) }
        // Right after launch the splash shows the app name and the loading text.
        assertTrue(shown().containsAll(listOf("My 1 Stop Solution", "Loading…")))
        runUntil { "Opening My 1 Stop Solution" in shown() }
        var next: Intent? = null
        runUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        // The overlay must be hidden by the time the activity finishes.
        assertTrue(activity.isFinishing && !activity.progressOverlay.isShown)
        assertEquals("app-1001", APIData.getInstance().getSettingsData(activity)!!._id)
        // Another 300 ms must not start a second activity.
        Robo.idleFor(300)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun withNoAppChosenTheDemoOpensThePicker() {
        val activity = start()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("FromStartUp", false) && activity.isFinishing)
    }

    @Test
    fun allAppsShowsOnlyOnlineAndOpensThePicker() {
        chooseBuiltInApp()
        // Both keys mark a multisite choice, and the all-apps button must remove them.
        Robo.prefs().edit().putString("multisite", "1").putString("multisite_selected", "1").apply()
        Robo.setOnline(false)
        // Offline, the all-apps button stays hidden.
        assertFalse(start().allAps.isShown)
        Robo.setOnline(true)
        val activity = start()
        activity.allAps.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        // A default of true means the extra must be present and false for this to pass.
        assertFalse(next.getBooleanExtra("FromStartUp", true))
        assertFalse(Robo.prefs().contains("multisite") || Robo.prefs().contains("multisite_selected"))
    }
}
