package app.transport

import com.google.firebase.encoders.DataEncoder

/**
 * What an upload needs from its backend: the encoder that writes the request body as JSON, and
 * the read timeout in milliseconds.
 */
class TransportBackend(val dataEncoder: DataEncoder, val readTimeout: Int)
