package app.chat

/**
 * Coroutine job that collects paging data from the ViewModel and delegates to PagingDataCollector.
 */
class CollectPagingDataJob(
    val owner: AppsFragment
) {
    suspend fun collect() {
        // This always uses type 0, so pages go to the grid view. It suspends until the flow ends
        // or is cancelled.
        this.owner.viewModel.pagingFlow.collect(PagingDataCollector(this.owner, 0))
    }
}
