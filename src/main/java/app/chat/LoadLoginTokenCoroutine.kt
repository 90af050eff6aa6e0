/*
 * Sets the view model's auth header from stored login data, but only when the shared preferences
 * flag isLoggedIn is true.
 */
package app.chat

import android.content.Context
import app.network.BaseFragment
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.network.APIData

@Suppress("unused")
class LoadLoginTokenCoroutine(
    val owner: BaseFragment<SiteViewModel, *, *>
) {
    suspend fun run() {
        val isAuthShowing = owner.requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            )?.getBoolean("isLoggedIn", false) ?: false
        if (isAuthShowing) {
            val loginResponse = APIData.getInstance().getLoginData(owner.requireContext())
            val tokenType = loginResponse?.token_type
            val accessToken = loginResponse?.access_token
            // The header is the token type and access token joined by a space; a missing login
            // response turns both into the text null.
            owner.viewModel.setAuthHeader("$tokenType $accessToken")
        }
    }
}
