package app.chat

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the hosting activity's ViewModel store, creation extras or factory, chosen by [kind].
 */
class ActivityViewModelSource(
    private val fragment: ProfileFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Every value comes from the hosting activity, so the resulting ViewModels are shared
        // across its fragments. Any kind other than 0 or 1 returns the factory.
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
