/*
 * Shows the posts whose ids are stored as bookmarks. Each refresh reloads the saved post JSON from
 * the store into savedPosts, sets the view model's bookmark ids and asks it to load those posts.
 * The observing coroutines started in onViewCreated then show, save or mark them. Removing a
 * bookmark in the list takes the post out of the stored ids, the database and the saved map, and
 * then refreshes.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.network.BaseFragment
import base.RepositoryBase
import com.google.gson.Gson
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentBookmarkBinding
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.response.Post

/**
 * The bookmarked posts, fetched by their stored ids. The fetched posts are saved (map of saved posts
 * and database) and shown from there when the fetch fails.
 */
class BookmarkFragment : BaseFragment<SiteViewModel, FragmentBookmarkBinding, SiteRepository>() {
    private val gson = Gson()

    /** The saved bookmarked posts: post JSON by id. */
    val savedPosts = HashMap<String, String>()

    override fun createRepository(): RepositoryBase = siteRepository(this)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBookmarkBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarBookmarks.setTitleBarHeading(getString(R.string.bookmarks_title))
        binding.titleBarBookmarks.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBarBookmarks.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) =
                handleLeftButtonClick(leftButton, this@BookmarkFragment)
        })
        // Only an unbookmark tap does anything here; a tap that adds a bookmark changes nothing.
        binding.postView.bookmarkListener = { id, bookmarked -> if (!bookmarked) removeBookmark(id) }
        // The three observers run in the view's lifecycle scope. They stop when the view is
        // destroyed and start again with each new view.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { ObserveBookmarksCoroutine(this@BookmarkFragment).run() }
        scope.launch { ObserveFeedCoroutine(this@BookmarkFragment).run() }
        scope.launch { ObserveSettingsCoroutine(this@BookmarkFragment).run() }
        // The login token reaches the view model before the first load below starts.
        LoadBookmarksLoginTokenCoroutine(this).run()
        onRefreshButtonClick()
    }

    /** Shown again (a kept tab): the bookmarks made or removed meanwhile show. */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) onRefreshButtonClick()
    }

    /** Fetches the posts of the stored bookmark ids again. */
    override fun onRefreshButtonClick() {
        val context = requireContext()
        // The map is cleared first so entries removed from the store since the last refresh do not
        // linger. Stored values that are not strings are skipped.
        savedPosts.clear()
        APIData.getInstance().getBookmarkList(context).forEach { (id, json) -> if (json is String) savedPosts[id] = json }
        val ids = APIData.getInstance().getBookmarkData(context)
        viewModel.bookmarkIds = ids
        viewModel.loadBookmarkedPosts(ids)
    }

    /** The saved posts of the stored bookmark ids, in their order. */
    fun savedBookmarkedPosts(): List<Post> =
        APIData.getInstance().getBookmarkData(requireContext()).mapNotNull { id -> savedPosts[id]?.let { gson.fromJson(it, Post::class.java) } }

    private fun removeBookmark(id: String) {
        val removed = arrayListOf(id)
        // RemoveBookmarksCoroutine gets its own copy of savedPosts. The stored ids are read again
        // after it runs, and those become the view model's ids.
        RemoveBookmarksCoroutine(HashMap(savedPosts), this, removed).run()
        val left = APIData.getInstance().getBookmarkData(requireContext())
        viewModel.bookmarkIds = left
        viewLifecycleOwner.lifecycleScope.launch {
            RemoveBookmarkCoroutine(this@BookmarkFragment, id, left).run()
            // If either dao call throws, the result is false and the callback leaves the saved map
            // alone and does not refresh. If both succeed, the callback removes the id from a copy
            // of savedPosts, saves that copy and refreshes.
            val ok = try {
                withContext(Dispatchers.IO) {
                    dao.updateBookmark(removed, 0)
                    dao.removeBookmark(removed)
                }
                true
            } catch (e: Exception) {
                false
            }
            BookmarkFragmentRemovalCallback(removed, HashMap<String, Any>(savedPosts), this@BookmarkFragment).invoke(ok)
        }
    }
}
