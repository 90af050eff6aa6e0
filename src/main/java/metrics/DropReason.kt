package metrics

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/**
 * Why events were dropped, as reported in the client metrics (the spelling is the library's).
 */
enum class DropReason(val reason: LogEventDropped.Reason) {
    INVALID_PAYLOD(LogEventDropped.Reason.INVALID_PAYLOD),
}
