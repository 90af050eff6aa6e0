/*
 * Receives each PagingData emission from the pages flow, logs it, and passes it to the fragment's
 * custom pages view for display.
 */
package app.chat

import androidx.paging.PagingData
import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import www.my1stopsolution.co.uk.network.response.GetAllPagesResponseList

@Suppress("unused")
class PagesFlowCollector(
    val owner: PagesFragment
) : FlowCollector<PagingData<GetAllPagesResponseList>> {
    override suspend fun emit(pagingData: PagingData<GetAllPagesResponseList>) {
        AppLogger.log("Inside submit list")
        owner.binding.custPagesView.updateListView(pagingData)
    }
}
