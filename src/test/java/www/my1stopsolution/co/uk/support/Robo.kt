/*
 * Collects the helpers the tests share. They start a server and point RetrofitClient at it, drive
 * the main looper in three ways, fake the active network, open the app's preferences and gather
 * shown text from View and Compose trees. idleUntil runs due work without moving the looper clock,
 * runUntil moves it 10 ms per pass, and idleFor idles for a span of wall time.
 */
package www.my1stopsolution.co.uk.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import app.network.RetrofitClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.network.APIData

/** Shared test helpers: the server stand-in, the main looper, the network and what a screen shows. */
object Robo {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Starts a fresh server stand-in on a free port and points the app at it. */
    fun startServer(): ServerStandIn = ServerStandIn.start().also {
        // RetrofitClient reads this system property as the base URL, so app requests go to the new
        // server.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, it.baseUrl)
    }

    /** Runs the main looper until [condition] holds (background calls finish meanwhile). */
    fun idleUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // idle() runs only work due at the current looper time; the sleep gives background
            // threads time to post results.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The condition is checked before the timeout, so one met on the last pass still
            // counts; otherwise IllegalStateException is thrown.
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** Like [idleUntil], but the main looper's clock moves with real time, so delayed work runs too. */
    fun runUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "not done in $timeoutMs ms" }
            // Each pass moves the looper clock 10 ms and sleeps 10 ms, so delayed posts fire at
            // about real-time pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Lets pending work run for [ms] milliseconds. */
    fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // The looper clock does not move here, so only work already due runs.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Suppress("DEPRECATION")
    fun setOnline(online: Boolean) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports a Wi-Fi network, subtype 0, marked available, either connected or disconnected.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            )
        )
    }

    fun prefs() = context.getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE)

    /** The texts of the shown TextViews and Compose nodes under [root], in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun node(n: SemanticsNode) {
            // One node's text may hold several strings, and each is added.
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out.add(it.text) }
            n.children.forEach { node(it) }
        }
        fun walk(v: View) {
            // An invisible or gone view is skipped with all its children.
            if (v.visibility != View.VISIBLE) return
            // The unmerged tree gives each Compose node's text separately.
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            // Order is depth first: a view's own Compose texts, then its own text, then its
            // children.
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
