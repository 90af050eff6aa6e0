package app.scheduling

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * Schedules an upload again for every transport context that still has stored events.
 */
class ContextRescheduler(eventStore: EventStore, val scheduler: WorkScheduler) {
    val store = ContextStore(eventStore)

    class ContextStore(private val eventStore: EventStore) {
        /** The contexts with events waiting to be uploaded. */
        fun loadContexts(): Iterable<TransportContext> = eventStore.loadActiveContexts()
    }
}
