package viewmodel

import androidx.lifecycle.ViewModel

/** A shop screen's view model; this app has no such screen, and the factory refuses it. */
class BookmarkViewModel : ViewModel()
