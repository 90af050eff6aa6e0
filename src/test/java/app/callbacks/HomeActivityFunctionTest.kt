/*
 * Runs HomeActivityFunction's kinds on a HomeActivity that Robolectric builds against the test
 * server, and checks the latest toast text after each call. Kinds 0, 2 and 3 show their value as a
 * toast, while kind 1 depends on the value, the language switch and
 * AppConfig.skipLanguageDownload.
 */
package app.callbacks

import app.util.AppConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

@RunWith(RobolectricTestRunner::class)
class HomeActivityFunctionTest {
    @Test
    fun toastsAndTranslationModelDownloads() {
        val server = Robo.startServer()
        try {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // Sets the language switch only when a value is given; otherwise the previous call's
            // setting stays.
            fun run(kind: Int, value: Any, translation: Boolean? = null): String? {
                translation?.let { APIData.getInstance().setLanguageEnabled(it) }
                HomeActivityFunction(home, kind).invoke(value)
                return ShadowToast.getTextOfLatestToast()
            }
            for (kind in listOf(0, 2, 3)) assertEquals("toast $kind", run(kind, "toast $kind"))
            AppConfig.skipLanguageDownload = true
            // With translation on and the skip flag set, kind 1 shows no new toast, so the latest
            // one is still the earlier one, and the flag is cleared.
            assertEquals("toast 3", run(1, true, translation = true))
            assertFalse(AppConfig.skipLanguageDownload)
            // Translation is still on from the call above: true names the English model and false
            // the Arabic one.
            assertEquals("Downloading the English language model…", run(1, true))
            assertEquals("Downloading the Arabic language model…", run(1, false))
            AppConfig.skipLanguageDownload = true
            // With translation off and the skip flag set, true names the Arabic model and the flag
            // is cleared again.
            assertEquals("Downloading the Arabic language model…", run(1, true, translation = false))
            assertFalse(AppConfig.skipLanguageDownload)
        } finally {
            // Done in finally so the language switch and the server do not carry over into other
            // tests.
            APIData.getInstance().setLanguageEnabled(null)
            server.stop()
        }
    }
}
