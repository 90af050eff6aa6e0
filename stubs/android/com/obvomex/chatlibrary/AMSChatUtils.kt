// Stand-in for the maker's chat library (not published): chat types and error logging.
package com.obvomex.chatlibrary

import android.util.Log

object AMSChatUtils {
    enum class ChatType { WEBVIEW, ZENDESK_CHAT, INTERCOM_CHAT, LIVE_CHAT, CUSTOM_SCRIPT }

    @JvmStatic
    fun showException(e: Exception) {
        Log.e("AMSChat", "Chat error", e)
    }
}
