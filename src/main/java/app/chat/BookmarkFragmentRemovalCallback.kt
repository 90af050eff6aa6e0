/*
 * Finishes a bookmark removal. On success it drops the removed ids from map, stores the rest as
 * the bookmark list and refreshes fragment.
 */
package app.chat

import www.my1stopsolution.co.uk.network.APIData

class BookmarkFragmentRemovalCallback(val list: ArrayList<String>, val map: HashMap<String, Any>, val fragment: BookmarkFragment) : Function1<Boolean, Unit> {
    /**
     * When false, the map and the saved list stay unchanged.
     */
    override fun invoke(p1: Boolean) {
        if (p1) {
            // Ids that are not in map are simply ignored by remove.
            for( id in  list ) {
                map.remove(id);
            }
            run {
                // A copy is saved, so later changes to map do not alter what was stored.
                APIData.getInstance().saveBookmarkList(java.util.HashMap(map),fragment.requireContext())
            }
            fragment.onRefreshButtonClick()
        }
    }
}
