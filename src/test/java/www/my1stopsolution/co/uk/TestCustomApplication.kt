/*
 * Resets state that would otherwise carry over between tests in one JVM before the real
 * application starts.
 */
package www.my1stopsolution.co.uk

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import www.my1stopsolution.co.uk.network.APIData

/**
 * Robolectric's application for every test (it takes the class named Test<application class>).
 * What a new process starts without is reset first: the settings kept in memory, and Compose's
 * main dispatcher, which is one per JVM and stops for good when Robolectric drops the callback it
 * posted at the end of an earlier test.
 */
class TestCustomApplication : MainApplication() {
    override fun onCreate() {
        APIData.getInstance().setSettingsData(null)
        // The Compose main dispatcher's two private flags are cleared by reflection so it posts
        // its callbacks again; these field names must match the Compose library in use.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            dispatcher.javaClass.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        // The resets come before super.onCreate so application startup already sees them.
        super.onCreate()
    }
}
