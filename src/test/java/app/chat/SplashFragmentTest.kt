/*
 * Drives SplashFragment inside a bare FragmentActivity against a local test server and checks what
 * it loads, what it stores and whether it moves on. setUp starts the server through Robo, which
 * points the app's base URL at it. It also clears the in-memory master token and settings, and
 * saves the built-in client credentials so the splash has an app to load. start builds a fresh
 * host on every call, so one test can call it several times to act as repeated launches. Server
 * traffic is read back as "METHOD /path" strings.
 */
package app.chat

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util.AppLogger
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.runUntil

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    private lateinit var server: ServerStandIn
    private lateinit var host: FragmentActivity
    /**
     * A getter, so every use reads the application's preferences again through Robo.prefs.
     */
    private val prefs get() = Robo.prefs()

    @Before
    fun setUp() {
        server = Robo.startServer()
        API.amsMasterToken = ""
        // Settings held in memory would let the splash skip loading, so each test starts from what
        // is stored in preferences.
        APIData.getInstance().setSettingsData(null)
        AppLogger.saveClientCredentials(Robo.context, API.AMS_CLIENT_ID, API.AMS_CLIENT_SECRET)
    }

    @After
    fun tearDown() {
        // runCatching lets tearDown pass when a test has already stopped the server.
        runCatching { server.stop() }
    }

    /** Runs the splash (outside MainActivity: no overlay) until it goes on (the next screen) or shows retry (null). */
    private fun start(): Intent? {
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SplashFragment()).commitNow()
        var next: Intent? = null
        // runUntil moves the looper clock with real time, so delayed splash work such as the font
        // timeout also runs. The !! expects the retry view to be in the splash layout.
        runUntil { next = shadowOf(host).nextStartedActivity; next != null || host.findViewById<View>(R.id.splashRetry)!!.isShown }
        return next
    }

    private fun settingsLoads() = server.requests().count { it == "GET /settings" }

    /**
     * Edits the first entry of the server's "apps" array in place, so later responses carry the
     * change.
     */
    private fun app(edit: (com.google.gson.JsonObject) -> Unit) = server.edit { edit(it.getAsJsonArray("apps")[0].asJsonObject) }

    @Test
    fun cachedSettingsAreReusedUntilTheInitDataChange() {
        assertNotNull(start())
        assertTrue(prefs.getString("settingsData", "")!!.contains("app-1001"))
        start()
        assertEquals("2025-06-01T09:00:00Z", prefs.getString("init_timestamp", null))
        // loads is the settings-request count once the timestamp is stored. A start with unchanged
        // init data must leave it as it is. Changing init_updated_at must add exactly one request
        // and store the new timestamp.
        val loads = settingsLoads()
        assertNotNull(start())
        assertEquals(loads, settingsLoads())
        app { it.addProperty("init_updated_at", "2025-07-01T00:00:00Z") }
        assertNotNull(start())
        assertEquals(loads + 1, settingsLoads())
        assertEquals("2025-07-01T00:00:00Z", prefs.getString("init_timestamp", null))
    }

    @Test
    fun anInvalidMasterTokenIsRenewed() {
        // The stale token is stored with this app's client id under TOKEN_CLIENT and also set in
        // memory, so it is the token the splash starts with.
        prefs.edit().putString("master_token", "stale").putString(SplashFragment.TOKEN_CLIENT, API.AMS_CLIENT_ID).apply()
        API.amsMasterToken = "stale"
        assertNotNull(start())
        assertNotEquals("stale", API.amsMasterToken)
        assertEquals(API.amsMasterToken, prefs.getString("master_token", null))
        // Font requests are filtered out, leaving the expected order: init, one token request,
        // then settings.
        assertEquals(listOf("GET /init", "POST /oauth/token", "GET /settings"), server.requests().filter { "fonts" !in it })
    }

    @Test
    fun offlineTheSplashShowsRetryUnlessSettingsAreStored() {
        // The port is kept so the restarted server answers at the address the app already uses.
        val port = URI(server.baseUrl).port
        server.stop()
        // With no server and no stored settings, start returns null because the retry view shows.
        assertNull(start())
        server = ServerStandIn.start(port)
        // Retry on the same host must reach the restarted server and start the next screen.
        host.findViewById<View>(R.id.splashRetryButton)!!.performClick()
        runUntil { shadowOf(host).nextStartedActivity != null }
        server.stop()
        // Settings are stored by now, so an offline start still moves on.
        assertNotNull(start())
    }

    @Test
    fun theFontFallbackGoesOnOnceAfterFiveSeconds() {
        // A loopback socket with backlog 1 that is never accepted from, so the font download hangs
        // until it is closed.
        val hanging = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        app {
            it.getAsJsonObject("settings").getAsJsonObject("appearance").getAsJsonObject("base_style")
                .addProperty("theme_heading_font_url", "http://localhost:${hanging.localPort}/slow.ttf")
        }
        val began = System.currentTimeMillis()
        assertNotNull(start())
        // The splash only moves on once the five-second fallback has passed.
        assertTrue(System.currentTimeMillis() - began >= 5000)
        hanging.close() // the fonts-ready callback comes now, and must not go on again
        Robo.idleFor(1500)
        // Idling 1.5 s must start no second activity.
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
