/*
 * Runs when the fonts have loaded. It first cancels the pending timeout so it cannot fire later,
 * then checks and sets the done flag it shares with the timeout, so the splash goes on only once.
 */
package app.chat

import android.os.Handler
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse

/** The fonts are in: drops the pending 5 s fallback and goes on, unless the fallback went on already. */
class FontSetupCallback(
    val handler: Handler,
    val fallback: FontInitTask,
    val fragment: SplashFragment,
    val settings: SettingsResponse?
) : () -> Unit {
    override fun invoke() {
        handler.removeCallbacks(fallback)
        if (fallback.done) return
        fallback.done = true
        goOn(fragment, settings)
    }
}
