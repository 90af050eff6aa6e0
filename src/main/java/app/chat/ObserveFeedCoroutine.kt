/*
 * Feeds the view model's state flow to a BookmarkFlowCollector with selector 1.
 */
package app.chat

class ObserveFeedCoroutine(
    val owner: BookmarkFragment
) {
    suspend fun run() {
        owner.viewModel.stateFlow.collect(BookmarkFlowCollector(owner, 1))
    }
}
