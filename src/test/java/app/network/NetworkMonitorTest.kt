/*
 * Checks that a network-back signal sent through DispatchLambda rebuilds the binding of a screen
 * added to HomeActivity only while its networkMonitorEnabled flag is true. The same signal for a
 * fragment that was never added must pass without an exception.
 */
package app.network

import app.callbacks.DispatchLambda
import fragments.EmptyFragment
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.ui.activities.HomeShell
import www.my1stopsolution.co.uk.ui.activities.HomeShell.open

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    @Test
    fun aReturningNetworkReloadsOnlyAMonitoredAddedScreen() {
        val screen = EmptyFragment().also { HomeShell.start(HomeShell.settings("home")).open(it) }
        // Returns the binding from before the signal, then idles 100 ms for the reload; comparing
        // it with the current binding shows whether the view was rebuilt.
        fun networkBack() = screen.binding.also { DispatchLambda(screen, -1).invoke(true); Robo.idleFor(100) }
        assertNotSame(networkBack(), screen.binding)
        screen.networkMonitorEnabled = false
        assertSame(networkBack(), screen.binding)
        DispatchLambda(EmptyFragment(), -1).invoke(true)
    }
}
