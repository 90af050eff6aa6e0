/*
 * Checks that appearance and language choices are stored in preferences and restart the app. The
 * chosen screen finishes its host activity and starts EmptyActivity, which in turn starts
 * HomeActivity marked as coming from settings. Screens run inside one FragmentActivity per test
 * instance. clean clears preferences and downloaded language models before each test, and close
 * shuts any EmptyActivity and drains the main looper. Further tests cover how a stored theme is
 * applied at startup, how a zero or unknown theme reads, and that an offline language choice only
 * shows a toast.
 */
package app.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.mlkit.common.model.RemoteModelManager
import com.obvomex.baselibrary.bottomsheet.BottomSheetCommonFragment
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.util.AppConfig
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.utils.AMSColorUtils
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/** Appearance and language changes, from their screens through EmptyActivity to HomeActivity. */
@RunWith(RobolectricTestRunner::class)
class AppearanceLanguageTest {
    /**
     * Built per test instance, and JUnit creates a new instance for each test, so every test gets
     * a fresh host.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Kept so close can shut the EmptyActivity a test started.
     */
    private var empty: ActivityController<EmptyActivity>? = null

    @Before
    fun clean() {
        Robo.prefs().edit().clear().commit()
        RemoteModelManager.clearDownloadedModels()
    }

    @After
    fun close() {
        empty?.close()
        // Runs main-looper work left by the closed activity so it does not spill into the next
        // test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(fragment: Fragment): View {
        // commitNow attaches the fragment synchronously, so requireView works right after it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    private fun sheets() = host.supportFragmentManager.run {
        // Pending transactions run first, because a bottom sheet shown from a click is added
        // asynchronously.
        executePendingTransactions()
        fragments.filterIsInstance<BottomSheetCommonFragment>()
    }

    /** EmptyActivity started by [intent] runs until it starts HomeActivity. */
    private fun runEmptyActivity(intent: Intent) {
        // The intent the screen started must target EmptyActivity, which is then built from that
        // same intent.
        assertEquals(EmptyActivity::class.java.name, intent.component!!.className)
        empty = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup()
        // EmptyActivity starts HomeActivity later, so wait until a next started activity has been
        // recorded.
        Robo.idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val home = shadowOf(host).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The fromSettings extra set to true is what marks this start as a restart from the
        // settings screens.
        assertTrue(home.getBooleanExtra("fromSettings", false))
    }

    @Test
    fun choosingDarkStoresItAndRestartsTheApp() {
        ScreenHost.click(open(AppearanceFragment()), "Dark mode")
        // The choice is stored under API.THEME as "dark", and the host activity finishes.
        assertEquals("dark", Robo.prefs().getString(API.THEME, null))
        assertTrue(host.isFinishing)
        runEmptyActivity(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun confirmingALanguageDownloadsAndStoresItThenRestarts() {
        // Online, the choice opens a confirmation sheet; offlineLanguageChoiceSkipsTheSheet covers
        // the offline case.
        Robo.setOnline(true)
        ScreenHost.click(open(LanguageFragment()), "Français")
        // Exactly one bottom sheet must be open; confirming it downloads the model, stores the
        // language and restarts.
        ScreenHost.click(sheets().single().requireView(), "Yes")
        runEmptyActivity(shadowOf(host).nextStartedActivity)
        assertTrue("fr" in RemoteModelManager.downloadedModels())
        assertEquals("fr", Robo.prefs().getString(API.LANG, null))
        assertEquals("French", Robo.prefs().getString("languageName", null))
        assertEquals("Français", Robo.prefs().getString("languageTitle", null))
    }

    @Test
    fun theStoredModeIsAppliedWhenTheAppStarts() {
        for (mode in listOf(AMSColorUtils.ColorMode.LIGHT, AMSColorUtils.ColorMode.DARK)) {
            Robo.prefs().edit().putString(API.THEME, mode.getStatusString()).commit()
            // Re-running the application's onCreate applies the stored mode to
            // AppConfig.colorModel, which is compared by background color with the model for that
            // mode.
            RuntimeEnvironment.getApplication().onCreate()
            assertEquals(AMSColorModel.forMode(mode).backgroundColor, AppConfig.colorModel.backgroundColor)
        }
    }

    @Test
    fun zeroOrUnknownStoredThemeReadsAsLight() {
        // Both a zero and an unrecognised value must show Light mode as the selected entry, marked
        // by the tick.
        for (stored in listOf("0", "sepia")) {
            Robo.prefs().edit().putString(API.THEME, stored).commit()
            assertNotNull(ScreenHost.find(open(AppearanceFragment()), "Light mode ✓"))
        }
    }

    @Test
    fun offlineLanguageChoiceSkipsTheSheet() {
        Robo.setOnline(false)
        ScreenHost.click(open(LanguageFragment()), "Français")
        assertTrue(sheets().isEmpty())
        assertEquals("Downloading the language model…", ShadowToast.getTextOfLatestToast())
        // Nothing was started, so the app did not restart.
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
