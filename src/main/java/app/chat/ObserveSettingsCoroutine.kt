/*
 * Feeds the view model's state flow to a BookmarkFlowCollector with selector 2.
 */
package app.chat

class ObserveSettingsCoroutine(
    val owner: BookmarkFragment
) {
    suspend fun run() {
        owner.viewModel.stateFlow.collect(BookmarkFlowCollector(owner, 2))
    }
}
