/*
 * Drives EmptyActivity's language-download path with RemoteModelManager. Each test starts with
 * cleared preferences, no downloaded models and the network online. create stops after onStart, so
 * a test can act before resume, while start runs the lifecycle up to visible. close shuts the
 * controller and drains the main looper.
 */
package www.my1stopsolution.co.uk.ui.activities

import android.content.Intent
import com.google.mlkit.common.model.RemoteModelManager
import android.os.Looper
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.support.Robo

/** The language path of EmptyActivity: cancelling, a failed download, the stored code. */
@RunWith(RobolectricTestRunner::class)
class EmptyActivityTest {
    private lateinit var controller: ActivityController<EmptyActivity>

    @Before
    fun clean() {
        // commit clears the preferences synchronously, before any activity reads them.
        Robo.prefs().edit().clear().commit()
        RemoteModelManager.clearDownloadedModels()
        Robo.setOnline(true)
    }

    @After
    fun close() {
        controller.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun create(code: String, name: String) = Robolectric.buildActivity(
        EmptyActivity::class.java,
        Intent(Robo.context, EmptyActivity::class.java).putExtra(API.LANG, code)
            .putExtra(EmptyActivity.EXTRA_LANGUAGE_NAME, name).putExtra(EmptyActivity.EXTRA_LANGUAGE_TITLE, name)
    ).also { controller = it }.create().start()

    private fun start(code: String, name: String) = create(code, name).postCreate(null).resume().visible().get()

    @Test
    fun cancelledActivityStoresNothing() {
        val activity = create("de", "German").get()
        // Back is pressed before the activity resumes.
        activity.onBackPressedDispatcher.onBackPressed()
        controller.postCreate(null).resume().visible()
        // The download still finishes after cancelling; the extra 100 ms gives its completion time
        // to store anything it would.
        Robo.idleUntil { "de" in RemoteModelManager.downloadedModels() }
        Robo.idleFor(100)
        assertNull(Robo.prefs().getString(API.LANG, null))
        assertNull(Robo.prefs().getString("languageName", null))
        // A cancelled activity still goes on to HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedDownloadShowsTheFailureScreen() {
        // The "xx" code is expected to fail to download.
        val activity = start("xx", "Klingon")
        Robo.idleUntil { "The Klingon language could not be downloaded." in Robo.texts(activity.cvMain) }
        assertTrue("Try again" in Robo.texts(activity.cvMain))
        assertNull(Robo.prefs().getString(API.LANG, null))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun languageCodeIsStoredUpToTheDash() {
        val activity = start("pt-BR", "Portuguese")
        // peek leaves the intent in the queue, unlike nextStartedActivity.
        Robo.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // "pt-BR" is stored as "pt", and the "pt" model is the one downloaded.
        assertEquals("pt", Robo.prefs().getString(API.LANG, null))
        assertTrue("pt" in RemoteModelManager.downloadedModels())
    }
}
