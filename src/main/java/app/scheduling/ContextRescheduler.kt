/*
 * Wraps an event store in a nested ContextStore that exposes only the active-context query, and
 * keeps it beside the scheduler the caller uses for each returned context.
 */
package app.scheduling

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * What rescheduling needs: the transport contexts that still have stored events, and the
 * scheduler that schedules an upload for each of them again.
 */
class ContextRescheduler(eventStore: EventStore, val scheduler: WorkScheduler) {
    /**
     * Built once from the constructor's store; the raw store is not kept as a property of this
     * class.
     */
    val store = ContextStore(eventStore)

    class ContextStore(private val eventStore: EventStore) {
        /** The contexts with events waiting to be uploaded. */
        fun loadContexts(): Iterable<TransportContext> = eventStore.loadActiveContexts()
    }
}
