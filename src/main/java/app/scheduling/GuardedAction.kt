package app.scheduling

/**
 * An action to run inside a critical section of the event store.
 */
class GuardedAction(val action: Runnable)
