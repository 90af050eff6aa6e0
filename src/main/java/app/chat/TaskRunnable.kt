package app.chat

import app.callbacks.EmptyActivityAction
import android.graphics.Canvas
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.websocket.WebSocketConnection
import io.sentry.ILogger
import io.sentry.IScopes
import io.sentry.SentryOptions
import io.sentry.android.core.BuildInfoProvider
import io.sentry.android.core.EnvelopeFileObserverIntegration
import io.sentry.android.core.internal.util.FirstDrawDoneListener
import io.sentry.android.core.internal.util.ScreenshotUtils
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import ui.ProgressOverlayContent
import www.my1stopsolution.co.uk.MainActivity

/**
 * Runnable shared by several tasks, selected by type.
 *
 * @param type 0 = splash progress overlay, 1 = transport event scheduling, 2 = WebSocket connection event,
 * 3 = envelope file observer, 4 = first draw listener, any other value = screenshot
 */
class TaskRunnable(
    val p0: Any,
    val p1: Any,
    val p2: Any,
    val p3: Any,
    val type: Int,
) : Runnable {

    /**
     * p0 to p3 are cast according to type. A mismatch throws ClassCastException when run.
     */
    override fun run() = when (type) {
        0 -> this.runSplash()
        1 -> this.runTransport()
        2 -> WebSocketConnection.d(
            this.p0 as ConnectionEventListener, this.p1 as String, this.p2 as String, this.p3 as Exception
        )
        3 -> EnvelopeFileObserverIntegration.a(
            this.p0 as EnvelopeFileObserverIntegration, this.p1 as IScopes, this.p2 as SentryOptions, this.p3 as String
        )
        4 -> FirstDrawDoneListener.b(
            this.p0 as Window, this.p1 as Window.Callback, this.p2 as Runnable, this.p3 as BuildInfoProvider
        )
        else -> ScreenshotUtils.a(
            this.p0 as View, this.p1 as Canvas, this.p2 as ILogger, this.p3 as CountDownLatch
        )
    }

    /**
     * Shows the progress overlay on the main activity.
     */
    private fun runSplash() {
        val fragment = this.p0 as SplashFragment
        // isAdded is checked first because requireActivity throws when the fragment is not
        // attached.
        if (fragment.isAdded && fragment.requireActivity() is MainActivity) {
            val mainActivity = fragment.requireActivity() as MainActivity
            val str = (this.p1 as Ref.ObjectRef<String>).element
            val dismissCallback = EmptyActivityAction(
                this.p2 as Ref.BooleanRef, this.p3 as SplashResultHandler, fragment, 3
            )
            mainActivity.isLoading = false
            // 0 is View.VISIBLE.
            mainActivity.group.setVisibility(0)
            mainActivity.progressOverlay.setVisibility(0)
            // bringToFront and elevation 100 keep the overlay drawn above its siblings.
            mainActivity.progressOverlay.bringToFront()
            mainActivity.progressOverlay.setElevation(100.0f)
            // A color of 0 is fully transparent.
            mainActivity.progressOverlay.setBackgroundColor(0)
            // The composition is disposed when the lifecycle of the view tree is destroyed.
            mainActivity.progressOverlay.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            mainActivity.progressOverlay.setContent(
                composableLambdaInstance(
                    -1053600423, true, ProgressOverlayContent(mainActivity, str, dismissCallback)
                ) as @Composable () -> Unit
            )
        }
    }

    /**
     * Schedules an event on its transport backend.
     */
    private fun runTransport() {
        val transportContext = this.p1 as TransportContext
        val str = transportContext.backendName
        val transportScheduleCallback = this.p2 as TransportScheduleCallback
        val event = this.p3 as EventInternal
        val scheduler = this.p0 as H.b_2
        val logger = H.b_2.f
        try {
            val transportBackend = scheduler.c.get(str)
            // An unregistered backend name is reported to the callback as IllegalArgumentException
            // and is not thrown.
            if (transportBackend == null) {
                val msg = "Transport backend '" + str + "' is not registered"
                logger.warning(msg)
                transportScheduleCallback.onSchedule(IllegalArgumentException(msg))
            } else {
                // The decorated event is passed on in place of the original.
                val decoratedEvent = transportBackend.decorate(event)
                scheduler.e.k(H.a_2(scheduler, transportContext, decoratedEvent))
                transportScheduleCallback.onSchedule(null)
            }
        } catch (e: Exception) {
            logger.warning("Error scheduling event " + e.message)
            transportScheduleCallback.onSchedule(e)
        }
    }
}
