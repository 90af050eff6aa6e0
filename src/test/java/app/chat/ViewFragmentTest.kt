/*
 * Shows ViewFragment through ScreenHost against a test server and checks its post list, bookmarks
 * and title bar. The first test logs in and waits until posts are shown and twelve are stored in
 * Room. It then toggles bookmarks and checks that the APIData bookmark map and list, the view
 * model, the star before the title and the Room bookmark rows agree after each change. The second
 * test feeds settings straight into the fragment through a ResultHandler and reads back which
 * title-bar buttons show. The server is stopped after each test.
 */
package app.chat

import app.callbacks.ResultHandler
import app.chat.ScreenHost.bookmarkButton
import app.chat.ScreenHost.show
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.base.AppDatabase
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.response.settingsResponse.General
import www.my1stopsolution.co.uk.network.response.settingsResponse.LoginSettings
import www.my1stopsolution.co.uk.network.response.settingsResponse.PostSettings
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.idleUntil
import www.my1stopsolution.co.uk.support.Robo.texts

@RunWith(RobolectricTestRunner::class)
class ViewFragmentTest {
    private lateinit var server: ServerStandIn

    @After
    fun stop() = server.stop()

    @Test
    fun showsStoresAndBookmarksPostsWithTheUsersHeader() {
        server = ScreenHost.startServer()
        ScreenHost.logIn()
        val login = APIData.getInstance().getLoginData(Robo.context)!!
        val fragment = show(ViewFragment())
        // postView is the list whose shown texts are polled below.
        val list = fragment.binding.postView
        idleUntil { texts(list).contains("Welcome to My 1 Stop Solution") }
        // The view model's header must carry the stored login's access token.
        assertEquals("Bearer ${login.access_token}", fragment.viewModel.auth())
        val dao = AppDatabase.getInstance(Robo.context).commonDao()
        // Storing posts finishes in the background, so the count is polled; runBlocking is needed
        // because the DAO call suspends.
        idleUntil { runBlocking { dao.getPostsTotalCount() } == 12 }

        bookmarkButton(list, "Raising your first round").performClick()
        bookmarkButton(list, "Welcome to My 1 Stop Solution").performClick()
        // Bookmarks are kept both as a map keyed by post id and as a list, and both must reach the
        // same two ids.
        idleUntil { APIData.getInstance().getBookmarkList(Robo.context).keys == setOf("101", "102") }
        assertEquals(listOf("101", "102"), APIData.getInstance().getBookmarkData(Robo.context))
        assertEquals(listOf("101", "102"), fragment.viewModel.bookmarkIds)
        // A bookmarked post shows a star before its title.
        assertTrue(texts(list).contains("★ Welcome to My 1 Stop Solution"))
        assertEquals(setOf("101", "102"), runBlocking { dao.getBookmarkPosts().map { it.post_id }.toSet() })

        // Clicking a bookmarked post again must remove it from every store.
        bookmarkButton(list, "Raising your first round").performClick()
        idleUntil { APIData.getInstance().getBookmarkList(Robo.context).keys == setOf("101") }
        assertEquals(listOf("101"), APIData.getInstance().getBookmarkData(Robo.context))
        assertEquals(listOf("101"), runBlocking { dao.getBookmarkPosts().map { it.post_id } })
    }

    @Test
    fun titleBarButtonsFollowTheSettings() {
        server = ScreenHost.startServer()
        val fragment = show(ViewFragment())
        // Builds settings from the post settings and the login-disabled flag and delivers them
        // with ResultHandler(1, …).invoke(true). It returns only the Search and Bookmarks texts,
        // in title-bar order.
        fun buttons(post: PostSettings?, loginDisabled: Int? = null): List<String> {
            val settings = SettingsResponse(post_settings = post, general1 = General(LoginSettings(loginDisabled)))
            ResultHandler(1, settings, fragment).invoke(true)
            val titleBar: AMSTitleBar = fragment.binding.titleBarPosts
            return texts(titleBar).filter { it == "Search" || it == "Bookmarks" }
        }
        // All three flags at 1 show both buttons. A first flag of 0 hides Search, and a third flag
        // of 0 hides Bookmarks. Login disabled also hides Bookmarks, and no post settings hides
        // both.
        assertEquals(listOf("Search", "Bookmarks"), buttons(PostSettings(1, 1, 1)))
        assertEquals(listOf("Bookmarks"), buttons(PostSettings(0, 1, 1)))
        assertEquals(listOf("Search"), buttons(PostSettings(1, 1, 0)))
        assertEquals(listOf("Search"), buttons(PostSettings(1, 1, 1), loginDisabled = 1))
        assertEquals(emptyList<String>(), buttons(null))
    }
}
