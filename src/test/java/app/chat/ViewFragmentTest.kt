package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callbacks.ResultHandler1
import app.chat.PostsScreens.bookmarkButton
import app.chat.PostsScreens.host
import app.chat.PostsScreens.startSite
import app.network.RetrofitClient
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.base.AppDatabase
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.models.MasterTokenRequest
import www.my1stopsolution.co.uk.network.models.login.LoginRequest
import www.my1stopsolution.co.uk.network.response.settingsResponse.General
import www.my1stopsolution.co.uk.network.response.settingsResponse.LoginSettings
import www.my1stopsolution.co.uk.network.response.settingsResponse.PostSettings
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.idleUntil
import www.my1stopsolution.co.uk.support.Robo.texts

/** Helpers of the posts, pages and bookmarks tests. */
internal object PostsScreens {
    /** A fresh server stand-in with the app's master token, online. */
    fun startSite(): ServerStandIn = Robo.startServer().also {
        Robo.setOnline(true)
        API.amsMasterToken = runBlocking {
            RetrofitClient.buildApi(ApiInterface::class.java).getMasterToken(MasterTokenRequest(API.AMS_CLIENT_ID, API.AMS_CLIENT_SECRET)).access_token
        }
    }

    /** Shows [fragment] in a plain activity. */
    fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        return fragment
    }

    /** The bookmark button of the post row whose title contains [title]. */
    fun bookmarkButton(list: View, title: String): Button {
        fun find(v: View): TextView? = when {
            v is TextView && v !is Button && v.text.contains(title) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val row = find(list)!!.parent.parent as ViewGroup
        return row.getChildAt(1) as Button
    }
}

@RunWith(RobolectricTestRunner::class)
class ViewFragmentTest {
    private lateinit var server: ServerStandIn

    @After
    fun stop() = server.stop()

    @Test
    fun showsStoresAndBookmarksPostsWithTheUsersHeader() {
        server = startSite()
        val api = RetrofitClient.buildApi(ApiInterface::class.java)
        val login = runBlocking { api.login("Bearer ${API.amsMasterToken}", LoginRequest("jane@example.com", "secret123")) }
        APIData.getInstance().setLoginData(Robo.context, login)
        val fragment = host(ViewFragment())
        val list = fragment.binding.postView
        idleUntil { texts(list).contains("Welcome to My 1 Stop Solution") }
        assertEquals("Bearer ${login.access_token}", fragment.viewModel.auth())
        val dao = AppDatabase.getInstance(Robo.context).commonDao()
        idleUntil { runBlocking { dao.getPostsTotalCount() } == 12 }

        bookmarkButton(list, "Raising your first round").performClick()
        bookmarkButton(list, "Welcome to My 1 Stop Solution").performClick()
        idleUntil { APIData.getInstance().getBookmarkList(Robo.context).keys == setOf("101", "102") }
        assertEquals(listOf("101", "102"), APIData.getInstance().getBookmarkData(Robo.context))
        assertEquals(listOf("101", "102"), fragment.viewModel.bookmarkIds)
        assertTrue(texts(list).contains("★ Welcome to My 1 Stop Solution"))
        assertEquals(setOf("101", "102"), runBlocking { dao.getBookmarkPosts().map { it.post_id }.toSet() })

        bookmarkButton(list, "Raising your first round").performClick()
        idleUntil { APIData.getInstance().getBookmarkList(Robo.context).keys == setOf("101") }
        assertEquals(listOf("101"), APIData.getInstance().getBookmarkData(Robo.context))
        assertEquals(listOf("101"), runBlocking { dao.getBookmarkPosts().map { it.post_id } })
    }

    @Test
    fun titleBarButtonsFollowTheSettings() {
        server = startSite()
        val fragment = host(ViewFragment())
        fun buttons(post: PostSettings?, loginDisabled: Int? = null): List<String> {
            val settings = SettingsResponse(post_settings = post, general1 = General(LoginSettings(loginDisabled)))
            ResultHandler1(1, settings, fragment).invoke(true)
            val titleBar: AMSTitleBar = fragment.binding.titleBarPosts
            return texts(titleBar).filter { it == "Search" || it == "Bookmarks" }
        }
        assertEquals(listOf("Search", "Bookmarks"), buttons(PostSettings(1, 1, 1)))
        assertEquals(listOf("Bookmarks"), buttons(PostSettings(0, 1, 1)))
        assertEquals(listOf("Search"), buttons(PostSettings(1, 1, 0)))
        assertEquals(listOf("Search"), buttons(PostSettings(1, 1, 1), loginDisabled = 1))
        assertEquals(emptyList<String>(), buttons(null))
        ResultHandler1(1, null, fragment).invoke(true)
        assertEquals(emptyList<String>(), texts(fragment.binding.titleBarPosts).filter { it == "Search" || it == "Bookmarks" })
    }
}
