/*
 * Shows the site's tags in a Compose list, and can swap it for a plain list of stored tags. The
 * first load goes through viewModel.tagsResult, and a refresh goes through the fragment's own
 * refreshed LiveData, each to its own TagsResultHandler kind. applyTags stores each server answer
 * and updates the plain list while it is shown. showCachedTags draws the stored tags and stops the
 * Compose content. canLoadOffline and showingStored are the state shared by these calls and by
 * onNetworkAvailable.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.callbacks.ScreenContentLambda
import app.network.BaseFragment
import base.RepositoryBase
import com.google.gson.Gson
import com.obvomex.baselibrary.customtags.AMSTagListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.base.utils.TagsListTypeToken
import www.my1stopsolution.co.uk.databinding.FragmentPostTagsComposeBinding
import www.my1stopsolution.co.uk.entity.TagsEntity
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.Tags

/**
 * The site's tags, paged from the server into the tags view; a tap opens the tag's posts. The tags
 * are also kept in the database: offline the stored ones are shown, and refreshed when back online.
 */
class PostTagsComposeFragment : BaseFragment<SiteViewModel, FragmentPostTagsComposeBinding, SiteRepository>() {
    /**
     * A tag name that was tapped is looked up in the database; only a row whose name matches
     * exactly opens the tag's posts, and no match does nothing.
     */
    @JvmField
    val tagListener = AMSTagListener { name ->
        viewLifecycleOwner.lifecycleScope.launch {
            val tag = withContext(Dispatchers.IO) { dao.getAllTagsSearch(name) }.firstOrNull { it.name == name }
            if (tag != null) navigateTo(ViewFragment.filtered(tag = tag.id.toString()))
        }
    }

    /** Whether the database holds tags to show offline. */
    var canLoadOffline = false

    /** Whether the tags view shows a plain list (the stored tags) instead of the paged one. */
    private var showingStored = false
    /**
     * Kept apart from the view model's tagsResult, so refresh answers reach the reload handler and
     * not the first-load one.
     */
    private val refreshed = MutableLiveData<Resource<List<Tags>>>()

    override fun createRepository(): RepositoryBase = siteRepository(this)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostTagsComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view always starts with the Compose list, whatever the view before it showed.
        showingStored = false
        binding.searchTags.setOnClickListener { navigateTo(SearchFragment.newInstance(SearchFragment.TAG)) }
        // The Compose list's content comes from ScreenContentLambda kind 5.
        val tagList = composableLambdaInstance(82863867, true, ScreenContentLambda(this, 5))
        binding.tagsCompose.setContent { tagList(currentComposer, 0) }
        val firstLoad = TagsResultHandler(0, this)
        viewModel.tagsResult.observe(viewLifecycleOwner) { firstLoad(it) }
        val reload = TagsResultHandler(1, this)
        refreshed.observe(viewLifecycleOwner) { reload(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            // The probe on the database runs before the request, so canLoadOffline is set before
            // the first answer is handled.
            canLoadOffline = withContext(Dispatchers.IO) { dao.getTags(1, 0, "").isNotEmpty() }
            viewModel.loadTags()
        }
    }

    /** Stores the tags of a server answer (JSON); a plain list on screen is replaced by them. */
    fun applyTags(json: String) {
        // Null entries in the parsed list are dropped before anything else uses the tags.
        val tags = Gson().fromJson<List<Tags?>>(json, TagsListTypeToken().type).filterNotNull()
        // Only the plain list is updated here; the Compose list is left as it is.
        if (showingStored) binding.custAllTagsView.showTags(tags.map { it.name.orEmpty() })
        viewLifecycleOwner.lifecycleScope.launch {
            // Tags without an id are not stored, though they are still shown above.
            withContext(Dispatchers.IO) { dao.insertTags(tags.mapNotNull { t -> t.id?.let { TagsEntity(it, t.name, t.slug) } }) }
            // Once any tags have arrived this stays true; nothing here sets it back to false.
            canLoadOffline = canLoadOffline || tags.isNotEmpty()
        }
    }

    /** Shows the stored tags (TagsResultHandler asks for all of them). */
    fun showCachedTags(@Suppress("UNUSED_PARAMETER") all: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            val stored = withContext(Dispatchers.IO) { dao.getAllTags() }
            // Set before the views change, so applyTags and onNetworkAvailable see the plain list
            // as being on screen.
            showingStored = true
            // The paged list stops, or its next recomposition would put it back in the tags view.
            binding.tagsCompose.setContent {}
            // A null name is drawn as an empty line.
            binding.custAllTagsView.showTags(stored.map { it.name.orEmpty() })
        }
    }

    /** Asks for the tags again (the refresh goes through TagsResultHandler kind 1). */
    override fun onRefreshButtonClick() = viewModel.request(refreshed) { getTags(it, 1, 100, null) }

    /** Back online, stored tags on screen are replaced by the server's. */
    override fun onNetworkAvailable() {
        // Runs only while stored tags are shown and the fragment still has a view, so a paged list
        // on screen is left alone.
        if (showingStored && isAdded && view != null) onRefreshButtonClick()
    }
}
