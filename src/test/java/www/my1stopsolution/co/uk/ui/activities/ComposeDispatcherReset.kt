package www.my1stopsolution.co.uk.ui.activities

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Compose's AndroidUiDispatcher.Main is one per JVM: if Robolectric dropped the callback it had
 * posted at the end of an earlier test, its flags stay set and it never runs anything again.
 */
internal object ComposeDispatcherReset {
    fun run() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            dispatcher.javaClass.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }
}
