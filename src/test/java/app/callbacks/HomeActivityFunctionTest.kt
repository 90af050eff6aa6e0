package app.callbacks

import app.util.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
            for (kind in listOf(0, 2, 3)) {
                HomeActivityFunction(home, kind).invoke("message $kind")
                assertEquals("message $kind", ShadowToast.getTextOfLatestToast())
            }
            val english = "Downloading the English language model…"
            val arabic = "Downloading the Arabic language model…"
            APIData.getInstance().setLanguageEnabled(true)
            AppConfig.skipLanguageDownload = true
            HomeActivityFunction(home, 1).invoke(true)
            assertEquals("message 3", ShadowToast.getTextOfLatestToast())
            assertFalse(AppConfig.skipLanguageDownload)
            HomeActivityFunction(home, 1).invoke(true)
            assertEquals(english, ShadowToast.getTextOfLatestToast())
            HomeActivityFunction(home, 1).invoke(false)
            assertEquals(arabic, ShadowToast.getTextOfLatestToast())

            APIData.getInstance().setLanguageEnabled(false)
            AppConfig.skipLanguageDownload = true
            HomeActivityFunction(home, 1).invoke(false)
            assertEquals(arabic, ShadowToast.getTextOfLatestToast())
            assertFalse(AppConfig.skipLanguageDownload)
            APIData.getInstance().setLanguageEnabled(null)
        } finally {
            server.stop()
        }
    }
}
