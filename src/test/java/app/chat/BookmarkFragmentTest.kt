/*
 * Follows a bookmark list from the server down to empty. Two bookmarked ids are stored, the screen
 * fetches and shows their posts with a count, and each removal updates the stored id list, the
 * stored bookmark map and the view model. After the server stops, a refresh fails and the screen
 * falls back to the saved posts; removing the last one shows the empty message.
 */
package app.chat

import app.chat.ScreenHost.bookmarkButton
import app.chat.ScreenHost.show
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.idleUntil
import www.my1stopsolution.co.uk.support.Robo.texts

@RunWith(RobolectricTestRunner::class)
class BookmarkFragmentTest {
    private val data = APIData.getInstance()

    @Test
    fun showsBookmarksAndRemovesThemUntilNoneAreLeft() {
        val server = ScreenHost.startServer()
        // The ids are stored as 102 then 101; the map of fetched posts is checked by its key set,
        // so their order does not matter.
        data.setBookmarkData(Robo.context, arrayListOf("102", "101"))
        val fragment = show(BookmarkFragment())
        val list = fragment.binding.postView
        idleUntil { texts(list).containsAll(listOf("★ Raising your first round", "★ Welcome to My 1 Stop Solution", "2 posts")) }
        // The bookmark map fills only once the fetched posts have been saved.
        idleUntil { data.getBookmarkList(Robo.context).keys == setOf("101", "102") }

        bookmarkButton(list, "Raising your first round").performClick()
        idleUntil { data.getBookmarkList(Robo.context).keys == setOf("101") && texts(list).contains("1 post") }
        assertEquals(listOf("101"), data.getBookmarkData(Robo.context))
        assertEquals(listOf("101"), fragment.viewModel.bookmarkIds)
        assertFalse(texts(list).any { it.contains("Raising your first round") })

        // A failed fetch shows the saved posts.
        server.stop()
        // The list is emptied first, so a post shown afterwards can only come from the saved
        // bookmarks.
        list.setPosts(emptyList())
        fragment.onRefreshButtonClick()
        idleUntil { fragment.viewModel.stateFlow.value is Resource.Failure }
        idleUntil { texts(list).contains("★ Welcome to My 1 Stop Solution") }

        bookmarkButton(list, "Welcome to My 1 Stop Solution").performClick()
        // Removing the last saved post empties both stores and shows the empty message.
        idleUntil { data.getBookmarkList(Robo.context).isEmpty() }
        assertTrue(data.getBookmarkData(Robo.context).isEmpty())
        assertTrue(texts(list).contains("No bookmarks yet"))
    }
}
