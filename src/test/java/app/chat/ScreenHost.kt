/*
 * Helpers shared by the screen tests. show attaches a fragment to a new FragmentActivity at once,
 * while find, click and bookmarkButton walk the view tree depth first to locate views by their
 * text. texts lays out Compose roots before reading. startServer must run before api calls that
 * need a server: it points RetrofitClient at the new server through a system property, fetches the
 * master token, and clears preferences and the database. logIn then stores the login response for
 * the default user.
 */
package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.base.AppDatabase
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.models.MasterTokenRequest
import www.my1stopsolution.co.uk.network.models.login.LoginRequest
import www.my1stopsolution.co.uk.support.Robo

/** Hosts a screen in a plain activity, finds views by their text and talks to the server directly. */
internal object ScreenHost {
    fun <F : Fragment> show(fragment: F): F {
        // Each call builds its own activity, so screens shown by separate calls share no fragment
        // manager.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Returns the first TextView, in child order, whose whole text equals text, or null if there
     * is none.
     */
    fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** The bookmark button of the post row whose title contains [title]. */
    fun bookmarkButton(list: View, title: String): Button {
        fun find(v: View): TextView? = when {
            // Buttons are skipped and contains is used, so a title shown with a prefix such as a
            // star still matches.
            v is TextView && v !is Button && v.text.contains(title) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The button is taken as the second child of the title's grandparent, which fits the post
        // row layout this helper is used with.
        return (find(list)!!.parent.parent as ViewGroup).getChildAt(1) as Button
    }

    /**
     * When nothing matches, the failure message lists every text under root.
     */
    fun click(root: View, text: String) = checkNotNull(find(root, text)) { "no \"$text\" in ${Robo.texts(root)}" }.performClick()

    /** What [root] shows, after a layout pass of its Compose views (Robolectric runs none for a lazy list). */
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    fun texts(root: View): List<String> {
        fun lay(v: View) {
            // Laying out each Compose root makes lazy list items compose before their texts are
            // read.
            if (v is RootForTest) v.measureAndLayoutForTest()
            if (v is ViewGroup) for (i in 0 until v.childCount) lay(v.getChildAt(i))
        }
        lay(root)
        return Robo.texts(root)
    }

    /**
     * A getter, so a new ApiInterface is built on each use.
     */
    val api: ApiInterface get() = RetrofitClient.buildApi(ApiInterface::class.java)

    /** A fresh server (on [port], 0: any), its master token for the app, no stored user and an empty database. */
    fun startServer(port: Int = 0) = ServerStandIn.start(port).also {
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, it.baseUrl)
        // Blocks until the master token arrives; later requests and logIn send it from
        // API.amsMasterToken.
        API.amsMasterToken = runBlocking { api.getMasterToken(MasterTokenRequest(API.AMS_CLIENT_ID, API.AMS_CLIENT_SECRET)).access_token }
        // Cleared after the token request, so no stored login or settings remain when the test
        // begins.
        Robo.prefs().edit().clear().commit()
        Robo.setOnline(true)
        AppDatabase.getInstance(Robo.context).clearAllTables()
    }

    /**
     * Logs in with the master token as bearer and stores the answer as the login data.
     */
    fun logIn(email: String = "jane@example.com", password: String = "secret123") =
        APIData.getInstance().setLoginData(Robo.context, runBlocking { api.login("Bearer ${API.amsMasterToken}", LoginRequest(email, password)) })
}
