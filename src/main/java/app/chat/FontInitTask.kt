/*
 * Holds the splash's one-time timeout and goOn, the shared exit that either moves the splash on or
 * shows retry.
 */
package app.chat

import app.util.AppLogger
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse

/**
 * The splash's 5 s fallback (type 0): goes on even though the fonts are not in yet. It and
 * FontSetupCallback go on once between them: whichever runs first sets [done].
 */
class FontInitTask(val type: Int, val fragment: SplashFragment, val settings: SettingsResponse?) : Runnable {
    var done = false

    override fun run() {
        if (done) return
        done = true
        AppLogger.log("[DynamicFontManager] fonts not in after 5 s, going on")
        // goOn does nothing once the splash is no longer added, so a late run has no effect on
        // other screens.
        goOn(fragment, settings)
    }
}

/** Leaves the splash once its settings are stored; settings that could not be read show retry. */
internal fun goOn(fragment: SplashFragment, settings: SettingsResponse?) {
    if (!fragment.isAdded) return
    if (settings != null) fragment.navigateNext() else fragment.showRetry()
}
