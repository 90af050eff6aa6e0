/*
 * A Runnable that loads the stored settings for a HomeFragment and reports back through shared Ref
 * holders and a LoadCallback.
 */
package fragments

import app.chat.HomeFragment
import kotlin.jvm.internal.Ref
import www.my1stopsolution.co.uk.network.APIData

/**
 * Reads on the main thread the stored settings a HomeFragment in MainActivity shows: they go into
 * [settings], [done] marks the check as made and [callback] hears whether there are any.
 * [attempt] is unused (the one caller passes 0).
 */
class MainThreadTask(
    private val fragment: HomeFragment,
    private val settings: Ref.ObjectRef<*>,
    private val done: Ref.BooleanRef,
    private val callback: LoadCallback,
    @Suppress("UNUSED_PARAMETER") attempt: Int,
) : Runnable {
    override fun run() {
        // Stops once the fragment is detached, because requireContext would throw; then nothing is
        // written and the callback is not called.
        if (!fragment.isAdded) return
        val stored = APIData.getInstance().getSettingsData(fragment.requireContext())
        @Suppress("UNCHECKED_CAST")
        (settings as Ref.ObjectRef<Any?>).element = stored
        // Marked done before the callback runs, so code reached from it already sees the check as
        // finished.
        done.element = true
        callback(stored != null)
    }
}
