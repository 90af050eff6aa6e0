/*
 * Tests the pages screens. PagesFragment pages through the server's pages, saves them in the
 * database and shows them offline, and its empty message follows each result, which
 * ResourceCallback hands to the fragment directly. PageListFragment shows a timeout message when
 * its load fails online, but the stored pages when it fails offline. Choosing a page opens a
 * PagesDetailFragment in the same fragment manager.
 */
package app.chat

import android.view.View
import app.chat.ScreenHost.show
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import www.my1stopsolution.co.uk.base.AppDatabase
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.Content
import www.my1stopsolution.co.uk.network.response.GetAllPagesResponseList
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.idleUntil
import www.my1stopsolution.co.uk.support.Robo.texts

@RunWith(RobolectricTestRunner::class)
class PagesFragmentTest {
    private val dao get() = AppDatabase.getInstance(Robo.context).commonDao()

    @Test
    fun pagesArePagedStoredAndShownOffline() {
        val server = ScreenHost.startServer()
        val fragment = show(PagesFragment())
        idleUntil { texts(fragment.binding.custPagesView).any { it.contains("About us") } }
        // Six pages in all are stored, and the fragment reports loadedAll.
        idleUntil { runBlocking { dao.getAllPages().size } == 6 && fragment.loadedAll }
        server.stop()

        Robo.setOnline(false)
        // A new fragment, offline, reads the six stored pages.
        val offline = show(PagesFragment())
        idleUntil { texts(offline.binding.custPagesView).any { it.contains("Contact") } }
        assertEquals(6, offline.pages.content.size)
    }

    @Test
    fun emptyAndFailedPageListsShowTheEmptyState() {
        Robo.setOnline(false)
        val fragment = show(PagesFragment())
        val initial = fragment.pages
        // Waits until the offline load has replaced the initial pages, so it cannot overwrite the
        // results fed in below.
        idleUntil { fragment.pages !== initial }
        val empty = fragment.binding.txtNoPages
        // Feeds the result with the given kind through ResourceCallback and reports whether the
        // empty message is then visible.
        fun shown(kind: Int, result: Resource<*>) = ResourceCallback(fragment, kind).invoke(result).let { empty.visibility == View.VISIBLE }
        val some = GetAllPagesResponseList(listOf(Content("about", "About us")))
        // A non-empty list hides the message, an empty one shows it, a later non-empty one hides
        // it again, and a failure of kind 1 shows it.
        assertEquals(false, shown(0, Resource.Success(some)))
        assertEquals(true, shown(0, Resource.Success(GetAllPagesResponseList())))
        assertEquals(false, shown(0, Resource.Success(some)))
        assertEquals(true, shown(1, Resource.Failure(false, 500, null)))
    }

    @Test
    fun pageListOpensAPageAndFallsBackWhenTheLoadFails() {
        val server = ScreenHost.startServer()
        val fragment = show(PageListFragment())
        val list = fragment.binding.custAllPagesView
        idleUntil { texts(list).contains("About us") }
        idleUntil { runBlocking { dao.getAllPages().size } == 6 }
        val failure = Resource.Failure(false, 500, null)
        // Online, a failed load shows only the timeout message.
        fragment.viewModel.pageListResult.value = failure
        assertEquals(listOf("Request timed out. Please try again."), texts(list))
        Robo.setOnline(false)
        // Offline, the same failure shows the stored pages instead.
        fragment.viewModel.pageListResult.value = failure
        idleUntil { texts(list).contains("Contact") }

        Robo.setOnline(true)
        val manager = fragment.parentFragmentManager
        // The listener takes the index of the chosen row and opens the detail screen in the same
        // manager.
        list.listener!!.invoke(texts(list).indexOf("About us"))
        idleUntil {
            val detail = manager.fragments.filterIsInstance<PagesDetailFragment>().firstOrNull()
            detail?.view != null && texts(detail.binding.custPagesView).contains("About us")
        }
        server.stop()
    }
}
