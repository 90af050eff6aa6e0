/*
 * Removes a key from the app's private preferences; apply() changes the in-memory copy at once and
 * writes to disk in the background.
 */
package www.my1stopsolution.co.uk.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import www.my1stopsolution.co.uk.network.APIData

/** The base of the app's activities, with typed helpers over the app's preferences. */
open class BaseActivity : FragmentActivity() {
    /** Removes a stored value of type [T]. */
    fun <T> remove(key: String) {
        getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
