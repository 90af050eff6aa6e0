/*
 * Feeds the view model's state flow to a BookmarkFlowCollector with selector 0.
 */
package app.chat

class ObserveBookmarksCoroutine(
    val owner: BookmarkFragment
) {
    suspend fun run() {
        owner.viewModel.stateFlow.collect(BookmarkFlowCollector(owner, 0))
    }
}
