/*
 * Returns the activity's default `ViewModel` factory, reading it from the activity on every call
 * rather than holding a copy.
 */
package app.callbacks

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

class HomeViewModelFactoryProvider(
    private val activity: HomeActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
