// Stand-in for the maker's UI library (not published): the bridge a page's script calls; the
// messages are delivered to the app on the main thread.
package com.obvomex.baselibrary.webview

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

class JavaScriptInterface(private val onMessage: (String) -> Unit) {
    private val pending = ArrayList<String>()

    /** Called by the page's script (on a web thread). */
    @JavascriptInterface
    fun postMessage(message: String) {
        synchronized(pending) { pending.add(message) }
        Handler(Looper.getMainLooper()).post { a(this) }
    }

    companion object {
        /** Delivers the messages received so far. */
        @JvmStatic
        fun a(bridge: JavaScriptInterface) {
            val messages = synchronized(bridge.pending) { bridge.pending.toList().also { bridge.pending.clear() } }
            messages.forEach(bridge.onMessage)
        }
    }
}
