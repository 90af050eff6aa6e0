/*
 * Saves a copy of the given bookmark map, then removes the listed entries from the stored bookmark
 * list and writes it back, all synchronously; the fragment must be attached.
 */
package app.chat

import www.my1stopsolution.co.uk.network.APIData

class RemoveBookmarksCoroutine(
    val bookmarks: HashMap<String, String>,
    val fragment: BookmarkFragment,
    val removedBookmarks: ArrayList<String>
) {
    fun run() {
        APIData.instance.saveBookmarkList(HashMap<String, String>(bookmarks), fragment.requireContext())
        var bookmarkData = APIData.instance.getBookmarkData(fragment.requireContext())
        bookmarkData.removeAll(removedBookmarks)
        APIData.instance.setBookmarkData(fragment.requireContext(), bookmarkData)
    }
}
