/*
 * Fetches remote font files over HTTP on a background thread and caches them as .ttf files under
 * the app's cache directory and in an in-memory map keyed by URL. Each downloaded file is
 * registered as a Compose font family under its role. One instance serves the application context,
 * and clearAllCaches empties both caches so the next setFontUrls downloads again.
 */
package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.obvomex.baselibrary.utils.AMSFontUtils
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads the fonts the settings name and hands them to the UI library by role. */
class DynamicFontManager private constructor(private val context: Context) {
    private val directory = File(context.cacheDir, "fonts")
    private val client = OkHttpClient()

    /** Downloaded font files, by URL. */
    private val files = HashMap<String, File>()

    /** Downloads the heading and paragraph fonts; [onReady] runs once on the main thread after both. */
    fun setFontUrls(headingUrl: String?, paragraphUrl: String?, onReady: () -> Unit) {
        Thread {
            // Roles are handled in order, and a null or empty URL is skipped, so onReady still
            // runs even when no font was registered.
            listOf("heading" to headingUrl, "paragraph" to paragraphUrl).forEach { (role, url) ->
                if (!url.isNullOrEmpty()) {
                    // Registration happens on the background thread, before onReady is posted; a
                    // failed download leaves that role unregistered here.
                    download(url)?.let { AMSFontUtils.registerDynamicFont(role, FontFamily(Font(it))) }
                }
            }
            Handler(Looper.getMainLooper()).post(onReady)
        }.start()
    }

    /**
     * A URL already in the map is returned without network access, and the lock is held only for
     * the lookup, not the download.
     */
    private fun download(url: String): File? = synchronized(files) { files[url] } ?: try {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return null
            directory.mkdirs()
            // Names the file after the URL's last path segment plus .ttf: a URL ending in /abc
            // gives abc.ttf, and one ending in a slash gives font.ttf.
            val file = File(directory, url.substringAfterLast('/').ifEmpty { "font" } + ".ttf")
            file.writeBytes(response.body!!.bytes())
            synchronized(files) { files[url] = file }
            file
        }
    } catch (e: Exception) {
        // Any failure, whether network or file write, is logged and yields null; a non-success
        // status also returns null without caching.
        AppLogger.log("[DynamicFontManager] download failed: " + e.message)
        null
    }

    /** Forgets every downloaded font, so the next app's fonts are fetched afresh. */
    fun clearAllCaches() {
        synchronized(files) { files.clear() }
        directory.deleteRecursively()
    }

    companion object {
        @Volatile
        private var instance: DynamicFontManager? = null

        @JvmStatic
        fun getInstance(context: Context): DynamicFontManager = synchronized(this) {
            // Reuses the instance only while it was made for the same application context;
            // otherwise a new one replaces it.
            instance?.takeIf { it.context === context.applicationContext }
                ?: DynamicFontManager(context.applicationContext).also { instance = it }
        }
    }
}
