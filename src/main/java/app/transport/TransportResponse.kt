package app.transport

import java.net.URL

/**
 * The outcome of an upload: the HTTP status code, the Location URL of a redirect (else null),
 * and how long the server asks to wait before the next upload, in milliseconds.
 */
class TransportResponse(val code: Int, val redirectUrl: URL?, val nextRequestWaitMillis: Long)
