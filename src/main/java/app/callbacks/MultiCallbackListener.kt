/*
 * Implements many single-method callback interfaces in one class, so one instance built from a
 * target object and an integer kind can be registered as whichever listener the caller needs.
 * Methods with a single use ignore kind and cast target directly, while execute, onRefresh and
 * onSuccess branch on kind to decide what target is. apply is a self-contained HTTP client: it
 * posts a gzip-compressed encoded body and turns the reply into a TransportResponse holding a
 * status, an optional redirect URL and a wait time. Instances keep no state beyond the two fields
 * set at construction.
 */
package app.callbacks

import app.chat.HomeFragment
import app.chat.SplashFragment
import app.chat.ResultCallback
import app.chat.WebFragment
import app.util.AppConfig
import app.util.AppLogger
import app.scheduling.ContextRescheduler
import app.scheduling.GuardedAction
import app.transport.TransportBackend
import app.transport.TransportRequest
import app.transport.TransportResponse
import app.util.CoroutineResultUtils

import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentResultListener
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.impl.WorkDatabase

import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest

import com.obvomex.baselibrary.custompages.AMSCustomCategoryListView
import com.obvomex.baselibrary.custompages.AMSCustomPageListView
import com.obvomex.baselibrary.custompages.AMSCustomPageView
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.custompost.AMSProductListComposeView
import com.obvomex.baselibrary.product.AMSProductDetailsComposeView
import com.obvomex.baselibrary.webview.AMSBrowser
import com.obvomex.baselibrary.webview.AMSSimpleWebView
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

import io.sentry.android.core.SentryLogcatAdapter

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.jvm.internal.Ref

import www.my1stopsolution.co.uk.MainActivity

/**
 * Shared listener whose behaviour for each callback is picked by [kind];
 * [target] is the object the callback acts on.
 */
class MultiCallbackListener(target: Any?, kind: Int) : OnSuccessListener<Any?>, OnFailureListener,
    OnApplyWindowInsetsListener, Function<Any?, TransportResponse, IOException>, ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener, SynchronizationGuard.CriticalSection<Any?>,
    InputConnectionCompat.OnCommitContentListener, FragmentResultListener,
    SupportSQLiteOpenHelper.Factory, EventListener.Factory {

    /**
     * Picks the branch in execute, onRefresh and onSuccess; every other method ignores it.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Its expected type depends on which interface method is called, and each method casts it
     * without checking.
     */
    @JvmField
    val target: Any? = target

    /**
     * Builds a new configuration on target as a Context, copying only the name and callback from
     * the incoming one. It opts into the no-backup directory and allows data loss when a database
     * has to be recovered.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(target as Context)
                .name(configuration.name)
                .callback(configuration.callback)
                .noBackupDirectory(true)
                .allowDataLossOnRecovery(true)
                .build()
        )

    /**
     * The same listener from target is returned for every request, whatever the request is.
     */
    override fun create(request: ImageRequest): EventListener =
        target as EventListener

    /**
     * Posts the gzip-compressed encoded request; a failed connection yields 500,
     * an encoding or I/O failure while writing yields 400.
     */
    @Throws(IOException::class)
    override fun apply(input: Any?): TransportResponse {
        val request = input as TransportRequest
        val backend = target as TransportBackend
        val url = request.url
        val tag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically, so 301, 302 and 307 reach the check below and
        // are returned with their Location URL.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream first, which finishes the compressed
            // body, and then the connection's output stream.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subtypes of IOException, so these
            // clauses must come before the general IOException clause, or these failures would map
            // to 400 instead of 500.
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        }
        // Reading the response code completes the exchange. An IOException here, or while reading
        // the body below, is not caught and leaves apply through its @Throws.
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // For a redirect such as 307, the response carries the Location header as a URL and a wait
        // of zero.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = connection.getHeaderField("Location")
            return TransportResponse(responseCode, URL(headerField), 0L)
        }
        // Any other status that is not 200, including other 3xx codes, is returned with no URL,
        // and its body is not read.
        if (responseCode != 200) {
            return TransportResponse(responseCode, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // Only nextRequestWaitMillis is kept from the parsed LogResponse, so a 200 reply
                // yields its status plus the wait the server asked for.
                val waitMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                TransportResponse(responseCode, null, waitMillis)
            }
        }
    }

    /**
     * Kind 8 runs the guarded action's Runnable and returns null. Kinds 9 and 10 return the
     * store's result, and every other kind reschedules each stored context.
     */
    override fun execute(): Any? {
        when (kind) {
            8 -> {
                (target as GuardedAction).action.run()
                return null
            }
            9 -> return (target as ClientHealthMetricsStore).loadClientMetrics()
            10 -> return (target as EventStore).cleanUp()
            else -> {
                val rescheduler = target as ContextRescheduler
                @Suppress("UNCHECKED_CAST")
                for (context in rescheduler.store.loadContexts() as Iterable<com.google.android.datatransport.runtime.TransportContext>) {
                    // Each loaded context is scheduled on its own, passing 1 as the second
                    // argument, so an empty store schedules nothing.
                    rescheduler.scheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    /**
     * The result is passed unchanged to the browser's file-picker handler, and it is dropped when
     * the fragment has no main web view.
     */
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        val resultCode = result.resultCode
        AppLogger.log("[FilePicker] ActivityResult received: resultCode=$resultCode, data=$data")
        val webViewMain: AMSBrowser? = (target as WebFragment).webViewCus.getWebViewMain()
        webViewMain?.handleFilePickerResult(resultCode, data)
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Only system-bar insets are read, so insets of other types, such as the keyboard's, do
        // not affect the padding here.
        val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val topInset = target as Ref.IntRef
        topInset.element = insets.top
        // The top padding is set to 0 and the top inset is handed out through the IntRef and
        // AppConfig instead, so other code can apply it.
        view.setPadding(insets.left, 0, insets.right, insets.bottom)
        AppConfig.setTopInset(topInset.element)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // The IME's content goes to the view's receive-content listener as one clip; true means
        // the view took it.
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfo.linkUri)
            .setExtras(opts)
            .build()
        // performReceiveContent returns the part of the payload that was not consumed, so a null
        // remainder means the whole clip was taken.
        return ViewCompat.performReceiveContent(target as View, payload) == null
    }

    override fun onFailure(exception: Exception) {
        // The failure reaches the EmptyActivityAction in target as false. What that does depends
        // on the action's own kind; for kind 0 it shows the alternate screen instead of continuing
        // launch.
        SentryLogcatAdapter.e("MLKit", "Model download failed: " + exception.message)
        (target as EmptyActivityAction).invoke(false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (target as (String, Bundle) -> Unit)(requestKey, result)
    }

    /**
     * Kind 5 refreshes the home fragment. Kinds 18 to 25, and every other kind, hand the refresh
     * to a static method on the custom view held in target.
     */
    override fun onRefresh() {
        when (kind) {
            5 -> {
                val homeFragment = target as HomeFragment
                val context: Context = homeFragment.requireContext()
                // When the device is offline, nothing happens for kind 5.
                if (AppLogger.isOnline(context)) {
                    AppLogger.log("swipe refresh")
                    try {
                        // The group is made visible only when the host is a MainActivity, then a
                        // new SplashFragment is posted. Any exception inside this try is printed
                        // and swallowed, but requireContext above sits outside it.
                        if (homeFragment.isAdded) {
                            if (homeFragment.activity is MainActivity) {
                                val activity = homeFragment.activity
                                (activity as MainActivity).group.visibility = View.VISIBLE
                            }
                            homeFragment.postEvent(SplashFragment())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            18 -> AMSCustomCategoryListView.b(target as AMSCustomCategoryListView)
            19 -> AMSCustomPageListView.b(target as AMSCustomPageListView)
            20 -> AMSCustomPageView.c(target as AMSCustomPageView)
            21 -> AMSPageDetailView.e(target as AMSPageDetailView)
            22 -> AMSPostListComposeView.a(target as AMSPostListComposeView)
            23 -> AMSPostListView.c(target as AMSPostListView)
            24 -> AMSProductListComposeView.a(target as AMSProductListComposeView)
            25 -> AMSProductDetailsComposeView.j(target as AMSProductDetailsComposeView)
            else -> AMSSimpleWebView.a(target as AMSSimpleWebView)
        }
    }

    /**
     * Kind 0 hands the result to an EmptyActivityAction, whose own kind decides how the result is
     * cast. Kind 6 and every other kind pass it to a ResultCallback, so the two non-zero branches
     * behave the same.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> (target as EmptyActivityAction).invoke(result)
            6 -> (target as ResultCallback).invoke(result)
            else -> (target as ResultCallback).invoke(result)
        }
    }
}
