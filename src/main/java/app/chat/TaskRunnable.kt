package app.chat

import app.callbacks.EmptyActivityAction
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.Scheduler
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.websocket.WebSocketConnection
import io.sentry.ILogger
import io.sentry.IScopes
import io.sentry.SentryLevel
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
 * 4 = first draw listener, any other value (3 included) = screenshot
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
        2 -> ConnectionEventListener::onError.invoke(
            this.p0 as ConnectionEventListener, this.p1 as String, this.p2 as String, this.p3 as Exception
        )
        4 -> registerWhenDecorViewExists(
            this.p0 as Window, this.p1 as Window.Callback, this.p2 as Runnable, this.p3 as BuildInfoProvider
        )
        else -> drawScreenshot(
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
            mainActivity.group.visibility = View.VISIBLE
            mainActivity.progressOverlay.visibility = View.VISIBLE
            // bringToFront and elevation 100 keep the overlay drawn above its siblings.
            mainActivity.progressOverlay.bringToFront()
            mainActivity.progressOverlay.setElevation(100.0f)
            mainActivity.progressOverlay.setBackgroundColor(Color.TRANSPARENT)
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
        val transportScheduleCallback = this.p2 as TransportScheduleCallback
        val event = this.p3 as EventInternal
        // The scheduler looks up the backend registered under the context's backend name (an
        // unknown name reaches the callback as IllegalArgumentException), decorates the event,
        // stores it and schedules its upload, then reports to the callback.
        (this.p0 as Scheduler).schedule(transportContext, event, transportScheduleCallback)
    }

    /**
     * Once the window has its decor view, puts the window's original callback back and waits for
     * that view's next draw.
     */
    private fun registerWhenDecorViewExists(
        window: Window, originalCallback: Window.Callback, onDrawDone: Runnable, buildInfo: BuildInfoProvider
    ) {
        val decorView = window.peekDecorView() ?: return
        window.callback = originalCallback
        FirstDrawDoneListener.registerForNextDraw(decorView, onDrawDone, buildInfo)
    }

    /**
     * Draws the view into the screenshot canvas and releases the waiting thread, even when
     * drawing fails.
     */
    private fun drawScreenshot(view: View, canvas: Canvas, logger: ILogger, latch: CountDownLatch) {
        try {
            view.draw(canvas)
        } catch (e: Throwable) {
            logger.log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", e)
        } finally {
            latch.countDown()
        }
    }
}
