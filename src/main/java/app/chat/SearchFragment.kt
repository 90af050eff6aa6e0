/*
 * Searches posts, tags or categories, as the type argument chooses, with posts as the default when
 * it is absent. The IME search action, the search button and a tap on a recent entry all pass
 * their text to one DispatchLambda of kind 9. performSearch records the trimmed searchQuery at the
 * front of this type's recent list and starts the matching view model load. Each of the three view
 * model results is observed and passed to show, which turns it into rows of text. Tag and category
 * rows open a filtered ViewFragment. performSearch writes to the recent adapter, so it can only
 * run after onViewCreated has built that adapter.
 */
package app.chat

import adapters.RecentSearchAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.DispatchLambda
import app.network.BaseFragment
import base.RepositoryBase
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentSearchBinding
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.Resource

/**
 * Searches the site's posts, tags or categories (the [TYPE] argument), keeping the recent queries of
 * that kind. A tag or category found opens its posts.
 */
class SearchFragment : BaseFragment<SiteViewModel, FragmentSearchBinding, SiteRepository>() {
    /**
     * The query performSearch runs. The category observer also filters by it, so it must still
     * hold that query when the category result arrives.
     */
    var searchQuery = ""

    /**
     * This is read from the arguments on every access. With no arguments, or no TYPE key, the
     * search is for posts.
     */
    private val type get() = arguments?.getString(TYPE) ?: POST
    private lateinit var recent: RecentSearchAdapter

    override fun createRepository(): RepositoryBase = siteRepository(this)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSearchBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        b.searchTitle.setText(
            when (type) {
                TAG -> R.string.browse_search_tags
                CATEGORY -> R.string.browse_search_categories
                else -> R.string.browse_search_posts
            }
        )
        val search = DispatchLambda(this, 9)
        b.searchField.setOnEditorActionListener { field, action, _ ->
            (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(field.text.toString()) }
        }
        b.searchButton.setOnClickListener { search(b.searchField.text.toString()) }
        // Built from the stored searches for this type, so each type keeps its own history.
        // Choosing an entry fills the field and searches for it at once.
        recent = RecentSearchAdapter(APIData.getInstance().getSearchData(requireContext(), type), type, requireContext()) {
            b.searchField.setText(it)
            search(it)
        }
        b.recentList.layoutManager = LinearLayoutManager(requireContext())
        b.recentList.adapter = recent
        // A post row gets a null target, so post rows can't be tapped.
        viewModel.searchResult.observe(viewLifecycleOwner) { result ->
            show(result) { posts -> posts.data.map { it.title.orEmpty() to null } }
        }
        viewModel.tagsResult.observe(viewLifecycleOwner) { result ->
            show(result) { tags -> tags.map { it.name.orEmpty() to { ViewFragment.filtered(tag = it.id.toString()) } } }
        }
        // loadCategories takes no query, so the filtering happens here. For the query " spo ", a
        // category named "Sports" is kept, because the query is trimmed and matched ignoring case.
        viewModel.categoriesResult.observe(viewLifecycleOwner) { result ->
            show(result) { categories ->
                categories.filter { it.name.orEmpty().contains(searchQuery.trim(), true) }
                    .map { it.name.orEmpty() to { ViewFragment.filtered(category = it.id.toString()) } }
            }
        }
    }

    /** Runs [searchQuery] and puts it first among the recent searches of this kind. */
    fun performSearch() {
        val query = searchQuery.trim()
        if (query.isEmpty()) return
        // Removing the query before adding it keeps each query in the list only once. Searching
        // "cats" with the list [dogs, cats] gives [cats, dogs], not [cats, dogs, cats].
        recent.list.remove(query)
        recent.list.add(0, query)
        // Cuts from the end until at most MAX_RECENT (10) entries are left, so an eleventh
        // distinct query drops the oldest one.
        while (recent.list.size > MAX_RECENT) recent.list.removeAt(recent.list.lastIndex)
        recent.save()
        recent.notifyDataSetChanged()
        // The next result of any of the three kinds hides this again in show.
        binding.progressBar.visibility = View.VISIBLE
        when (type) {
            TAG -> viewModel.loadTags(query)
            CATEGORY -> viewModel.loadCategories()
            else -> viewModel.searchPosts(query)
        }
    }

    /** Shows the rows of a result (a tap opens a row's screen, if it has one), or why there are none. */
    private fun <T> show(result: Resource<T>, rows: (T) -> List<Pair<String, (() -> Fragment)?>>) {
        val b = binding
        b.progressBar.visibility = View.GONE
        b.results.removeAllViews()
        // Any result other than a success gives no rows, so the message below becomes visible.
        val found = if (result is Resource.Success) rows(result.value) else emptyList()
        for ((title, target) in found) {
            b.results.addView(TextView(requireContext()).apply {
                text = title
                setPadding(32, 24, 32, 24)
                // The target screen is built when the row is tapped, not when the row is created.
                if (target != null) setOnClickListener { navigateTo(target()) }
            })
        }
        b.searchMessage.visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
        // A failure shows its own error text, or the generic failure text when that text is empty.
        // An empty success shows the no-results text.
        b.searchMessage.text = when (result) {
            is Resource.Failure -> result.errorMessage.ifEmpty { getString(R.string.browse_search_failed) }
            else -> getString(R.string.browse_no_results)
        }
    }

    companion object {
        const val TYPE = "search_type"
        const val POST = "post"
        const val TAG = "tag"
        const val CATEGORY = "category"
        private const val MAX_RECENT = 10

        fun newInstance(type: String) = SearchFragment().apply { arguments = bundleOf(TYPE to type) }
    }
}
