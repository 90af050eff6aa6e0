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

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    @Test
    fun aReturningNetworkReloadsOnlyAMonitoredAddedScreen() {
        val server = HomeShell.startSite()
        try {
            val home = HomeShell.start(HomeShell.settings("home"))
            val screen = EmptyFragment()
            home.loadFragment(screen)
            Robo.idleFor(100)
            val first = screen.binding
            DispatchLambda(screen, -1).invoke(true)
            Robo.idleFor(100)
            assertNotSame(first, screen.binding)

            screen.networkMonitorEnabled = false
            val second = screen.binding
            DispatchLambda(screen, -1).invoke(true)
            Robo.idleFor(100)
            assertSame(second, screen.binding)
            DispatchLambda(EmptyFragment(), -1).invoke(true)
        } finally {
            server.stop()
        }
    }
}
