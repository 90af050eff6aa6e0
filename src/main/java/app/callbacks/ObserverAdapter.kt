/*
 * Adapts a function value into a LiveData Observer. Each change is passed to the wrapped function,
 * and kind only matters for equality and for the exposed delegate, where it fixes the class the
 * function is expected to have. Equality compares that delegate with another observer's
 * functionDelegate, and hashCode uses the same function, so two adapters around equal functions
 * count as the same observer.
 */
package app.callbacks

import androidx.lifecycle.Observer
import app.chat.ValueDelegate
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: (Any?) -> Any?, private val kind: Int) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(data: Any?) {
        when (kind) {
            // Kind 0 needs a ResultHandler. A different function type throws ClassCastException
            // here.
            0 -> (function as ResultHandler).invoke(data)
            1 -> function.invoke(data)
            2 -> function.invoke(data)
            3 -> function.invoke(data)
            4 -> function.invoke(data)
            5 -> function.invoke(data)
            6 -> function.invoke(data)
            7 -> function.invoke(data)
            else -> function.invoke(data)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can be equal; anything
        // else, including null, gives false.
        if (other is Observer<*> && other is FunctionAdapter) {
            return when (kind) {
                // If the function is not of the class its kind names, the cast throws instead of
                // returning false.
                0 -> function as ResultHandler == other.functionDelegate
                1 -> function as FullViewChromeClient == other.functionDelegate
                2 -> function as DispatchLambda == other.functionDelegate
                3 -> function as DispatchLambda == other.functionDelegate
                4 -> function as ValueDelegate == other.functionDelegate
                5 -> function as DispatchLambda == other.functionDelegate
                6 -> function as DispatchLambda == other.functionDelegate
                7 -> function as DispatchLambda == other.functionDelegate
                else -> function as DispatchLambda == other.functionDelegate
            }
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = when (kind) {
            0 -> function as ResultHandler
            1 -> function as FullViewChromeClient
            2 -> function as DispatchLambda
            3 -> function as DispatchLambda
            4 -> function as ValueDelegate
            5 -> function as DispatchLambda
            6 -> function as DispatchLambda
            7 -> function as DispatchLambda
            else -> function as DispatchLambda
        }

    /**
     * Every kind hashes the wrapped function, which keeps the hash consistent with equals, since
     * equals compares that same function.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> function.hashCode()
        1 -> function.hashCode()
        2 -> function.hashCode()
        3 -> function.hashCode()
        4 -> function.hashCode()
        5 -> function.hashCode()
        6 -> function.hashCode()
        7 -> function.hashCode()
        else -> function.hashCode()
    }

}
