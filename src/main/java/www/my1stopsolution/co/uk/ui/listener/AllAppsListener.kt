/*
 * Carries one error message, as text, to the implementing screen.
 */
package www.my1stopsolution.co.uk.ui.listener

/** What the app picker's view model and loader report to the screen. */
interface AllAppsListener {
    fun showError(msg: String)
}
