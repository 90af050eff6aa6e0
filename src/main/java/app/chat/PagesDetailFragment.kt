/*
 * Shows one page of the site, found by the id passed in its arguments. Every answer to loadPage
 * passes through one observer: a success is written to the local database as JSON and shown, and
 * any other answer falls back to the copy stored earlier for the same id. The login token is
 * loaded before the page is asked for. The site's heading and paragraph font URLs are handed to
 * DynamicFontManager, which calls back once the fonts are ready.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActionFunction0
import app.network.BaseFragment
import app.util.DynamicFontManager
import base.RepositoryBase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.databinding.FragmentPagesDetailBinding
import www.my1stopsolution.co.uk.entity.PageDetailsEntity
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.Content

/** One page of the site (argument [PAGE_ID]), kept in the local database to be shown offline. */
class PagesDetailFragment : BaseFragment<SiteViewModel, FragmentPagesDetailBinding, SiteRepository>() {
    override fun createRepository(): RepositoryBase = siteRepository(this)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPagesDetailBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no PAGE_ID argument the id is an empty string, which is what gets requested and
        // stored.
        val id = requireArguments().getString(PAGE_ID).orEmpty()
        val gson = Gson()
        // Storing and reading run on the IO dispatcher; only the drawing of the page returns to
        // the main thread.
        viewModel.pageDetailResult.observe(viewLifecycleOwner) { result ->
            viewLifecycleOwner.lifecycleScope.launch {
                val page = withContext(Dispatchers.IO) {
                    if (result is Resource.Success) {
                        // The answer is stored whole as JSON under the page id, so a later failure
                        // for the same id can still show this page.
                        dao.insertPageDetails(PageDetailsEntity(id, gson.toJson(result.value)))
                        result.value
                    } else {
                        // Example: a failed answer for a page that was shown once before parses
                        // the first stored row back into a Content; with no stored row the page
                        // stays null.
                        dao.getPageDetails(id)?.firstOrNull()?.data?.let { gson.fromJson(it, Content::class.java) }
                    }
                }
                // When neither the answer nor the database has the page, the view is left as it
                // was.
                if (page != null) binding.custPagesView.showPage(page.title.orEmpty(), page.content.orEmpty())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { LoadLoginTokenCoroutine(this@PagesDetailFragment).run() }
            // Asked only after the token has loaded, so the request goes out once the token load
            // is done.
            viewModel.loadPage(id)
        }
        // The page is drawn again once the site's fonts are (re)loaded.
        val style = settingsResponse?.appearance?.base_style
        val refresh = ActionFunction0(this, 3)
        // Either font URL may be null when the settings carry no appearance style.
        DynamicFontManager.getInstance(requireContext()).setFontUrls(style?.theme_heading_font_url, style?.theme_paragraph_font_url) {
            if (view != null) refresh.invoke()
        }
    }

    companion object {
        const val PAGE_ID = "page_id"

        /**
         * The id travels in the arguments bundle, where onViewCreated reads it back under PAGE_ID.
         */
        fun newInstance(pageId: String) = PagesDetailFragment().apply { arguments = bundleOf(PAGE_ID to pageId) }
    }
}
