/*
 * Collects one view-model stream of bookmarked-post load states for BookmarkFragment. Null values
 * are ignored, and so is everything once the fragment is no longer added. It shares the fragment's
 * savedPosts map, dao and post list with the fragment's own code.
 */
package app.chat

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import www.my1stopsolution.co.uk.entity.BookmarkEntity
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.PostsResponse

/**
 * Takes the bookmarked posts' load state of [owner]'s view model; [index] picks the part:
 * 0 shows the posts (the saved ones when the load failed), 1 saves the fetched posts (map of saved
 * posts and database), 2 marks the stored bookmark ids on the list.
 */
class BookmarkFlowCollector(
    private val owner: BookmarkFragment,
    private val index: Int
) : FlowCollector<Resource<PostsResponse>?> {
    override suspend fun emit(value: Resource<PostsResponse>?) {
        if (value == null || !owner.isAdded) return
        val postView = owner.binding.postView
        when (index) {
            0 -> {
                // Any state other than success, loading included, falls back to the saved posts of
                // the stored ids. An empty result, or no saved posts, shows the empty bookmark
                // view.
                val posts = if (value is Resource.Success) value.value.data else owner.savedBookmarkedPosts()
                postView.setPosts(posts.map { it.toPostValue() })
                if (posts.isEmpty()) postView.showEmptyBookmark()
            }
            1 -> if (value is Resource.Success) {
                val gson = Gson()
                val context = owner.requireContext().applicationContext
                // Each fetched post replaces the JSON stored under its id. The copy below is taken
                // before the IO switch, so the IO block works on a snapshot rather than the live
                // map.
                value.value.data.forEach { owner.savedPosts[it.id] = gson.toJson(it) }
                val saved = HashMap(owner.savedPosts)
                withContext(Dispatchers.IO) {
                    APIData.getInstance().saveBookmarkList(saved, context)
                    // Each post goes in through toEntity with true. Each BookmarkEntity pairs the
                    // post's id with the JSON just saved for it.
                    owner.dao.insertPosts(value.value.data.map { it.toEntity(true, gson) })
                    owner.dao.insertAllBookmarks(value.value.data.map { BookmarkEntity(it.id, saved[it.id]) })
                }
            }
            else -> postView.refreshAdapterDataString(APIData.getInstance().getBookmarkData(owner.requireContext()))
        }
    }
}
