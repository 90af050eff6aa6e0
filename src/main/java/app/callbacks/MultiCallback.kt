/*
 * Gathers several listener interfaces into one class; each method casts `owner` and `payload` to
 * the types its role needs, and a mismatch throws `ClassCastException`. The insets handler ignores
 * `kind`: it expects `owner` to be an `IntRef` that receives the status bar height and `payload`
 * to be the `HomeActivity`. The critical section works on an `EventUploader`: kind 1 marks
 * `payload` events successful, and any other kind records dropped counts. `onRefresh` forwards to
 * `AMSWebView.b`. `evaluate` turns a UUID (kind 10) or a String into a `SentryId` string.
 */
package app.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.AppConfig
import com.obvomex.baselibrary.utils.AMSColorUtils
import com.obvomex.baselibrary.webview.AMSWebView
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.android.core.AnrV2Integration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.cache.AndroidEnvelopeCache
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.fragment.SentryFragmentLifecycleCallbacks
import io.sentry.android.navigation.SentryNavigationListener
import io.sentry.protocol.SentryId
import io.sentry.util.HintUtils
import io.sentry.util.LazyEvaluator
import java.util.UUID
import kotlin.jvm.internal.Ref
import upload.EventUploader
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/**
 * One callback object shared by several listener interfaces; [kind] selects the behaviour
 * and [owner] / [payload] carry the captured values.
 */
class MultiCallback(private val kind: Int, private val owner: Any, private val payload: Any) : OnApplyWindowInsetsListener,
    SynchronizationGuard.CriticalSection<Any?>, SwipeRefreshLayout.OnRefreshListener,
    Scope.IWithTransaction, ScopeCallback, LazyEvaluator.Evaluator<Any> {
    /**
     * Pads the view for the left, right and bottom system insets but never the top. The top height
     * is published through `AppConfig` instead, together with the chosen bottom padding.
     */
    override fun onApplyWindowInsets(view: View, result: WindowInsetsCompat): WindowInsetsCompat {
        val activity = payload as HomeActivity
        val top = owner as Ref.IntRef
        val insets = result.getInsets(WindowInsetsCompat.Type.systemBars())
        top.element = insets.top
        val navBarsCompat = result.getInsets(WindowInsetsCompat.Type.navigationBars())
        val tappableElementInsets = result.getInsets(WindowInsetsCompat.Type.systemGestures())
        val isNavVisible = result.isVisible(WindowInsetsCompat.Type.navigationBars())
        val clickableInset = tappableElementInsets.bottom

        val navigationBarInset = navBarsCompat.bottom

        // This is true when a navigation bar inset exists and the gesture inset does not exceed
        // it. For example, nav 48 with gestures 48 gives true, nav 24 with gestures 60 gives
        // false, and nav 0 always gives false.
        val isInsetZero = navigationBarInset > 0 &&
                (clickableInset > navigationBarInset) == false

        // When `enable_bottom_menu` is present, the menu counts as shown only if the flag equals 1
        // and both the settings items and the activity's list are non-empty. When the flag is
        // absent, the activity's list alone decides. Any exception counts as not shown.
        val isShowingBottomMenu = try {
            val settingsResponse = activity.settingsResponse
            when {
                settingsResponse == null -> false
                settingsResponse.appearance == null -> false
                settingsResponse.appearance?.bottom_menu == null -> false
                settingsResponse.appearance?.bottom_menu?.enable_bottom_menu != null -> {
                    val enableBottomMenu = settingsResponse.appearance?.bottom_menu?.enable_bottom_menu
                    enableBottomMenu == 1 && settingsResponse.appearance?.bottom_menu?.bottom_menu_items?.isNotEmpty() == true &&
                            activity.bottomMenuList.isNotEmpty()
                }

                activity.bottomMenuList.isNotEmpty() -> true
                else -> false
            }
        } catch (ex: Exception) {
            false
        }
        // Either condition pads by the navigation bar height; otherwise the bottom padding is 0,
        // and that 0 is also what `navigationHeight` records.
        val bottomPadding = when {

            isShowingBottomMenu ->
                navBarsCompat.bottom

            isInsetZero ->
                navBarsCompat.bottom

            else ->
                0
        }
        view.setPadding(insets.left, 0, insets.right, bottomPadding)
        // A zero top inset is replaced by 140 before it is published.
        if (top.element == 0) {
            top.element = 140
        }
        AppConfig.setStatusBarHeight(top.element)
        AppConfig.navigationHeight = bottomPadding
        AMSColorUtils.setNavigationHeight(bottomPadding)
        // `CONSUMED` stops these insets from being dispatched to the view's children.
        return WindowInsetsCompat.CONSUMED
    }

    override fun execute(): Any? {
        when (kind) {
            1 -> {
                val remote = payload as Iterable<*>
                (owner as EventUploader).eventStore.markSuccessful(remote)
            }
            else -> {
                val uploader = owner as EventUploader
                val remote = payload as HashMap<*, *>
                // Each entry's key is passed as the log source name, and its Int value is recorded
                // as a Long dropped count with the invalid-payload reason.
                for ((key, value) in remote.entries) {
                    uploader.metricsCounter.recordDropped(
                        (value as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD,
                        key as String
                    )
                }
            }
        }
        // Both branches return null as the critical section's result.
        return null
    }

    override fun onRefresh() {
        AMSWebView.b(owner as AMSWebView, payload as SwipeRefreshLayout)
    }

    override fun evaluate(): Any {
        when(kind) {
            // Kind 10 expects a UUID; every other kind expects a String, which the `SentryId`
            // constructor parses.
            10 -> return SentryId(payload as UUID).toString()
            else -> return SentryId(payload as String).toString()
        }
    }

    /**
     * Binds payload as the transaction of the scope in owner when that scope has none yet.
     */
    override fun accept(transaction: ITransaction?) {
        // Only an `else` branch exists, so `kind` has no effect here. A scope that already holds a
        // transaction keeps it.
        when(kind) {
            else -> if (transaction == null) (owner as IScope).transaction = payload as ITransaction
        }

    }

    /**
     * Kind 6 binds payload as the scope's transaction when it has none, as the gesture listener
     * does. Every other kind names the screen after payload, a Fragment.
     */
    override fun run(scope: IScope) {
        // The screen name falls back to `simpleName` because `canonicalName` is null for anonymous
        // and local classes.
        when(kind) {
            6 -> scope.withTransaction { if (it == null) scope.transaction = payload as ITransaction }
            else -> scope.setScreen((payload as Fragment).javaClass.let { it.canonicalName ?: it.simpleName })
        }

    }
}
