/*
 * Removes one key from the preferences, applying the change asynchronously.
 */
package app.extensions

import android.content.SharedPreferences

fun SharedPreferences.remove(key: String) = edit().remove(key).apply()
