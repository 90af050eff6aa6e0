package app.chat

import androidx.fragment.app.Fragment
import app.callbacks.DispatchLambda

/** A screen that can tell the user something in a short message (DispatchLambda kind 5). */
open class ToastHost : Fragment() {
    fun showMessage(message: String) {
        DispatchLambda(this, 5).invoke(message)
    }
}
