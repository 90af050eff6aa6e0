/*
 * Loads the admin's apps one page at a time, filtered by the picker view model's searchText. Each
 * app becomes an AMSAllAppValue made from its client id, secret and name. A failed page is
 * reported to the fragment on the main thread and returned as an error.
 */
package app.loader

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.chat.AppsFragment
import com.obvomex.baselibrary.myapp.AMSAllAppValue
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import www.my1stopsolution.co.uk.network.AdminInterface

/** Pages through the admin's apps that match the picker's search text. */
class AppsLoader(
    private val adminInterface: AdminInterface,
    private val token: String,
    private val fragment: AppsFragment
) : PagingSource<Int, Any>() {

    /**
     * With no refresh key, a refresh always starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // The first load has no key and starts at page 1.
        val page = params.key ?: 1
        return try {
            val response = adminInterface.getApps(token, page, PAGE_SIZE, fragment.viewModel.searchText)
            val apps = response.data.map { AMSAllAppValue(it.client_id, it.client_secret, it.app_name) }
            // A next page exists only when this page is full and more remain. With total 25, page
            // 2 holds 10 items and 20 < 25, so page 3 follows; page 3 holds 5, so paging stops.
            val more = apps.size == PAGE_SIZE && page * PAGE_SIZE < response.total
            LoadResult.Page(apps, if (page > 1) page - 1 else null, if (more) page + 1 else null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { fragment.showError(e.message ?: e.toString()) }
            LoadResult.Error(e)
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
