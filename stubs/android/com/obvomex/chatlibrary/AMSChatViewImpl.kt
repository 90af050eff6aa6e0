// Stand-in for the maker's chat library (not published): the chat view. Web chats (a URL or a
// script) load in a WebView and report success when the page has loaded; the Zendesk, Intercom
// and LiveChat SDKs are not available here, so those types only check that their keys are set and
// report it once the view is up.
package com.obvomex.chatlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.obvomex.chatlibrary.AMSChatUtils.ChatType

class AMSChatViewImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val webView = WebView(context)
    private var config: AMSChatValue? = null
    private var listener: AMSChatListener? = null
    private var pageFailed = false
    private var keyboardShown = false
    private var pendingFiles: ValueCallback<Array<Uri>>? = null

    /** The configuration given by [setChatConfig]. */
    val chatConfig: AMSChatValue? get() = config

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
                pageFailed = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (!pageFailed) listener?.onSuccess()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request == null || request.isForMainFrame) {
                    pageFailed = true
                    listener?.onErrorReceived(error?.description?.toString())
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                view: WebView?,
                callback: ValueCallback<Array<Uri>>?,
                params: FileChooserParams?,
            ): Boolean {
                pendingFiles?.onReceiveValue(null)
                pendingFiles = callback
                val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                listener?.onStartFilePickerActivity(intent, FILE_PICKER_REQUEST)
                return true
            }
        }
        addView(webView)
        // The keyboard is taken as shown while the visible frame is less than 3/4 of the view.
        viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            getWindowVisibleDisplayFrame(frame)
            val shown = rootView.height > 0 && frame.height() < rootView.height * 3 / 4
            if (shown != keyboardShown) {
                keyboardShown = shown
                if (shown) listener?.onKeyboardShow() else listener?.onKeyboarddHide()
            }
        }
    }

    fun setChatConfig(config: AMSChatValue) {
        this.config = config
    }

    fun setChatEventsListener(listener: AMSChatListener) {
        this.listener = listener
    }

    /** Keeps the chat clear of the bottom bar. */
    fun setNavigationHeight(height: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, height)
    }

    fun initChat(context: Context, activity: Activity) {
        val config = config
        val listener = listener
        if (config == null) {
            listener?.onErrorReceived("No chat configuration")
            return
        }
        when (config.chatType) {
            ChatType.WEBVIEW -> {
                val url = config.chatUrl
                if (url.isNullOrBlank()) listener?.onErrorReceived("No chat URL") else webView.loadUrl(url)
            }
            ChatType.CUSTOM_SCRIPT -> {
                val script = config.chatScript
                if (script.isNullOrBlank()) {
                    listener?.onErrorReceived("No chat script")
                } else {
                    val page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>$script</body></html>"
                    webView.loadDataWithBaseURL("https://localhost/", page, "text/html", "UTF-8", null)
                }
            }
            ChatType.ZENDESK_CHAT -> post {
                if (config.chatAccountKey.isNullOrBlank()) listener?.onErrorReceived("No Zendesk account key") else listener?.onSuccess()
            }
            ChatType.INTERCOM_CHAT -> post {
                if (config.chatAppId.isNullOrBlank() || config.chatApiKey.isNullOrBlank()) {
                    listener?.onErrorReceived("No Intercom app id or API key")
                } else {
                    listener?.onSuccess()
                }
            }
            ChatType.LIVE_CHAT -> post {
                if (config.chatLicenceId.isNullOrBlank()) listener?.onErrorReceived("No LiveChat licence id") else listener?.onSuccess()
            }
        }
    }

    /** Hands a picked file to the chat page that asked for it. (View has a hidden method of this name.) */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILE_PICKER_REQUEST) return
        val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
        pendingFiles?.onReceiveValue(uri?.let { arrayOf(it) })
        pendingFiles = null
    }

    /** Goes back in the chat page; false when there is nothing to go back to. */
    fun onBackPressed(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    companion object {
        private const val FILE_PICKER_REQUEST = 1001
    }
}
