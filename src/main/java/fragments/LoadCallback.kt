/*
 * Routes the result of the settings check to one of two HomeFragment methods.
 */
package fragments

import app.chat.HomeFragment

/** Told whether home has something to show: true loads its content, false shows the empty screen. */
class LoadCallback(private val fragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        if (ready) fragment.loadContent() else fragment.showEmpty()
    }
}
