/*
 * Supplies a ViewModel dependency from the activity on demand: kind 0 returns its ViewModelStore,
 * and every other kind returns its default creation extras.
 */
package app.callbacks

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity

class ViewModelSource(private val activity: EmptyActivity, private val kind: Int): () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }

}
