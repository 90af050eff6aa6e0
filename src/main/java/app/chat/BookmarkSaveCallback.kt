/*
 * When the result flag is true, every id in bookmarks is removed from bookmarkMap and the
 * remaining entries are saved. A false flag leaves everything unchanged. Kind 0 and every other
 * kind run the same steps.
 */
package app.chat

import www.my1stopsolution.co.uk.network.APIData

class BookmarkSaveCallback(val bookmarks: ArrayList<String>, val bookmarkMap: HashMap<String, Any?>, val owner: PagesFragment, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        when (kind) {
            0 -> {
                if (p1){
                    bookmarks.forEach {
                        // Mutates the caller's map in place. For example, {a,b,c} minus [a,c]
                        // leaves {b}, which is then saved.
                        bookmarkMap.remove(it)
                    }
                    // Passes a new HashMap, so later edits to bookmarkMap do not change the saved
                    // argument.
                    APIData.getInstance().saveBookmarkList(
                        HashMap(bookmarkMap),
                        owner.requireContext()
                    )
                }
            }
            else -> {
                if (p1){
                    bookmarks.forEach {
                        bookmarkMap.remove(it)
                    }
                    APIData.getInstance().saveBookmarkList(
                        HashMap(bookmarkMap),
                        owner.requireContext()
                    )
                }
            }
        }
    }
}
