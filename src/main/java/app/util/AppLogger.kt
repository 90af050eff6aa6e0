/*
 * Gathers logging behind one on/off flag, a connectivity check reachable under three equivalent
 * names, and the saving of client credentials into the app's shared preferences.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import www.my1stopsolution.co.uk.network.APIData

/** The app's log, its connectivity check and the store of the picked app's client credentials. */
object AppLogger {
    const val TAG = "My1StopSolution"

    /** Logging is on until the app picker switches it off. */
    var enabled = true

    /** The last message a screen reported. */
    var lastMessage: String? = null

    @JvmStatic
    fun log(message: String?) {
        // A null message is written as the text "null" rather than skipped.
        if (enabled) Log.d(TAG, message ?: "null")
    }

    fun info(message: String) {
        if (enabled) Log.i(TAG, message)
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network or it is not connected; this uses the
        // deprecated NetworkInfo API, hence the suppression.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Same check as isNetworkAvailable, and so is isOnline.
     */
    fun hasInternetConnection(context: Context): Boolean = isNetworkAvailable(context)

    fun isOnline(context: Context): Boolean = isNetworkAvailable(context)

    fun saveClientCredentials(context: Context, clientId: String, clientSecret: String) {
        context.getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString("client_id", clientId).putString("client_secret", clientSecret).apply()
    }
}
