package app.chat

import www.my1stopsolution.co.uk.base.AppDatabase

/**
 * Clears every table of the app database, using [owner]'s context.
 */
class ClearDatabaseAction(private val owner: ToastFragment) {
    fun execute() {
        // requireContext throws IllegalStateException when the fragment is not attached, and then
        // nothing is cleared.
        AppDatabase.getInstance(owner.requireContext()).clearAllTables()
    }
}
