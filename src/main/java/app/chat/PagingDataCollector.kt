package app.chat

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that passes paging data to the grid view (type 0) or the list view of the owner's AMSMyAppsView.
 */
class PagingDataCollector(
    val owner: AppsFragment,
    val type: Int,
) : FlowCollector<PagingData<Any>> {

    override suspend fun emit(value: PagingData<Any>) {
        // Type 0 updates the grid view; any other value updates the list view.
        when (type) {
            0 -> this.owner.amsApp.updateGridView(value)
            else -> this.owner.amsApp.updateListView(value)
        }
    }
}
