package www.my1stopsolution.co.uk.ui.activities

import android.content.Intent
import com.google.mlkit.common.model.RemoteModelManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.support.Robo

/** The language path of EmptyActivity: cancelling, a failed download, the stored code. */
@RunWith(RobolectricTestRunner::class)
class EmptyActivityTest {
    @Before
    fun clean() {
        Robo.prefs().edit().clear().commit()
        RemoteModelManager.clearDownloadedModels()
        Robo.setOnline(true)
    }

    private fun start(code: String, name: String) = Robolectric.buildActivity(
        EmptyActivity::class.java,
        Intent(Robo.context, EmptyActivity::class.java).putExtra(API.LANG, code)
            .putExtra(EmptyActivity.EXTRA_LANGUAGE_NAME, name).putExtra(EmptyActivity.EXTRA_LANGUAGE_TITLE, name)
    ).setup().get()

    @Test
    fun cancelledActivityStoresNothing() {
        val activity = start("de", "German")
        activity.onBackPressedDispatcher.onBackPressed()
        Robo.idleUntil { "de" in RemoteModelManager.downloadedModels() }
        Robo.idleFor(100)
        assertNull(Robo.prefs().getString(API.LANG, null))
        assertNull(Robo.prefs().getString("languageName", null))
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedDownloadShowsTheFailureScreen() {
        val activity = start("xx", "Klingon")
        Robo.idleUntil { "The Klingon language could not be downloaded." in Robo.texts(activity.cvMain) }
        assertTrue("Try again" in Robo.texts(activity.cvMain))
        assertNull(Robo.prefs().getString(API.LANG, null))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun offlineShowsTheOfflineScreenWithoutDownloading() {
        Robo.setOnline(false)
        val activity = start("de", "German")
        Robo.idleFor(100)
        assertTrue(Robo.texts(activity.cvMain).first().startsWith("No internet connection."))
        assertFalse("de" in RemoteModelManager.downloadedModels())
    }

    @Test
    fun languageCodeIsStoredUpToTheDash() {
        val activity = start("pt-BR", "Portuguese")
        Robo.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("pt", Robo.prefs().getString(API.LANG, null))
        assertTrue("pt" in RemoteModelManager.downloadedModels())
    }
}
