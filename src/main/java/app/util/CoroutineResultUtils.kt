/*
 * Removes or writes single string keys in the app's shared preferences file; both use apply(), so
 * the disk write happens asynchronously after the call returns.
 */
package app.util

import android.content.Context
import www.my1stopsolution.co.uk.network.APIData

/** Small helpers over the app's preferences. */
object CoroutineResultUtils {
    fun removePreference(context: Context, key: String) =
        context.getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE).edit().remove(key).apply()

    fun saveString(value: String, key: String, context: Context) =
        context.getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply()
}
