/*
 * Builds ViewModels for ViewModelProvider from one RepositoryBase passed in at construction. The
 * create method picks a branch by the requested class. It then casts that shared repository to the
 * concrete repository type the chosen ViewModel takes. So the factory only succeeds when the
 * caller supplies the matching repository.
 */
package app.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.BookmarkViewModel
import viewmodel.CartViewModel
import viewmodel.SiteViewModel
import viewmodel.LoginViewModel
import viewmodel.ProductDetailsViewModel
import viewmodel.ProfileViewModel
import viewmodel.ReviewsViewModel
import base.RepositoryBase
import repository.SiteRepository
import repository.LoginRepository
import repository.ProfileRepository

class RepositoryViewModelFactory(private val repository: RepositoryBase) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Branches are tested in order, and the first whose class can be assigned to the
            // requested type wins, so a request for a supertype such as ViewModel itself also
            // matches here.
            modelClass.isAssignableFrom(SiteViewModel::class.java) -> {
                // Throws ClassCastException when the shared repository is not a SiteRepository.
                SiteViewModel(repository as SiteRepository) as T
            }
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(repository as LoginRepository) as T
            }
            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) -> {
                // This type and the three others below that throw are recognised, but no instance
                // is built and the request fails with ClassCastException.
                throw ClassCastException()
            }
            modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> {
                throw ClassCastException()
            }
            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
                ProfileViewModel(repository as ProfileRepository) as T
            }
            modelClass.isAssignableFrom(CartViewModel::class.java) -> {
                throw ClassCastException()
            }
            modelClass.isAssignableFrom(BookmarkViewModel::class.java) -> {
                throw ClassCastException()
            }
            else -> {
                // Any class not listed above ends here.
                throw IllegalArgumentException("------ViewModel Class not found!")
            }
        }
    }
}
