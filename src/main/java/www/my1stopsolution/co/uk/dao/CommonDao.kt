/*
 * Room DAO for a local store of posts, pages, categories, tags, attributes, bookmarks and per-item
 * detail rows. The @Upsert methods insert new rows or update rows whose primary key already
 * exists. The queries return whole tables, paged slices or rows matched by id. Bookmark state
 * lives in two places: the is_bookmarked column of posts and the bookmarks table. Changing it
 * therefore takes calls on both, such as updateBookmark together with insertAllBookmarks or
 * removeBookmark. Every method suspends except getPostsByFilters, which is a blocking call.
 */
package www.my1stopsolution.co.uk.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Upsert
import androidx.sqlite.db.SupportSQLiteQuery

import java.util.ArrayList

import www.my1stopsolution.co.uk.entity.AttributesEntity
import www.my1stopsolution.co.uk.entity.BookmarkEntity
import www.my1stopsolution.co.uk.entity.CategoryEntity
import www.my1stopsolution.co.uk.entity.PageDetailsEntity
import www.my1stopsolution.co.uk.entity.PagesEntity
import www.my1stopsolution.co.uk.entity.PostDetailsEntity
import www.my1stopsolution.co.uk.entity.PostsEntity
import www.my1stopsolution.co.uk.entity.TagsEntity

@Dao
interface CommonDao {
    @Upsert
    suspend fun insertPosts(list: List<PostsEntity>)

    @Upsert
    suspend fun insertCategories(list: List<CategoryEntity>)

    @Upsert
    suspend fun insertTags(tags: List<TagsEntity>)

    @Upsert
    suspend fun insertAllBookmarks(list: List<BookmarkEntity>)

    /**
     * Room expands IN (:id) into one bound parameter per list element. An empty list therefore
     * matches no rows.
     */
    @Query("SELECT * FROM posts WHERE post_id IN (:id)")
    suspend fun getBookmarkedPosts(id: ArrayList<String>): List<PostsEntity>

    @Query("SELECT * FROM posts WHERE is_bookmarked = 1")
    suspend fun getBookmarkPosts(): List<PostsEntity>

    @Query("SELECT * FROM tags")
    suspend fun getAllTags(): List<TagsEntity>

    /**
     * This does a substring match on name or slug, and SQLite LIKE ignores case for ASCII. An
     * empty searchValue gives '%%', which matches every row whose name or slug is not null. For
     * example, limit 20 with offset 40 skips 40 matches and returns up to 20 more.
     */
    @Query("SELECT * FROM tags WHERE (name LIKE '%' || :searchValue || '%' OR slug LIKE '%' || :searchValue || '%') LIMIT :limit OFFSET :offset")
    suspend fun getTags(limit: Int, offset: Int,searchValue: String): List<TagsEntity>

    @Query("SELECT * FROM tags WHERE name LIKE '%' || :searchValue || '%' OR slug LIKE '%' || :searchValue || '%'")
    suspend fun getAllTagsSearch(searchValue: String): List<TagsEntity>

    @Query("SELECT * FROM posts ORDER BY created_at DESC LIMIT :limit OFFSET :offset")
    suspend fun getLatestPosts(limit: Int, offset: Int): List<PostsEntity>

    @Query("SELECT * FROM posts ORDER BY created_at ASC LIMIT :limit OFFSET :offset")
    suspend fun getOldestPosts(limit: Int, offset: Int): List<PostsEntity>

    /**
     * The CASE gives featured rows the sort key 0 and all other rows 1, so featured posts come
     * first. The order inside each group is not specified.
     */
    @Query("SELECT * FROM posts ORDER BY CASE WHEN is_featured=1 THEN 0 ELSE 1 END LIMIT :limit OFFSET :offset")
    suspend fun getFeaturedPosts(limit: Int, offset: Int): List<PostsEntity>

    @Query("SELECT count(*) FROM posts")
    suspend fun getPostsTotalCount(): Int

    /**
     * The caller builds the full SQL. observedEntities names posts as the table the query reads.
     * Room rejects main-thread calls to this blocking method unless the database allows them.
     */
    @RawQuery(observedEntities = [PostsEntity::class])
    fun getPostsByFilters(query: SupportSQLiteQuery): List<PostsEntity>

    /**
     * The result is a list, and it is empty when no post has this id.
     */
    @Query("SELECT * FROM posts WHERE post_id = :id")
    suspend fun getPostDetailsFromPostsTable(id: String): List<PostsEntity>

    @Query("SELECT * FROM pages WHERE page_id = :id")
    suspend fun getPageDetailsFromPagesTable(id: String): List<PagesEntity>

    @Query("DELETE FROM bookmarks WHERE post_id IN (:id)")
    suspend fun removeBookmark(id: ArrayList<String>)

    @Query("SELECT * FROM bookmarks WHERE post_id IN (:id)")
    suspend fun getBookmarksByIds(id: ArrayList<String>): List<BookmarkEntity>

    /**
     * isAdded is stored as given. getBookmarkPosts only picks rows where is_bookmarked is 1.
     */
    @Query("UPDATE posts SET is_bookmarked = :isAdded WHERE post_id IN (:id)")
    suspend fun updateBookmark(id: ArrayList<String>, isAdded: Int)

    @Query("DELETE FROM bookmarks WHERE post_id IN (:id)")
    suspend fun updateBookmarkInBookmarksTable(id: ArrayList<String>)

    @Query("SELECT * FROM bookmarks")
    suspend fun getAllBookmarks() : List<BookmarkEntity>

    @Query("SELECT * FROM categories")
    suspend fun getAllCategories(): List<CategoryEntity>

    @Query("SELECT * from pages")
    suspend fun getAllPages(): List<PagesEntity>

    @Upsert
    suspend fun insertPages(list: List<PagesEntity>)

    @Query("SELECT * FROM attributes")
    suspend fun getAllAttributes(): List<AttributesEntity>

    @Upsert
    suspend fun insertAttributes(list: List<AttributesEntity>)

    /**
     * When no detail row exists for the id, Room returns an empty list.
     */
    @Query("SELECT * FROM post_details WHERE post_id = :id")
    suspend fun getPostDetails(id: String) : List<PostDetailsEntity>?

    @Upsert
    suspend fun insertPostDetails(postDetails: PostDetailsEntity)

    @Query("SELECT * FROM page_details WHERE page_id = :id")
    suspend fun getPageDetails(id: String) : List<PageDetailsEntity>?

    @Upsert
    suspend fun insertPageDetails(page: PageDetailsEntity)

    /**
     * This clears every row of pages. page_details rows are left untouched.
     */
    @Query("DELETE FROM pages")
    suspend fun deleteAllPages()
}
