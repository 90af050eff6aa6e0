package app.logging

import android.os.Build
import android.util.Log

/**
 * Log helper for the event upload code. Tags get the "TRuntime." prefix, and a message is
 * written (and formatted) only when its level is enabled for that tag.
 */
object Logging {
    private const val PREFIX = "TRuntime."

    // Before API 26 a tag may have at most 23 characters.
    private fun tagFor(tag: String): String =
        if (Build.VERSION.SDK_INT < 26) (PREFIX + tag).take(23) else PREFIX + tag

    fun debug(tag: String, format: String, arg: Any?) {
        val fullTag = tagFor(tag)
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg))
        }
    }

    fun error(tag: String, message: String, throwable: Throwable) {
        val fullTag = tagFor(tag)
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, throwable)
        }
    }
}
