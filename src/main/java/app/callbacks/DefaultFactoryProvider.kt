/*
 * Supplies the activity's default ViewModel factory, read fresh from the activity each time the
 * function is invoked.
 */
package app.callbacks

import androidx.lifecycle.ViewModelProvider
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity

class DefaultFactoryProvider(private val activity: EmptyActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
