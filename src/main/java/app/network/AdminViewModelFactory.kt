/*
 * Creates a MyAppsViewModel over the admin API when the requested class is one MyAppsViewModel can
 * be assigned to, and throws for any other class.
 */
package app.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.MyAppsViewModel
import www.my1stopsolution.co.uk.network.AdminInterface

/** Makes the app picker's view model over the admin API. */
class AdminViewModelFactory(private val adminInterface: AdminInterface) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // require throws IllegalArgumentException with the class name for any view model this
        // factory cannot make.
        require(modelClass.isAssignableFrom(MyAppsViewModel::class.java)) { "Unknown view model: ${modelClass.name}" }
        return MyAppsViewModel(adminInterface) as T
    }
}
