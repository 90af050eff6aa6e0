/*
 * Removes one bookmark item from the post view, then shows the empty state if the given list is
 * empty and refreshes the count.
 */
package app.chat

@Suppress("unused")
class RemoveBookmarkCoroutine(
    val fragment: BookmarkFragment,
    val id: String,
    val list: ArrayList<String>
) {
    suspend fun run() {
        try {
            fragment.binding.postView.removeItemById(id)
        } catch (e: Exception) {
            // If removal throws, the empty-state check and count refresh are skipped.
            return
        }
        try {
            if (list.isEmpty()) {
                fragment.binding.postView.showEmptyBookmark()
            }
            fragment.binding.postView.refreshCountFromAdapter()
        } catch (e: Exception) {
            //  ignore
        }
    }
}
