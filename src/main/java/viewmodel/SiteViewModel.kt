/*
 * Runs the site's API calls through SiteRepository: most load methods hand an ApiInterface call to
 * request, which posts the returned Resource to one LiveData, while bookmarks go to a StateFlow
 * and pages and tags also come as paged flows. Every call but the start-up ones sends the header
 * from auth(), read when the load starts, so setAuthHeader must come before the loads that need
 * the user's header.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repository.SiteRepository
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.models.MasterTokenRequest
import www.my1stopsolution.co.uk.network.response.Categories
import www.my1stopsolution.co.uk.network.response.Content
import www.my1stopsolution.co.uk.network.response.GetAllPagesResponseList
import www.my1stopsolution.co.uk.network.response.InitApiResponse
import www.my1stopsolution.co.uk.network.response.MasterTokenResponse
import www.my1stopsolution.co.uk.network.response.PostsResponse
import www.my1stopsolution.co.uk.network.response.Tags
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse

/** The site screens' view model: each load posts its Resource to the matching LiveData. */
class SiteViewModel(val repository: SiteRepository) : ViewModel() {
    /**
     * Null until setAuthHeader is called; nothing here sets it back to null.
     */
    private var authHeader: String? = null

    /** A logged-in user's "token_type access_token"; without one the master token is sent. */
    fun setAuthHeader(header: String) {
        authHeader = header
    }

    fun updateAuthorization(header: String) = setAuthHeader(header)

    fun auth(): String = authHeader ?: "Bearer ${API.amsMasterToken}"

    /**
     * The header is taken now, outside the coroutine, so a later setAuthHeader leaves a load
     * already started unchanged; target is assigned on viewModelScope's main dispatcher once
     * repository.call returns.
     */
    fun <T> request(target: MutableLiveData<Resource<T>>, call: suspend ApiInterface.(auth: String) -> T) {
        val auth = auth()
        viewModelScope.launch { target.value = repository.call { call(auth) } }
    }

    // Start: master token, init data, settings.
    var clientId = API.AMS_CLIENT_ID
    var clientSecret = API.AMS_CLIENT_SECRET
    val masterTokenResult = MutableLiveData<Resource<MasterTokenResponse>>()
    val initResult = MutableLiveData<Resource<InitApiResponse>>()
    val settingsResult = MutableLiveData<Resource<SettingsResponse>>()

    /** The init data the settings now being loaded belong to. */
    var lastInit: InitApiResponse? = null

    fun loadInit(masterToken: String) = request(initResult) {
        // Ignores auth() and sends the given master token; lastInit is set when getInit returns,
        // before the Resource reaches initResult.
        getInit("Bearer $masterToken").also { lastInit = it }
    }

    /** Loads the settings with this master token. */
    fun loadInitData(masterToken: String) = request(settingsResult) { getSettings("Bearer $masterToken") }

    /** Asks for a new master token with the app's client credentials. */
    fun handleInvalidToken() = request(masterTokenResult) { getMasterToken(MasterTokenRequest(clientId, clientSecret)) }

    // Bookmarks.
    var bookmarkIds = ArrayList<String>()

    fun setBookmarks(ids: ArrayList<String>) {
        // Keeps the caller's list, not a copy, so later changes to that list show in bookmarkIds.
        bookmarkIds = ids
    }

    fun updateBookmarks(ids: ArrayList<String>) = setBookmarks(ids)

    /** The bookmarked posts; null until loaded. */
    val stateFlow = MutableStateFlow<Resource<PostsResponse>?>(null)

    fun loadBookmarkedPosts(ids: List<String>) {
        val auth = auth()
        viewModelScope.launch {
            // An empty id list gives an empty PostsResponse with no network call; otherwise one
            // page sized to the ids fetches them all, e.g. ids 4 and 9 send page 1, limit 2, ids
            // "4,9".
            stateFlow.value = if (ids.isEmpty()) Resource.Success(PostsResponse())
            else repository.call { getPosts(auth, 1, ids.size, ids = ids.joinToString(",")) }
        }
    }

    // Posts and search.
    val postsResult = MutableLiveData<Resource<PostsResponse>>()
    val searchResult = MutableLiveData<Resource<PostsResponse>>()

    /**
     * Each call replaces postsResult, so loading page 2 leaves only page 2 there; nothing here
     * joins pages.
     */
    fun loadPosts(page: Int = 1, limit: Int = 20) = request(postsResult) { getPosts(it, page, limit) }

    fun searchPosts(query: String) = request(searchResult) { getPosts(it, 1, 50, search = query) }

    // Pages.
    val pageListResult = MutableLiveData<Resource<GetAllPagesResponseList>>()
    val pageDetailResult = MutableLiveData<Resource<Content>>()

    fun loadPageList() = request(pageListResult) { getPages(it, 1, 100) }

    fun loadPage(id: String) = request(pageDetailResult) { getPage(it, id) }

    /** The site's pages, one server page of them per item. */
    val pages: Flow<PagingData<GetAllPagesResponseList>> by lazy {
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
            // Each server response becomes one paging item, and an empty content list maps to no
            // items, which ends paging. auth() is read on every load, so a header set later
            // applies to later pages. The pager is built on first access.
            ServerPagingSource { page -> getPages(auth(), page, PAGE_SIZE).let { if (it.content.isEmpty()) emptyList() else listOf(it) } }
        }.flow.cachedIn(viewModelScope)
    }

    // Categories and tags.
    val categoriesResult = MutableLiveData<Resource<List<Categories>>>()
    val tagsResult = MutableLiveData<Resource<List<Tags>>>()

    fun loadCategories() = request(categoriesResult) { getCategories(it) }

    fun loadTags(search: String? = null) = request(tagsResult) { getTags(it, 1, 100, search) }

    @JvmField
    val tagsPagingFlow: Flow<PagingData<Tags>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
            ServerPagingSource { page -> getTags(auth(), page, PAGE_SIZE) }
        }.flow.cachedIn(viewModelScope)

    /** Pages through a server list; a short or failed page ends it. */
    private inner class ServerPagingSource<T : Any>(
        private val load: suspend ApiInterface.(page: Int) -> List<T>
    ) : PagingSource<Int, T>() {
        override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
            val page = params.key ?: 1
            // load(page) here is the constructor's lambda, run on the ApiInterface receiver that
            // repository.call's block provides. Only an empty page ends the list: 4 tags at page 3
            // set next key 4, and only an empty page 4 sets null. A failure becomes
            // LoadResult.Error carrying its code and message.
            return when (val result = repository.call { load(page) }) {
                is Resource.Success -> LoadResult.Page(
                    result.value, if (page > 1) page - 1 else null,
                    if (result.value.isEmpty()) null else page + 1
                )
                is Resource.Failure -> LoadResult.Error(IllegalStateException("Error ${result.errorCode} ${result.errorMessage}"))
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
