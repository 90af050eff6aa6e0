package app.chat

import www.my1stopsolution.co.uk.network.APIData

/**
 * Callback that removes the selected bookmarks from a map when called with true
 * and saves the remaining bookmarks.
 */
class BookmarkRemovalCallback(
    val selectedIds: ArrayList<String>,
    val bookmarks: HashMap<String, Any>,
    val fragment: SplashFragment,
    val type: Int,
) : Function1<Any?, Any?> {

    override fun invoke(result: Any?): Any? {
        // A non-Boolean result throws ClassCastException. With false, the map is left unchanged
        // and nothing is saved.
        result as Boolean
        if (result) {
            for (i in this.selectedIds) {
                // Ids missing from the map are ignored by remove.
                this.bookmarks.remove(i)
            }
            // A copy is saved, so later changes to bookmarks do not change the saved map.
            APIData.getInstance().saveBookmarkList(HashMap(this.bookmarks), this.fragment.requireContext())
        }
        return Unit
    }
}
