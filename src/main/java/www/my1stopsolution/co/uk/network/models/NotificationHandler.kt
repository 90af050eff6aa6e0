/*
 * Holds the data a notification carries, and the request body that asks for a master token.
 */
package www.my1stopsolution.co.uk.network.models

/** A notification's data: [type] is post, page (the pages without an [id]), web or chat; [id] or [url] names what to open. */
data class NotificationHandler(val type: String? = null, val id: String? = null, val url: String? = null, val title: String? = null)

data class MasterTokenRequest(val client_id: String, val client_secret: String)
