// Stand-in for the maker's UI library (not published): connectivity check and logging.
package com.obvomex.baselibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

object CommonUtils {
    private const val TAG = "AMSCommon"

    @JvmStatic
    @Suppress("DEPRECATION")
    fun checkForInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun showLogs(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun showLogsError(message: String) {
        Log.e(TAG, message)
    }
}
