/*
 * Kind 0 returns the activity's `viewModelStore` and any other kind its default creation extras,
 * each read fresh on every call.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

class ViewModelStoreProvider(
    private val activity: HomeActivity,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = when (this.kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
