/*
 * Feeds each paged result from the view model's pages flow into PagesFlowCollector.
 */
package app.chat

@Suppress("unused")
class ObservePagesCoroutine(
    val owner: PagesFragment
) {
    suspend fun run() {
        owner.viewModel.pages.collect(PagesFlowCollector(owner))
    }
}
