package fragments

import android.os.Handler
import android.os.Looper
import app.chat.HomeFragment
import kotlin.jvm.internal.Ref
import www.my1stopsolution.co.uk.network.APIData

/**
 * Waits on the main thread for the settings a HomeFragment shows (in MainActivity the loading
 * screen may still be storing them): once stored they go into [settings] and [callback] goes on;
 * after [MAX_ATTEMPTS] checks it is told that there is nothing to show. [done] ends the wait.
 */
class MainThreadTask(
    private val fragment: HomeFragment,
    private val settings: Ref.ObjectRef<*>,
    private val done: Ref.BooleanRef,
    private val callback: LoadCallback,
    private val attempt: Int,
) : Runnable {
    override fun run() {
        if (done.element || !fragment.isAdded) return
        val stored = APIData.getInstance().getSettingsData(fragment.requireContext())
        when {
            stored != null -> {
                @Suppress("UNCHECKED_CAST")
                (settings as Ref.ObjectRef<Any?>).element = stored
                done.element = true
                callback(true)
            }
            attempt < MAX_ATTEMPTS -> Handler(Looper.getMainLooper())
                .postDelayed(MainThreadTask(fragment, settings, done, callback, attempt + 1), RETRY_MS)
            else -> {
                done.element = true
                callback(false)
            }
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 20
        const val RETRY_MS = 250L
    }
}
