package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.mlkit.common.model.RemoteModelManager
import com.obvomex.baselibrary.bottomsheet.BottomSheetCommonFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/** Appearance and language changes, from their screens through EmptyActivity to HomeActivity. */
@RunWith(RobolectricTestRunner::class)
class AppearanceLanguageTest {
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun clean() {
        Robo.prefs().edit().clear().commit()
        RemoteModelManager.clearDownloadedModels()
    }

    private fun open(fragment: Fragment): View {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    private fun find(v: View, text: String): TextView? = when {
        v is TextView && v.text.startsWith(text) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** EmptyActivity started by [intent] runs until it starts HomeActivity. */
    private fun runEmptyActivity(intent: android.content.Intent) {
        assertEquals(EmptyActivity::class.java.name, intent.component!!.className)
        val empty = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().get()
        Robo.idleUntil { shadowOf(empty).peekNextStartedActivity() != null }
        val home = shadowOf(empty).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("fromSettings", false))
    }

    @Test
    fun choosingDarkStoresItAndRestartsTheApp() {
        find(open(AppearanceFragment()), "Dark mode")!!.performClick()
        assertEquals("dark", Robo.prefs().getString(API.THEME, null))
        assertTrue(host.isFinishing)
        runEmptyActivity(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun confirmingALanguageDownloadsAndStoresItThenRestarts() {
        Robo.setOnline(true)
        find(open(LanguageFragment()), "Français")!!.performClick()
        host.supportFragmentManager.executePendingTransactions()
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<BottomSheetCommonFragment>().single()
        find(sheet.requireView(), "Yes")!!.performClick()
        runEmptyActivity(shadowOf(host).nextStartedActivity)
        assertTrue("fr" in RemoteModelManager.downloadedModels())
        assertEquals("fr", Robo.prefs().getString(API.LANG, null))
        assertEquals("French", Robo.prefs().getString("languageName", null))
        assertEquals("Français", Robo.prefs().getString("languageTitle", null))
    }

    @Test
    fun zeroOrUnknownStoredThemeReadsAsLight() {
        for (stored in listOf("0", "sepia")) {
            Robo.prefs().edit().putString(API.THEME, stored).commit()
            assertNotNull(find(open(AppearanceFragment()), "Light mode ✓"))
        }
    }

    @Test
    fun offlineLanguageChoiceSkipsTheSheet() {
        Robo.setOnline(false)
        find(open(LanguageFragment()), "Français")!!.performClick()
        host.supportFragmentManager.executePendingTransactions()
        assertTrue(host.supportFragmentManager.fragments.none { it is BottomSheetCommonFragment })
        assertEquals("Downloading the language model…", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}
