/*
 * Shows the site's posts. Fetched posts are always stored in the local database; the view then
 * shows either the fetched posts or posts read back from the database. The filter arguments decide
 * which posts are read back, and whether the title bar shows the menu button or a back button.
 * shownPosts maps the visible ids to their posts, for post taps and for bookmarking.
 * onBookmarkClicked updates the database and the saved bookmark map, then reports the outcome to
 * its callback. Loading waits for the login token and the settings to be read first.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SimpleSQLiteQuery
import app.callbacks.EmptyActivityAction
import app.callbacks.QueryMapper
import app.callbacks.ResultHandler
import app.network.BaseFragment
import base.RepositoryBase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obvomex.baselibrary.custompost.AMSPostValue
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.base.AppDatabase
import www.my1stopsolution.co.uk.databinding.FragmentPostBlogListBinding
import www.my1stopsolution.co.uk.entity.BookmarkEntity
import www.my1stopsolution.co.uk.entity.PostsEntity
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.Post
import www.my1stopsolution.co.uk.network.response.PostsResponse

/**
 * The site's posts, kept in the local database to be shown offline. Opened with a category, tag or
 * attribute (see [filtered]), it shows the stored posts that match them.
 */
class ViewFragment : BaseFragment<SiteViewModel, FragmentPostBlogListBinding, SiteRepository>() {
    /**
     * Writes posts into the database and reads them back.
     */
    private val gson = Gson()

    /** The posts last shown, by id: a bookmarked post is saved from here. */
    private val shownPosts = LinkedHashMap<String, Post>()

    override fun createRepository(): RepositoryBase = siteRepository(this)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostBlogListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = binding.titleBarPosts
        titleBar.setTitleBarHeading(getString(R.string.posts_title))
        // An unfiltered view is a top-level tab with the menu button. A filtered view has been
        // opened from another screen and gets a back button.
        titleBar.setLeftButton(if (filter() == null) AMSTitleBar.LeftButtonType.MENU else AMSTitleBar.LeftButtonType.BACK)
        titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) =
                handleLeftButtonClick(leftButton, this@ViewFragment)
        })
        // SearchFragment() has no arguments, so it searches posts.
        titleBar.rightButtonListener = { type ->
            navigateTo(if (type == AMSTitleBar.RightButtonType.SEARCH) SearchFragment() else BookmarkFragment())
        }
        binding.postView.bookmarkListener = BookmarkClickHandler(this, 1)
        // Ids that are not among the posts last shown are ignored.
        binding.postView.postClickListener = { id -> shownPosts[id]?.let { navigateTo(it.fullView()) } }
        viewModel.postsResult.observe(viewLifecycleOwner) { showPosts(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            // The user's header is set before the posts are asked for.
            val settings = withContext(Dispatchers.IO) {
                LoadLoginTokenCoroutine(this@ViewFragment).run()
                APIData.getInstance().getSettingsData(requireContext())
            }
            // Runs on the main thread after the IO work has finished.
            ResultHandler(1, settings, this@ViewFragment).invoke(true)
            // Asks for page 1: 20 posts when unfiltered, 100 when filtered. The filter itself is
            // then applied to the stored posts in showPosts.
            viewModel.loadPosts(1, if (filter() == null) 20 else 100)
        }
    }

    /** Shown again (a kept tab): the bookmarks made or removed meanwhile are marked. */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) binding.postView.refreshAdapterDataString(APIData.getInstance().getBookmarkData(requireContext()))
    }

    /** Stores fetched posts and shows them; a failed load shows the stored ones. */
    private fun showPosts(result: Resource<PostsResponse>) {
        val context = requireContext()
        // The result is captured before launching, so this coroutine handles exactly the result
        // that triggered it.
        viewLifecycleOwner.lifecycleScope.launch {
            val posts = withContext(Dispatchers.IO) {
                val filter = filter()
                if (result is Resource.Success) {
                    val bookmarks = APIData.getInstance().getBookmarkData(context)
                    // Every fetched post is stored, flagged as bookmarked if its id is in the
                    // stored bookmark ids, before anything is read back.
                    dao.insertPosts(result.value.data.map { it.toEntity(it.id in bookmarks, gson) })
                    // An unfiltered success shows exactly the posts just fetched. A filtered view,
                    // or a failed load, reads from the database instead: the filter query, or the
                    // 20 newest stored posts. Rows whose data is null are skipped.
                    if (filter == null) return@withContext result.value.data
                }
                (if (filter != null) dao.getPostsByFilters(filter) else dao.getLatestPosts(20, 0))
                    .mapNotNull { it.data?.let { json -> gson.fromJson(json, Post::class.java) } }
            }
            shownPosts.clear()
            posts.forEach { shownPosts[it.id] = it }
            binding.postView.setPosts(posts.map { it.toPostValue() })
            // Marks the bookmarked posts again, since setPosts replaces the adapter's data.
            binding.postView.refreshAdapterDataString(APIData.getInstance().getBookmarkData(context))
        }
    }

    /**
     * Saves or forgets the bookmarked post (map of saved posts and database), then reports the
     * outcome to [callback]. The ids were already updated by BookmarkClickHandler.
     */
    fun onBookmarkClicked(id: String, bookmarked: Boolean, callback: (Any?) -> Any?) {
        val context = requireContext()
        // Null when the post is not among those shown. The bookmark row is then stored with null
        // data, and the saved map is not given an entry for it.
        val json = shownPosts[id]?.let { gson.toJson(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            // ok is false if any of the database steps threw. The saved map is updated below
            // either way.
            val ok = try {
                withContext(Dispatchers.IO) {
                    dao.updateBookmark(arrayListOf(id), if (bookmarked) 1 else 0)
                    if (bookmarked) dao.insertAllBookmarks(listOf(BookmarkEntity(id, json)))
                    else dao.removeBookmark(arrayListOf(id))
                }
                true
            } catch (e: Exception) {
                false
            }
            // Read after the database work, so that clicks in quick succession see each other.
            val saved = APIData.getInstance().getBookmarkList(context)
            if (bookmarked) {
                // The saved map is keyed by post id and holds the post's JSON.
                if (json != null) saved[id] = json
                APIData.getInstance().saveBookmarkList(saved, context)
            } else {
                EmptyActivityAction(arrayListOf(id), this@ViewFragment, saved, 2).invoke(ok)
            }
            // Called on the main thread after both stores have been handled.
            callback(ok)
        }
    }

    /**
     * Null when there are no arguments, or when none of the three keys holds a value. This is what
     * tells an unfiltered view apart from a filtered one.
     */
    private fun filter(): SimpleSQLiteQuery? {
        val args = arguments ?: return null
        // Read in the order of postFilterQuery's parameters: attribute, category, tag.
        val values = listOf(ARG_ATTRIBUTE, ARG_CATEGORY, ARG_TAG).map { args.getString(it) }
        return if (values.all { it == null }) null else postFilterQuery(values[0], values[1], values[2])
    }

    companion object {
        const val ARG_ATTRIBUTE = "attribute"
        const val ARG_CATEGORY = "category_id"
        const val ARG_TAG = "tag_id"

        /** The posts of a category, a tag or an attribute value (any of them may be left out). */
        fun filtered(category: String? = null, tag: String? = null, attribute: String? = null) = ViewFragment().apply {
            // Values left out are stored as null, so getString returns null for them and they add
            // no clause.
            arguments = bundleOf(ARG_CATEGORY to category, ARG_TAG to tag, ARG_ATTRIBUTE to attribute)
        }
    }
}

/** The site's repository with the local database, as the screens that keep data offline build it. */
internal fun siteRepository(fragment: BaseFragment<*, *, *>): SiteRepository {
    // Gives the repository the network API, the app database's common DAO and the shared
    // preferences. The dao property depends on that DAO being present.
    val context = fragment.requireContext()
    return SiteRepository(
        fragment.remoteDataSource.buildApi(ApiInterface::class.java),
        AppDatabase.getInstance(context).commonDao(),
        context.getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE)
    )
}

/** The local database of a screen whose repository [siteRepository] built. */
internal val BaseFragment<SiteViewModel, *, *>.dao get() = viewModel.repository.dao!!

/**
 * The stored posts matching every value given (at least one), newest first. The columns hold JSON
 * arrays of strings, so each value is matched in its JSON-quoted form; QueryMapper doubles single
 * quotes.
 */
internal fun postFilterQuery(attribute: String?, category: String?, tag: String?): SimpleSQLiteQuery {
    // An id 7 becomes the JSON string "7", the same quoted form toEntity writes inside the
    // categories and tags arrays.
    val gson = GsonBuilder().disableHtmlEscaping().create()
    // 12, 13 and 14 go with attribute, category and tag. A null value adds no clause, so a
    // category alone gives one clause, and all three values give three clauses joined by AND.
    val clauses = listOf(12 to attribute, 13 to category, 14 to tag)
        .filter { it.second != null }
        .map { (kind, value) -> QueryMapper(kind).invoke(gson.toJson(value)) as String }
    // With no clauses, WHERE would have nothing after it. filter only calls this when at least one
    // value is set.
    return SimpleSQLiteQuery("SELECT * FROM posts WHERE ${clauses.joinToString(" AND ")} ORDER BY created_at DESC")
}

/**
 * A missing title or excerpt becomes an empty string.
 */
internal fun Post.toPostValue() = AMSPostValue(id, title.orEmpty(), excerpt.orEmpty())

/** The post (its title, then its content) in a full view. */
internal fun Post.fullView() = FullViewFragment().apply { arguments = bundleOf("DataUrl" to "<h2>" + title.orEmpty() + "</h2>" + content.orEmpty()) }

/**
 * Categories and tags are stored as JSON arrays of strings, so ids 3 and 5 become ["3","5"], the
 * form postFilterQuery matches. data holds the whole post as JSON, which showPosts reads back.
 */
internal fun Post.toEntity(bookmarked: Boolean, gson: Gson) = PostsEntity(
    post_id = id, title = title, created_at = created_at, is_featured = is_featured,
    is_bookmarked = if (bookmarked) 1 else 0,
    categories = gson.toJson(categories.map { it.toString() }),
    tags = gson.toJson(tags.map { it.toString() }),
    data = gson.toJson(this)
)
