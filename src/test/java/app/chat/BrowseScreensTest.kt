/*
 * Tests the browsing screens: the category tree, tags, search and recent searches, online against
 * a local test server and offline from the Room database. Categories show one level at a time,
 * ordered by name without regard to case, and a category whose parent is absent appears at the top
 * level. DispatchLambda invoked with a result hands categories straight to the screen, without the
 * network. Tags and categories fetched online are kept in the database and shown when offline.
 * Search results are checked by title and the query joins the recent searches, whose adapter
 * removes entries through ItemClickListener.
 */
package app.chat

import adapters.RecentSearchAdapter
import android.view.View
import android.view.inputmethod.EditorInfo
import app.callbacks.DispatchLambda
import app.callbacks.ItemClickListener
import app.chat.ScreenHost.click
import app.chat.ScreenHost.show
import app.chat.ScreenHost.texts
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import www.my1stopsolution.co.uk.base.AppDatabase
import www.my1stopsolution.co.uk.entity.CategoryEntity
import www.my1stopsolution.co.uk.entity.TagsEntity
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.Categories
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.idleUntil

@RunWith(RobolectricTestRunner::class)
class BrowseScreensTest {
    /**
     * A getter, so each use takes the DAO of the current database instance.
     */
    private val dao get() = AppDatabase.getInstance(Robo.context).commonDao()

    /**
     * Names of the categories currently shown, in order.
     */
    private fun PostCategoryFragment.shown() = categoryList.map { it.name }

    @Test
    fun categoriesShowTheirTopLevelSortedAndOpenALevelAtATimeEvenWithAMissingParent() {
        val server = ScreenHost.startServer()
        val screen = show(PostCategoryFragment())
        idleUntil { screen.categoryList.isNotEmpty() }
        // Only top-level categories, in name order.
        assertEquals(listOf("Lifestyle", "News"), screen.shown())
        click(screen.requireView(), "News")
        assertEquals(listOf("Business", "Technology"), screen.shown())
        click(screen.requireView(), "Business")
        assertEquals(listOf("Startups"), screen.shown())
        // Back goes up one level instead of leaving the screen.
        screen.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf("Business", "Technology"), screen.shown())
        // The fetched categories are saved to the database, nine in all.
        idleUntil { runBlocking { dao.getAllCategories() }.size == 9 }
        // A parent the list does not hold: the category is shown at the top level.
        DispatchLambda(screen, 8).invoke(Resource.Success(listOf(Categories(1, "Zeta"), Categories(2, "alpha", 99), Categories(3, "Beta", 2))))
        assertEquals(listOf("alpha", "Zeta"), screen.shown())
        click(screen.requireView(), "alpha")
        assertEquals(listOf("Beta"), screen.shown())
        server.stop()
    }

    @Test
    fun offlineTheStoredCategoriesAreShownAndAFailureRetriesOnlyWithAutoRefresh() {
        // Starting and stopping at once leaves a cleared database and an unreachable server.
        ScreenHost.startServer().stop()
        // Two top-level categories and one child of category 1; only the top level is shown,
        // sorted.
        runBlocking { dao.insertCategories(listOf(CategoryEntity(1, "Stored B"), CategoryEntity(2, "Stored A"), CategoryEntity(3, "Child", 1))) }
        Robo.setOnline(false)
        val screen = show(PostCategoryFragment())
        idleUntil { screen.shown() == listOf("Stored A", "Stored B") }
        // With the list emptied, a failure while autoRefresh is on shows the stored categories
        // again.
        screen.categoryList = ArrayList()
        DispatchLambda(screen, 8).invoke(Resource.Failure(true, null, null))
        idleUntil { screen.shown() == listOf("Stored A", "Stored B") }
        // With autoRefresh off, a failure shows the error message instead.
        screen.autoRefresh = false
        DispatchLambda(screen, 8).invoke(Resource.Failure(true, null, null))
        assertTrue(texts(screen.requireView()).contains("No categories found. Please try again."))
    }

    @Test
    fun tagsShowAPageFromTheServerAndAreKeptForOffline() {
        val server = ScreenHost.startServer()
        val screen = show(PostTagsComposeFragment())
        idleUntil { texts(screen.requireView()).containsAll(listOf("Android", "Apps")) }
        // canLoadOffline becomes true and fifteen tags are stored once the fetched tags are saved.
        idleUntil { screen.canLoadOffline && runBlocking { dao.getAllTags() }.size == 15 }
        server.stop()
    }

    @Test
    fun offlineTheStoredTagsAreShownUntilTheServerIsBack() {
        // A server is started only to learn a port, then stopped, so a later server can come back
        // on the same address.
        val port = URI(ScreenHost.startServer().apply { stop() }.baseUrl).port
        runBlocking { dao.insertTags(listOf(TagsEntity(1, "Stored tag", "stored"))) }
        Robo.setOnline(false)
        val screen = show(PostTagsComposeFragment())
        idleUntil { texts(screen.requireView()).contains("Stored tag") }
        // The server returns on that port; onNetworkAvailable makes the screen fetch again.
        val server = ScreenHost.startServer(port)
        screen.onNetworkAvailable()
        idleUntil { texts(screen.requireView()).containsAll(listOf("Android", "Apps")) }
        server.stop()
    }

    @Test
    fun aSearchShowsTheMatchingPostsAndIsKeptAmongTheRecentOnes() {
        val server = ScreenHost.startServer()
        val screen = show(SearchFragment())
        screen.binding.searchField.setText("bike")
        // The search runs on the keyboard's search action.
        screen.binding.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { screen.binding.results.childCount > 0 }
        assertEquals(listOf("Paris by bicycle", "Commuting by bike in London"), texts(screen.binding.results))
        // The query is stored among the "post" recent searches.
        assertEquals(listOf("bike"), APIData.getInstance().getSearchData(Robo.context, "post"))
        server.stop()
    }

    @Test
    fun removingARecentSearchUpdatesTheListAndItsStoreButNotPastTheEnd() {
        // Two recent tag searches and a callback that does nothing.
        val recent = RecentSearchAdapter(arrayListOf("kotlin", "room"), "tag", Robo.context) {}
        // Position 2 is past the end: the list is unchanged and the stored tag searches are empty.
        ItemClickListener(recent, 2, 1).onClick(View(Robo.context))
        assertEquals(listOf("kotlin", "room"), recent.list)
        assertEquals(emptyList<String>(), APIData.getInstance().getSearchData(Robo.context, "tag"))
        // Position 0 removes "kotlin", leaving "room" as the only stored search.
        ItemClickListener(recent, 0, 1).onClick(View(Robo.context))
        assertEquals(listOf("room"), APIData.getInstance().getSearchData(Robo.context, "tag"))
    }
}
