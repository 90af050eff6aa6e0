/*
 * Handles the two getting-started buttons. Skip saves the built-in client credentials when no real
 * pair is stored, then starts MainActivity. Continue shows the apps list inside AuthActivity.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.view.View
import app.util.AppLogger
import www.my1stopsolution.co.uk.MainActivity
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.ui.activities.AuthActivity

/** The getting-started buttons: kind 0 Skip (open the chosen or the built-in app), kind 1 Continue (the admin's apps). */
class GettingStartedClickListener(val fragment: GettingStartedFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.requireActivity()
        if (kind == 0) {
            val prefs = activity.getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE)
            // Both values must read "0", and missing keys also read "0". A stored id with a
            // default secret therefore keeps the stored pair.
            if (prefs.getString("client_id", "0") == "0" && prefs.getString("client_secret", "0") == "0") {
                AppLogger.saveClientCredentials(activity, API.AMS_CLIENT_ID, API.AMS_CLIENT_SECRET)
            }
            fragment.startActivity(Intent(activity, MainActivity::class.java))
        } else {
            (activity as AuthActivity).show(AppsFragment())
        }
    }
}
