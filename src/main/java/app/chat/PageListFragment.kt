/*
 * Lists the site's pages by title and opens a page's detail screen when one is tapped. A refresh
 * asks the view model for the list when online and reads the stored rows otherwise. Server answers
 * reach loadPages as JSON; they are shown, then handed to SubmitPostJob for storing. The list last
 * shown is kept in pages, so a tapped index maps back to a page id. The login token is always
 * loaded before the first refresh.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.callbacks.DispatchLambda
import app.callbacks.ObserverAdapter
import app.network.BaseFragment
import app.util.AppLogger
import app.viewmodel.SubmitPostJob
import base.RepositoryBase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.databinding.FragmentPageListComposeBinding
import www.my1stopsolution.co.uk.network.response.Content
import www.my1stopsolution.co.uk.network.response.GetAllPagesResponseList

/** The list of all the site's pages; a tap opens the page. Offline, the stored pages are shown. */
class PageListFragment : BaseFragment<SiteViewModel, FragmentPageListComposeBinding, SiteRepository>() {
    /**
     * Always the list behind the titles on screen: show replaces it in the same step as the
     * titles, so a tap index points at the right page.
     */
    private var pages: List<Content> = emptyList()

    override fun createRepository(): RepositoryBase = siteRepository(this)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPageListComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on an index past the end, or on a page without an id, does nothing.
        binding.custAllPagesView.listener = { index ->
            pages.getOrNull(index)?.id?.let { navigateTo(PagesDetailFragment.newInstance(it)) }
        }
        binding.custAllPagesView.refreshListener = { onRefreshButtonClick() }
        viewModel.pageListResult.observe(viewLifecycleOwner, ObserverAdapter(DispatchLambda(this, 7), 6))
        viewLifecycleOwner.lifecycleScope.launch {
            // The token load runs on the IO dispatcher and finishes before the first refresh,
            // which runs back on the main thread.
            withContext(Dispatchers.IO) { LoadLoginTokenCoroutine(this@PageListFragment).run() }
            onRefreshButtonClick()
        }
    }

    /** Shows the pages of a server answer (JSON) and keeps them for offline use. */
    fun loadPages(json: String) {
        // Gson fills a GetAllPagesResponseList from the JSON; its content is what gets shown and
        // stored.
        val list = Gson().fromJson(json, GetAllPagesResponseList::class.java)
        show(list.content)
        // The list is shown before it is stored, and the store runs in the view model's scope, so
        // it can finish after this view is gone.
        viewModel.viewModelScope.launch(block = SubmitPostJob(viewModel, list))
    }

    /** Online the pages are asked for again; offline the stored ones are shown, if any. */
    override fun onRefreshButtonClick() {
        if (AppLogger.isNetworkAvailable(requireContext())) {
            viewModel.loadPageList()
            return
        }
        // Offline, the stored rows are read off the main thread; the titles are then drawn on it.
        viewLifecycleOwner.lifecycleScope.launch {
            val stored = storedPages()
            // With nothing stored there is nothing to show, so the view's time-out state appears
            // instead of an empty list.
            if (stored.isEmpty()) binding.custAllPagesView.showTimeOut() else show(stored)
        }
    }

    private fun show(list: List<Content>) {
        // A null title is drawn as an empty line, so the row count and indices still match pages.
        pages = list
        binding.custAllPagesView.showPages(list.map { it.title.orEmpty() })
    }
}

/** The pages kept for offline use by [SubmitPostJob]. */
internal suspend fun BaseFragment<SiteViewModel, *, *>.storedPages() =
    withContext(Dispatchers.IO) { dao.getAllPages().map { Content(it.page_id, it.title) } }
