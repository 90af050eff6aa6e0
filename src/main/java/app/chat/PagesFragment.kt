/*
 * Shows the site's pages in a paged list and keeps the bookmark state of its posts in step with
 * other screens. Server answers to loadPageList, login changes and session expiry are each passed
 * to a ResourceCallback of its own kind. When online, ObservePagesCoroutine runs next to the list
 * request. When offline, the stored pages are wrapped as a successful answer and go down the same
 * path. showContent draws the paged view or starts SubmitPagesCoroutine, depending on loadedAll.
 * Bookmark toggles edit the id list in APIData, then pass it to the view model and the post list
 * view.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.network.BaseFragment
import app.util.AppLogger
import base.RepositoryBase
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.databinding.FragmentPagesBinding
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.GetAllPagesResponseList

/**
 * The site's pages, paged from the server. The whole list is fetched as well and kept in the local
 * database, which is shown instead when offline.
 */
class PagesFragment : BaseFragment<SiteViewModel, FragmentPagesBinding, SiteRepository>() {
    /** The list last shown. */
    var pages = GetAllPagesResponseList()

    /** Whether [pages] is the whole list from the server (else the stored one). */
    var loadedAll = false

    override fun createRepository(): RepositoryBase = siteRepository(this)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPagesBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        // Every list answer, live or stored, reaches ResourceCallback kind 1 through this
        // observer; stored pages use kind 0 directly.
        viewModel.pageListResult.observe(owner, ResourceCallback(this, 1)::invoke)
        // A login brings the user's header and bookmarks; an expired session drops the bookmarks.
        sharedViewModel.value.userUpdated.observe(owner) { if (it != null) ResourceCallback(this, 2).invoke(it) }
        // The value held from before this screen is not a new expiry.
        var replay = sharedViewModel.value.sessionExpired.value != null
        // LiveData delivers a value it already held as soon as the observer starts; replay was set
        // just above to skip exactly that one delivery. Example: sessionExpired already holds true
        // when this screen opens, so that first true is ignored and only a later change is acted
        // on. With no value held, replay starts false and the first delivery counts.
        sharedViewModel.value.sessionExpired.observe(owner) { expired ->
            if (replay) {
                replay = false
                return@observe
            }
            val context = requireContext()
            // A null value counts as not expired, since only true passes true here.
            BookmarkSaveCallback(APIData.getInstance().getBookmarkData(context), APIData.getInstance().getBookmarkList(context), this, 1)
                .invoke(expired == true)
            ResourceCallback(this, 3).invoke(expired)
        }
        owner.lifecycleScope.launch {
            // The token load finishes before either branch runs, so both the requests and the
            // offline read come after it.
            withContext(Dispatchers.IO) { LoadLoginTokenCoroutine(this@PagesFragment).run() }
            if (AppLogger.isNetworkAvailable(requireContext())) {
                // Launched as a child of this coroutine, so it runs alongside the list request
                // instead of blocking it.
                launch { ObservePagesCoroutine(this@PagesFragment).run() }
                viewModel.loadPageList()
            } else {
                // Offline, nothing is asked of the server; the stored pages stand in for its
                // answer.
                showStoredPages()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Bookmarks may have changed on another screen.
        ResourceCallback(this, 4).invoke(Unit)
    }

    /** The stored pages, through the same handling as a server answer. */
    private suspend fun showStoredPages() {
        val content = storedPages()
        // The stored rows carry only ids and titles, since storedPages builds each Content from
        // page_id and title alone.
        ResourceCallback(this, 0).invoke(Resource.Success(GetAllPagesResponseList(content, 1, content.size)))
    }

    fun showContent(list: GetAllPagesResponseList) {
        binding.txtNoPages.visibility = View.GONE
        binding.custPagesView.visibility = View.VISIBLE
        // loadedAll picks the branch: the whole server list goes to SubmitPagesCoroutine, while
        // the stored list is drawn directly.
        if (loadedAll) {
            // The paged list shows the server's pages; the whole list is kept for offline use.
            viewLifecycleOwner.lifecycleScope.launch { SubmitPagesCoroutine(this@PagesFragment, list).run() }
        } else {
            // PagingData.from gets a one-item list whose only item is the whole response object,
            // not one item per page.
            binding.custPagesView.updateListView(PagingData.from(listOf(list)))
        }
    }

    fun showEmptyState() {
        // The list and the empty text are always switched together, so only one of them shows at a
        // time.
        binding.custPagesView.visibility = View.GONE
        binding.txtNoPages.visibility = View.VISIBLE
    }

    /**
     * A post's bookmark toggled on a post list of this screen's kind: the id goes to the front of
     * the stored ids (once) or leaves them, and a removed post leaves the map of saved posts.
     */
    fun onBookmarkClicked(id: String, bookmarked: Boolean, callback: (Any?) -> Any?) {
        val context = requireContext()
        // The id list from APIData is edited in place, then written back as a whole by
        // setBookmarkData.
        val ids = APIData.getInstance().getBookmarkData(context)
        if (bookmarked) {
            // Example: with ids [b, c], bookmarking a gives [a, b, c]; bookmarking a again leaves
            // it unchanged, so no id appears twice.
            if (id !in ids) ids.add(0, id)
        } else {
            ids.remove(id)
            // Only the removed id is passed, together with the saved-post map, so just that post
            // leaves the map.
            BookmarkSaveCallback(arrayListOf(id), APIData.getInstance().getBookmarkList(context), this, 0).invoke(true)
        }
        // The same list then goes to storage, the view model and every post list view, so all of
        // them see one state.
        APIData.getInstance().setBookmarkData(context, ids)
        viewModel.updateBookmarks(ids)
        AMSPostListComposeView.triggerBookmarkUpdateString(ids)
        // The caller is always told true, after all the updates above are done.
        callback(true)
    }
}
