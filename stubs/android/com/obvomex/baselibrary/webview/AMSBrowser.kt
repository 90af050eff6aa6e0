// Stand-in for the maker's UI library (not published): the web view inside AMSWebView; it keeps
// pages in itself and hands file requests of the page to the app.
package com.obvomex.baselibrary.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

class AMSBrowser @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** Called when the page asks for a file; the app then picks one and calls [handleFilePickerResult]. */
    var filePickerListener: (() -> Unit)? = null
    /** The files handed to the page by the last [handleFilePickerResult] (null: cancelled). */
    var lastFilePickerResult: Array<Uri>? = null
    private var pendingFiles: ValueCallback<Array<Uri>>? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                pendingFiles?.onReceiveValue(null)
                pendingFiles = filePathCallback
                filePickerListener?.invoke()
                return true
            }
        }
    }

    /** Gives the picked file (or files) to the page that asked; anything but RESULT_OK cancels. */
    fun handleFilePickerResult(resultCode: Int, data: Intent?) {
        var uris: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK && data != null) {
            val clip = data.clipData
            uris = when {
                clip != null -> Array(clip.itemCount) { clip.getItemAt(it).uri }
                data.data != null -> arrayOf(data.data!!)
                else -> null
            }
        }
        lastFilePickerResult = uris
        pendingFiles?.onReceiveValue(uris)
        pendingFiles = null
    }
}
