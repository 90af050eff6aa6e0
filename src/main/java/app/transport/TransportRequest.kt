package app.transport

import java.net.URL

/**
 * One upload: the URL it is posted to, the body the backend's encoder writes, and the API key
 * sent in the X-Goog-Api-Key header when it is not null.
 */
class TransportRequest(val url: URL, val body: Any, val apiKey: String?)
