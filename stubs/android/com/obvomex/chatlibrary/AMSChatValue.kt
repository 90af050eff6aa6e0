// Stand-in for the maker's chat library (not published): the chat configuration and its builder
// (a single shared builder: callers write AMSChatValue.Builder.setChatType(..)...build()).
package com.obvomex.chatlibrary

import com.obvomex.chatlibrary.AMSChatUtils.ChatType

class AMSChatValue(
    val chatType: ChatType = ChatType.WEBVIEW,
    val chatAppId: String? = null,
    val chatApiKey: String? = null,
    val chatLicenceId: String? = null,
    val chatAccountKey: String? = null,
    val chatUrl: String? = null,
    val chatScript: String? = null,
) {
    object Builder {
        private var chatType = ChatType.WEBVIEW
        private var chatAppId: String? = null
        private var chatApiKey: String? = null
        private var chatLicenceId: String? = null
        private var chatAccountKey: String? = null
        private var chatUrl: String? = null
        private var chatScript: String? = null

        fun setChatType(type: ChatType) = apply { chatType = type }
        fun setChatAppId(id: String?) = apply { chatAppId = id }
        fun setChatApiKey(key: String?) = apply { chatApiKey = key }
        fun setChatLicenceId(id: String?) = apply { chatLicenceId = id }
        fun setChatAccountKey(key: String?) = apply { chatAccountKey = key }
        fun setChatUrl(url: String?) = apply { chatUrl = url }
        fun setChatScript(script: String?) = apply { chatScript = script }

        fun build() = AMSChatValue(chatType, chatAppId, chatApiKey, chatLicenceId, chatAccountKey, chatUrl, chatScript)
    }
}
