/*
 * Starts a SubmitPostJob for one page response in the view model's scope, so the work follows the
 * view model's lifetime and this call returns without waiting for it.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.viewmodel.SubmitPostJob
import kotlinx.coroutines.launch
import www.my1stopsolution.co.uk.network.response.GetAllPagesResponseList

@Suppress("unused")
class SubmitPagesCoroutine(
    val owner: PagesFragment,
    val pagesResponse: GetAllPagesResponseList
) {
    suspend fun run() {
        val presenter = owner.viewModel

        presenter.viewModelScope.launch(block = SubmitPostJob(
            presenter, pagesResponse))
    }
}
