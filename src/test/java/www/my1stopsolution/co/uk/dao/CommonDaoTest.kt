/*
 * Runs CommonDao against an in-memory Room database made for each test instance and closed after
 * it. Three posts with different created values, one featured flag and JSON-array strings for
 * categories, tags and attributes cover ordering, bookmark and filter queries. The tag test
 * inserts its own rows.
 */
package www.my1stopsolution.co.uk.dao

import androidx.room.Room
import app.chat.postFilterQuery
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import www.my1stopsolution.co.uk.base.AppDatabase
import www.my1stopsolution.co.uk.entity.BookmarkEntity
import www.my1stopsolution.co.uk.entity.PostsEntity
import www.my1stopsolution.co.uk.entity.TagsEntity

@RunWith(RobolectricTestRunner::class)
class CommonDaoTest {
    /**
     * allowMainThreadQueries is needed because runBlocking runs the queries on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.commonDao()

    /**
     * Positional arguments to PostsEntity; the 0 after featured is fixed for every post.
     */
    private fun post(id: String, created: String, featured: Int = 0, categories: String = "[]", tags: String = "[]", attributes: String? = null) =
        PostsEntity(id, "Post $id", created, featured, 0, attributes, categories, tags)

    private fun List<PostsEntity>.ids() = map { it.post_id }

    private val posts = listOf(
        post("a", "2025-01-02", categories = """["1","3"]""", tags = """["7"]""", attributes = """["O'Neil"]"""),
        post("b", "2025-01-03", featured = 1, categories = """["11"]""", tags = """["7"]"""),
        post("c", "2025-01-01", categories = """["3"]""")
    )

    @After
    fun close() = db.close()

    @Test
    fun postsComeNewestOldestOrFeaturedFirst() = runBlocking {
        dao.insertPosts(posts)
        // By created value, b is newest and c is oldest.
        assertEquals(listOf("b", "a", "c"), dao.getLatestPosts(10, 0).ids())
        assertEquals(listOf("c", "a", "b"), dao.getOldestPosts(10, 0).ids())
        assertEquals("b", dao.getFeaturedPosts(10, 0).first().post_id)
        // The featured order still returns all three posts, with the featured one first.
        assertEquals(3, dao.getFeaturedPosts(10, 0).size)
        assertEquals(3, dao.getPostsTotalCount())
    }

    @Test
    fun tagsAreFoundByNameOrSlug() = runBlocking {
        dao.insertTags(listOf(TagsEntity(1, "Android", "android"), TagsEntity(2, "Small business", "smb"), TagsEntity(3, "Apps", "apps")))
        // Search matches the slug or the name regardless of case: "BUSI" finds "Small business".
        assertEquals(listOf(2), dao.getAllTagsSearch("smb").map { it.id })
        assertEquals(listOf(2), dao.getAllTagsSearch("BUSI").map { it.id })
        // All three names contain "a", but with these paging arguments only tag 2 comes back.
        assertEquals(listOf(2), dao.getTags(1, 1, "a").map { it.id })
        assertEquals(3, dao.getAllTags().size)
    }

    @Test
    fun bookmarksAreMarkedAndRemoved() = runBlocking {
        dao.insertPosts(posts)
        // updateBookmark sets the flag on post rows; the separate bookmark table is filled through
        // insertAllBookmarks.
        dao.updateBookmark(arrayListOf("a", "c"), 1)
        assertEquals(setOf("a", "c"), dao.getBookmarkPosts().ids().toSet())
        dao.updateBookmark(arrayListOf("a"), 0)
        assertEquals(listOf("c"), dao.getBookmarkPosts().ids())
        // getBookmarkedPosts looks posts up by id whatever their flag: a is unflagged by now but
        // still returned.
        assertEquals(listOf("a", "c"), dao.getBookmarkedPosts(arrayListOf("a", "c")).ids().sorted())

        dao.insertAllBookmarks(listOf(BookmarkEntity("a"), BookmarkEntity("c")))
        dao.removeBookmark(arrayListOf("c"))
        assertEquals(listOf("a"), dao.getAllBookmarks().map { it.post_id })
    }

    @Test
    fun postFilterMatchesWholeQuotedValues() = runBlocking {
        dao.insertPosts(posts)
        // Category "1" must not match b's "11", because the filter matches whole quoted values.
        assertEquals(listOf("a"), dao.getPostsByFilters(postFilterQuery(null, "1", null)).ids())
        assertEquals(listOf("a", "c"), dao.getPostsByFilters(postFilterQuery(null, "3", null)).ids())
        // Results come newest first.
        assertEquals(listOf("b", "a"), dao.getPostsByFilters(postFilterQuery(null, null, "7")).ids())
        // All three filters combine, and the apostrophe value still matches.
        assertEquals(listOf("a"), dao.getPostsByFilters(postFilterQuery("O'Neil", "3", "7")).ids())
    }
}
