/*
 * Exposes two narrow wrappers over the transport runtime's persistence. Events records uploaded
 * events as successful, and Metrics adds dropped-event counts to the client health metrics. Each
 * wrapper takes its store at construction and offers only that one operation.
 */
package upload

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent

/**
 * The two records an upload updates: the event store, where uploaded events are marked done, and
 * the metrics store, which counts the events that were dropped.
 */
class EventUploader(eventStore: EventStore, metricsStore: ClientHealthMetricsStore) {
    val eventStore = Events(eventStore)
    val metricsCounter = Metrics(metricsStore)

    class Events(private val store: EventStore) {
        /** Removes the uploaded events from the store. */
        fun markSuccessful(events: Iterable<*>) {
            // Each element is cast to PersistedEvent, so an element of any other type throws
            // ClassCastException before the store is touched.
            store.recordSuccess(events.map { it as PersistedEvent })
        }
    }

    class Metrics(private val store: ClientHealthMetricsStore) {
        /** Adds count dropped events of logSource, for reason, to the client metrics. */
        fun recordDropped(count: Long, reason: LogEventDropped.Reason, logSource: String) {
            store.recordLogEventDropped(count, reason, logSource)
        }
    }
}
