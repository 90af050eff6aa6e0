/*
 * Pages the admin's apps through a Pager whose source, an AppsLoader, is kept so that search
 * changes can invalidate it. The flow is cached in viewModelScope, so its collectors share the
 * loaded pages. Logout goes through the admin interface and posts the raw Retrofit response.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.callbacks.ActionFunction0
import app.chat.AppsFragment
import app.chat.PagingDataCollector
import app.loader.AppsLoader
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.AdminInterface
import www.my1stopsolution.co.uk.ui.listener.AllAppsListener

/** The app picker's view model: the admin's apps, paged and searched, and the admin's logout. */
class MyAppsViewModel(val adminInterface: AdminInterface) : ViewModel() {
    val token: String get() = "Bearer ${API.AMSAdminToken}"
    var listener: AllAppsListener? = null
    var appsFragment: AppsFragment? = null
    private var loader: AppsLoader? = null

    /** Narrows the apps to those whose name holds it; a change reloads them. */
    var searchText = ""
        set(value) {
            // Equal text is ignored, so entering the same query again does not trigger a reload.
            if (field == value) return
            field = value
            // Invalidating makes the Pager call its factory for a fresh loader, which is stored
            // again; before the first load loader is null and nothing happens.
            loader?.invalidate()
        }

    val pagingFlow: Flow<PagingData<Any>> =
        Pager(PagingConfig(pageSize = AppsLoader.PAGE_SIZE, initialLoadSize = AppsLoader.PAGE_SIZE)) {
            (ActionFunction0(this, 4).invoke() as AppsLoader).also { loader = it }
        }.flow.cachedIn(viewModelScope)

    private val logout = MutableLiveData<Response<*>>()
    val logoutResponse: LiveData<Response<*>> get() = logout

    /** Feeds the apps to [fragment]'s list view for as long as the caller's scope lives. */
    suspend fun loadListView(fragment: AppsFragment) {
        appsFragment = fragment
        pagingFlow.collect(PagingDataCollector(fragment, 1))
    }

    /** Logs the admin out; the server's answer, successful or not, goes to [logoutResponse]. */
    suspend fun performLogout(viewModel: MyAppsViewModel) {
        try {
            // Works on the view model passed in, not necessarily this one, and setting value
            // requires the main thread.
            viewModel.logout.value = viewModel.adminInterface.logout(viewModel.token)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; any other error goes to the
            // listener, and nothing is posted to logoutResponse.
            throw e
        } catch (e: Exception) {
            viewModel.listener?.showError(e.message ?: e.toString())
        }
    }
}
