/*
 * Four view models with no fields or methods, so each holds nothing beyond what ViewModel gives.
 */
package viewmodel

import androidx.lifecycle.ViewModel

// The shop screens' view models: this app has no such screen, and the factory refuses them.
class ProductDetailsViewModel : ViewModel()
class ReviewsViewModel : ViewModel()
class CartViewModel : ViewModel()
class BookmarkViewModel : ViewModel()
