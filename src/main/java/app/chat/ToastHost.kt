/*
 * Screens extending this class show a short message by passing it to a DispatchLambda of kind 5.
 */
package app.chat

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.callbacks.DispatchLambda

/** A screen that can tell the user something in a short message (DispatchLambda kind 5). */
open class ToastHost(@LayoutRes layout: Int) : Fragment(layout) {
    fun showMessage(message: String) {
        DispatchLambda(this, 5).invoke(message)
    }
}
