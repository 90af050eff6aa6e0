/*
 * Declares the Room tables the app caches server data in, one entity per table. Posts, bookmarks,
 * pages and both detail tables are keyed by a String id. Tags, categories and attributes are keyed
 * by an Int id. Flags such as is_featured are stored as Int columns that default to 0, and lists
 * such as categories and tags are held as single String columns.
 */
package www.my1stopsolution.co.uk.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A post as listed; [data] holds the post's JSON as the server sent it. */
@Entity(tableName = "posts")
data class PostsEntity(
    @PrimaryKey val post_id: String,
    val title: String? = null,
    val created_at: String? = null,
    val is_featured: Int = 0,
    val is_bookmarked: Int = 0,
    val attributes_data: String? = null,
    val categories: String? = null,
    val tags: String? = null,
    val data: String? = null
)

/**
 * Keyed by the tag's Int id, so saving a row whose id is already stored targets the same row.
 */
@Entity(tableName = "tags")
data class TagsEntity(@PrimaryKey val id: Int, val name: String? = null, val slug: String? = null)

@Entity(tableName = "bookmarks")
data class BookmarkEntity(@PrimaryKey val post_id: String, val data: String? = null)

/**
 * parent is a nullable Int, so a category can be stored with no parent.
 */
@Entity(tableName = "categories")
data class CategoryEntity(@PrimaryKey val id: Int, val name: String? = null, val parent: Int? = null)

@Entity(tableName = "pages")
data class PagesEntity(@PrimaryKey val page_id: String, val title: String? = null, val data: String? = null)

@Entity(tableName = "attributes")
data class AttributesEntity(@PrimaryKey val id: Int, val name: String? = null, val data: String? = null)

/**
 * Keyed by the same String post id type as posts, with the whole detail kept in one data column.
 */
@Entity(tableName = "post_details")
data class PostDetailsEntity(@PrimaryKey val post_id: String, val data: String? = null)

@Entity(tableName = "page_details")
data class PageDetailsEntity(@PrimaryKey val page_id: String, val data: String? = null)
