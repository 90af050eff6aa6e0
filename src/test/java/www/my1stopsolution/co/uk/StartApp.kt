/*
 * A manual run rather than a check: it launches the app's launcher activity against a test server
 * and for 40 seconds prints each screen's shown texts whenever they change. It follows every
 * activity the app starts, so the whole startup path can be watched.
 */
package www.my1stopsolution.co.uk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import www.my1stopsolution.co.uk.support.Robo

/**
 * Starts the app against the server stand-in and prints what each screen shows as it moves on:
 * `bash tools/build.sh -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Builds whatever class the started intent names, with that intent, so each next screen can be
     * driven.
     */
    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    @Test
    fun start() {
        val server = Robo.startServer()
        ShadowChoreographer.setPaused(true) // frames follow the clock, so animations take their time
        val app = RuntimeEnvironment.getApplication()
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var last = ""
        val end = System.currentTimeMillis() + 40_000
        while (System.currentTimeMillis() < end) {
            val shown = "${activity.javaClass.simpleName}: ${Robo.texts(activity.window.decorView)}"
            // Printing only on change keeps the output to one line per new screen state.
            if (shown != last) println(shown).also { last = shown }
            // nextStartedActivity removes the intent it returns, so each started screen is
            // launched once.
            shadowOf(app).nextStartedActivity?.let { activity = launch(it) }
            // 10 ms of looper time matched by 10 ms of real sleep keeps delayed UI work in step
            // with background calls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        server.stop()
    }
}
