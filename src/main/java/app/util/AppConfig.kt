/*
 * Holds UI settings for the whole process as mutable singleton state: the colour model, inset
 * sizes and a language-download switch. The colour mode is also written to the app's shared
 * preferences. Translation prefers the APIData flag and compares the stored language with English
 * only when that flag is null.
 */
package app.util

import android.content.Context
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.utils.AMSColorUtils
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData

/** The app's UI configuration: colour mode, system-bar heights and the translation switches. */
object AppConfig {
    /** Height of the bottom menu, in pixels, kept clear by the chat view. */
    const val BOTTOM_TOOLBAR_HEIGHT = 168

    /**
     * Each process starts in light mode until applyColorMode replaces the model; only this object
     * can set it.
     */
    var colorModel: AMSColorModel = AMSColorModel.forMode(AMSColorUtils.ColorMode.LIGHT)
        private set

    var skipLanguageDownload = false
    var statusBarHeight = 0
        private set
    var navigationHeight = 0
    var bottomInset = 0

    fun setStatusBarHeight(height: Int) {
        statusBarHeight = height
    }

    /**
     * Same effect as setStatusBarHeight, because the top inset and the status-bar height are one
     * value here.
     */
    fun setTopInset(height: Int) = setStatusBarHeight(height)

    /** Stores the mode the user chose; it is applied when the app starts again. */
    fun applyColorMode(mode: AMSColorUtils.ColorMode, context: Context) {
        // Updates the in-memory model at once and also persists the mode's status string under the
        // theme key.
        colorModel = AMSColorModel.forMode(mode)
        // apply() writes to disk asynchronously, so the stored theme may lag briefly behind
        // colorModel.
        context.getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(API.THEME, mode.getStatusString()).apply()
    }

    /** Translation is on when the user chose a language other than English. */
    fun isTranslationEnabled(context: Context): Boolean =
        APIData.getInstance().isLanguageEnabled()
            ?: (context.getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE).getString(API.LANG, "en") != "en")
}
