/*
 * Lets a back-press handler defer to a screen's own navigation history.
 */
package app.ui

/** A screen with its own history: back goes back in it first (BackPressHandler's default kind). */
interface NavigationHost {
    fun goBack()
}
