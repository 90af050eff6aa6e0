package repository

import android.content.SharedPreferences
import app.network.safeApiCall
import base.ViewModelBase
import www.my1stopsolution.co.uk.dao.CommonDao
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.Resource

/** The site's repository: the API, and the local database when the screen keeps data offline. */
open class CustomChatViewModel(
    val api: ApiInterface,
    val dao: CommonDao?,
    val preferences: SharedPreferences?
) : ViewModelBase() {
    suspend fun <T> call(block: suspend ApiInterface.() -> T): Resource<T> = safeApiCall { api.block() }
}
