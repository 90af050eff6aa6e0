// Stand-in for the maker's chat library (not published): events of the chat view.
package com.obvomex.chatlibrary

import android.content.Intent

interface AMSChatListener {
    fun onKeyboardShow()
    fun onKeyboarddHide()
    fun onStartFilePickerActivity(intent: Intent?, requestCode: Int)
    fun onSuccess()
    fun onErrorReceived(error: String?)
}
