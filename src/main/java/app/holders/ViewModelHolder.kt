/*
 * Holds a value until the main thread delivers it. Dispatcher passes the value to a
 * MultiCallbackListener as a success, and invoke hands each result it receives to receiver.
 */
package app.holders

import app.callbacks.MultiCallbackListener
import app.chat.ResultCallback

/**
 * Holds a value until the main thread hands it to [receiver]: DeferredActionRunnable kind 1 makes
 * [dispatcher] deliver the value as a success to a MultiCallbackListener, which passes it back to
 * this holder (HomeActivity defers a clicked notification this way).
 */
class ViewModelHolder(value: Any?, private val receiver: (Any?) -> Unit) : ResultCallback {
    @JvmField
    val dispatcher = Dispatcher(value)

    /**
     * Returns Unit whatever the receiver does.
     */
    override fun invoke(result: Any?): Any? {
        receiver(result)
        return Unit
    }

    class Dispatcher(private val value: Any?) {
        /**
         * Always reports a success, even when the value is null.
         */
        fun dispatch(listener: MultiCallbackListener) = listener.onSuccess(value)
    }
}
