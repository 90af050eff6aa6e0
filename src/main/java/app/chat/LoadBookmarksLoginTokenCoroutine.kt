/*
 * Runs synchronously. It reads the login flag from the shared preferences and, for a logged-in
 * user, sets the view model's authorization from the stored login data.
 */
package app.chat

import android.content.Context
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.network.APIData

class LoadBookmarksLoginTokenCoroutine(val fragment: BookmarkFragment) {
    fun run() {

        // The preferences file is opened here by its name directly, not through APIData.
        val sharedPreferences = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)
        // Only when the flag is set. For token_type "Bearer" and access_token "xyz", the header
        // becomes "Bearer xyz".
        if (isLoggedIn) {
            val loginData = APIData.instance.getLoginData(fragment.requireContext())
            (fragment.getViewModel() as SiteViewModel).updateAuthorization("${loginData?.token_type} ${loginData?.access_token}")
        }
    }
}
