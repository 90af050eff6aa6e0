/*
 * Declares the shapes of the site's and admin's JSON answers. Every property has a default, so the
 * types can be built with no arguments, and a missing field reads as its default. Lists default to
 * empty rather than null, so callers can iterate without a null check. The paged answers (pages,
 * posts, apps) carry the page number and a total besides their items.
 */
package www.my1stopsolution.co.uk.network.response

/** An error answer of the server: a message and, for form errors, a list of messages. */
data class ErrorBody(val message: String = "", val errors: List<ErrorItem?>? = null)

/**
 * field names the form input the message applies to and can be null.
 */
data class ErrorItem(val field: String? = null, val message: String? = null)

/**
 * access_token is the master token that later goes into "Bearer <master token>".
 */
data class MasterTokenResponse(val access_token: String = "", val token_type: String? = null)

data class InitApiResponse(val _id: String? = null, val init_updated_at: String? = null)

data class MessageResponse(val message: String? = null)

/** One page of the site's pages. */
data class GetAllPagesResponseList(
    val content: List<Content> = emptyList(),
    val page: Int = 1,
    val total: Int = 0
)

/** A page of the site. */
data class Content(val id: String? = null, val title: String? = null, val content: String? = null)

/**
 * parent is the parent category's id and can be null.
 */
data class Categories(val id: Int? = null, val name: String? = null, val parent: Int? = null, val slug: String? = null)

data class Tags(val id: Int? = null, val name: String? = null, val slug: String? = null)

data class AuthorData(val id: Int? = null, val name: String? = null)

data class FeaturedMedia(val url: String? = null, val alt: String? = null)

data class Image(val url: String? = null)

/**
 * Attributes nest three levels deep: an attribute holds Values entries, and each entry holds a
 * list of Value names.
 */
data class AttributesData(val name: String? = null, val values: List<Values>? = null)

data class Values(val name: String? = null, val value: List<Value>? = null)

data class Value(val name: String? = null)

/** A post of the site; categories and tags are ids. */
data class Post(
    val id: String = "",
    val title: String? = null,
    val excerpt: String? = null,
    val content: String? = null,
    val created_at: String? = null,
    val is_featured: Int = 0,
    val categories: List<Int> = emptyList(),
    val tags: List<Int> = emptyList()
)

/**
 * page defaults to 1 and total to 0, so a missing paging block reads as the first page with
 * nothing in it.
 */
data class PostsResponse(val data: List<Post> = emptyList(), val page: Int = 1, val total: Int = 0)

/** An app of the admin's account. */
data class AdminApp(val app_name: String? = null, val client_id: String? = null, val client_secret: String? = null)

data class AppsResponse(val data: List<AdminApp> = emptyList(), val page: Int = 1, val total: Int = 0)
