/*
 * Runs a full-screen Compose host that applies a change before restarting the app. onCreate reads
 * the language extras and picks the first screen: a saved screen after recreation, the appearance
 * screen when no language code is given, or, through ResultHandler, the download or offline
 * screen. Each screen records its kind in screen so recreation can rebuild it. download resets the
 * view model and runs the progress animator beside the model downloader. Leaving marks the run
 * cancelled, and every path ends in continueLaunch, which posts the move to HomeActivity once.
 */
package www.my1stopsolution.co.uk.ui.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks.ComposeContentLambda
import app.callbacks.DefaultFactoryProvider
import app.callbacks.DeferredActionRunnable
import app.callbacks.DispatchLambda
import app.callbacks.FloatStateReader
import app.callbacks.ResultHandler
import app.callbacks.ScreenContentLambda
import app.callbacks.ViewModelSource
import app.callbacks.progressAnimator
import app.callbacks.translationModelDownloader
import app.util.AppConfig
import app.util.AppLogger
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import viewmodel.DownloadViewModel
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.network.API
import kotlin.math.roundToInt

/**
 * Applies an appearance or language change, then restarts into HomeActivity. With a language
 * (API.LANG in the extras) it downloads that language's translation model first, showing progress.
 * Screens in cvMain: MainContent (download), DownloadContent (download failed), AlternateContent
 * (offline) and SecondaryContent (appearance).
 */
class EmptyActivity : ComponentActivity() {
    /**
     * The only content view. Each screen change goes through show, which calls setContent on it.
     */
    lateinit var cvMain: ComposeView

    /** Title of the language being applied, shown by the screens. */
    var selectedValue = ""
    /** Set when the user leaves: a download that ends later applies nothing. */
    var isCancelled = false
    var languageName = ""
    var languageTitle = ""
    var languageCode = ""
    /** The translation model's language: the code before any "-". */
    var nativeLanguage = ""

    /**
     * Built on first access. The ViewModelSource kinds supply the store and the creation extras,
     * as the casts show.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: DownloadViewModel by ViewModelLazy(
        DownloadViewModel::class,
        ViewModelSource(this, 0) as () -> ViewModelStore,
        DefaultFactoryProvider(this),
        ViewModelSource(this, 1) as () -> CreationExtras,
    )
    /**
     * Guards continueLaunch, because back presses and SecondaryContent can each call it.
     */
    private var continuing = false
    /** The shown screen, as a ComposeContentLambda kind, kept across recreation. */
    private var screen = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cvMain = ComposeView(this)
        setContentView(cvMain)
        // Back leaves no matter which screen is shown: it marks the run cancelled so a late
        // download applies nothing, then continues to HomeActivity.
        onBackPressedDispatcher.addCallback(this) {
            isCancelled = true
            continueLaunch()
        }
        val extras = intent.extras
        // Missing extras give "", which selects the appearance path below.
        languageCode = extras?.getString(API.LANG).orEmpty()
        languageName = extras?.getString(EXTRA_LANGUAGE_NAME).orEmpty()
        languageTitle = extras?.getString(EXTRA_LANGUAGE_TITLE) ?: languageName
        // "pt-BR" gives "pt". A code with no "-", such as "en", is kept whole.
        nativeLanguage = languageCode.substringBefore("-")
        DispatchLambda(this, 0).invoke(languageTitle)

        // If the activity is recreated before any screen has composed, -1 is saved, and the start
        // runs again as if fresh.
        val saved = savedInstanceState?.getInt(KEY_SCREEN, -1) ?: -1
        when {
            // Rebuilds the saved screen with key SCREEN_KEY plus its kind, so a saved 3 uses key
            // 1003.
            saved >= 0 -> show(SCREEN_KEY + saved, ComposeContentLambda(this, 0, saved))
            // No language code means an appearance change only, with no download.
            languageCode.isEmpty() -> show(-1740263407, ScreenContentLambda(this, 4))
            // Online, ResultHandler shows MainContent (which downloads); offline AlternateContent.
            else -> ResultHandler(0, extras, this).invoke(AppLogger.isNetworkAvailable(this))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SCREEN, screen)
    }

    override fun onDestroy() {
        // A rotation keeps the run alive. Only a real finish marks it cancelled.
        if (!isChangingConfigurations) isCancelled = true
        super.onDestroy()
    }

    /** Goes on to HomeActivity once (DeferredActionRunnable kind 0, posted to this screen). */
    fun continueLaunch() {
        // Only the first caller gets past this point. Posting to cvMain runs the handover after
        // the current work on the main thread.
        if (continuing) return
        continuing = true
        cvMain.post(DeferredActionRunnable(this, 0))
    }

    @Suppress("UNCHECKED_CAST")
    private fun show(key: Int, content: Any) =
        cvMain.setContent(composableLambdaInstance(key, true, content) as @Composable () -> Unit)

    /** Downloads the model for nativeLanguage; progress runs up to 0.9 until the download ends. */
    private suspend fun download() = coroutineScope {
        viewModel.reset()
        launch { progressAnimator(PROGRESS_STEP_MS, viewModel.isModelDownloaded, viewModel.downloadProgress) }
        translationModelDownloader(this@EmptyActivity, viewModel.isModelDownloaded, viewModel.downloadProgress)
    }

    @Composable
    fun MainContent() {
        // SideEffect runs after each successful composition, so screen always names the last
        // screen drawn.
        SideEffect { screen = 3 }
        // Keyed on Unit, so the download starts once each time this screen enters composition.
        // Rebuilding it after recreation starts the download again.
        LaunchedEffect(Unit) { download() }
        Screen(stringResource(R.string.language_applying, selectedValue)) {
            // The reader returns an untyped value, so the cast to Float is required. A progress of
            // 0.456 shows as 46%, since 45.6 rounds to 46.
            val progress = FloatStateReader(viewModel.downloadProgress, 0).invoke() as Float
            LinearProgressIndicator(progress = progress, modifier = Modifier.fillMaxWidth())
            Text("${(progress * 100).roundToInt()}%", color = textColor())
        }
    }

    @Composable
    fun DownloadContent() {
        SideEffect { screen = 0 }
        Screen(stringResource(R.string.language_download_failed, selectedValue)) {
            Text(stringResource(R.string.language_back_hint), color = textColor())
            Button(onClick = { show(301891890, ScreenContentLambda(this@EmptyActivity, 3)) }) {
                Text(stringResource(R.string.language_try_again))
            }
        }
    }

    @Composable
    fun AlternateContent() {
        SideEffect { screen = 1 }
        Screen(stringResource(R.string.language_offline, selectedValue)) {
            Text(stringResource(R.string.language_back_hint), color = textColor())
            // The retry checks the network again and goes through the same ResultHandler path as
            // onCreate.
            Button(onClick = {
                ResultHandler(0, intent.extras, this@EmptyActivity).invoke(AppLogger.isNetworkAvailable(this@EmptyActivity))
            }) {
                Text(stringResource(R.string.language_try_again))
            }
        }
    }

    @Composable
    fun SecondaryContent() {
        SideEffect { screen = 2 }
        // Moves on as soon as the screen appears. The continuing guard stops a back press from
        // launching twice.
        LaunchedEffect(Unit) { continueLaunch() }
        Screen(stringResource(R.string.appearance_applying)) {}
    }

    /**
     * Reads AppConfig.colorModel on every call, so the colors follow the current model.
     */
    private fun textColor() = Color(AppConfig.colorModel.textColor)

    @Composable
    private fun Screen(message: String, content: @Composable ColumnScope.() -> Unit) {
        Column(
            Modifier.fillMaxSize().background(Color(AppConfig.colorModel.backgroundColor)).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(message, color = textColor())
            content()
        }
    }

    companion object {
        const val EXTRA_LANGUAGE_NAME = "languageName"
        const val EXTRA_LANGUAGE_TITLE = "languageTitle"
        private const val KEY_SCREEN = "screen"
        /**
         * Offset added to a screen kind to form its composable key when a screen is restored.
         */
        private const val SCREEN_KEY = 1_000
        private const val PROGRESS_STEP_MS = 50L
    }
}
