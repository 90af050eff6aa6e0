/*
 * Prepares app-wide state when the process starts, before any activity: copies the master and
 * admin tokens into API, applies the stored language and colour mode, then starts OneSignal. Each
 * stored value comes from the same private preferences file that preferences() opens.
 */
package www.my1stopsolution.co.uk

import android.app.Application
import android.content.SharedPreferences
import app.util.AppConfig
import com.obvomex.baselibrary.utils.AMSColorUtils
import com.obvomex.baselibrary.utils.AMSLanguageUtils
import com.onesignal.OneSignal
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData

/** The app's Application: it owns the app's preferences and starts the notification service. */
open class MainApplication : Application() {
    fun preferences(): SharedPreferences = getSharedPreferences(APIData.PREFERENCES, MODE_PRIVATE)

    override fun onCreate() {
        super.onCreate()
        API.amsMasterToken = APIData.getInstance().getMasterToken(this)
        // A missing admin token becomes an empty string, never null.
        API.AMSAdminToken = preferences().getString("admin_token", "") ?: ""
        // The language whose model was downloaded (EmptyActivity stores its code).
        AMSLanguageUtils.setDownloadedLanguage(preferences().getString(API.LANG, null) ?: AMSLanguageUtils.sourceLanguage)
        // The colour mode chosen on the appearance screen, light when none is stored.
        val theme = preferences().getString(API.THEME, null)
        // A stored value that matches no mode's status string also falls back to LIGHT.
        AppConfig.applyColorMode(AMSColorUtils.ColorMode.values().firstOrNull { it.getStatusString() == theme } ?: AMSColorUtils.ColorMode.LIGHT, this)
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID)
    }

    companion object {
        const val ONESIGNAL_APP_ID = "00000000-0000-0000-0000-000000000000"
    }
}
