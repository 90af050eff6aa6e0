/*
 * A coroutine body that replaces the offline page table with the given list on the IO dispatcher.
 * Pages without an id are dropped, since the entity is built from one.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.entity.PagesEntity
import www.my1stopsolution.co.uk.network.response.GetAllPagesResponseList

/** Stores a fetched list of pages as the pages kept offline, in place of the ones stored before. */
class SubmitPostJob(
    private val presenter: SiteViewModel,
    private val pages: GetAllPagesResponseList
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = presenter.repository.dao!!
        withContext(Dispatchers.IO) {
            // Deletes first, so pages missing from the new list do not survive the refresh.
            dao.deleteAllPages()
            dao.insertPages(pages.content.mapNotNull { page -> page.id?.let { PagesEntity(it, page.title) } })
        }
    }
}
