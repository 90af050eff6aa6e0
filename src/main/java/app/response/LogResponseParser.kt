package app.response

import com.google.android.datatransport.cct.internal.LogResponse
import java.io.BufferedReader

/**
 * Reads the upload server's JSON answer, whose nextRequestWaitMillis field says how long to
 * wait before the next upload. A body without that field throws IOException.
 */
object LogResponseParser {
    fun parse(reader: BufferedReader): LogResponse = LogResponse.fromJson(reader)
}
