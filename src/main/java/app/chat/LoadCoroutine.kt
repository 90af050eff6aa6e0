/*
 * Writes a copy of the bookmarks map to the store, then reads the stored ids back, so the view
 * model and the list both get exactly what was saved.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import www.my1stopsolution.co.uk.network.APIData

/**
 * The post list's reload after bookmarks were removed from [bookmarks] (the saved posts by id): it
 * saves the map and marks the list with the stored bookmark ids.
 */
class LoadCoroutine(
    private val bookmarks: HashMap<String, Any?>,
    private val fragment: ViewFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        // A copy is passed, so later changes to bookmarks do not alter what was stored.
        APIData.getInstance().saveBookmarkList(HashMap(bookmarks), context)
        val ids = APIData.getInstance().getBookmarkData(context)
        fragment.getViewModel().bookmarkIds = ids
        fragment.getBinding().postView.refreshAdapterDataString(ids)
    }
}
