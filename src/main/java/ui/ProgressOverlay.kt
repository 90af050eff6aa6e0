/*
 * Composable that fills a progress bar from empty to full over 800 ms each time it enters
 * composition, then hands completion to ResultHandler with the activity and the callback.
 */
package ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callbacks.EmptyActivityAction
import app.callbacks.FloatStateReader
import app.callbacks.ResultHandler
import www.my1stopsolution.co.uk.MainActivity

/** MainActivity's progress overlay: [text] over a filling bar; when full, the overlay goes and [onDone] gets true. */
@Composable
fun ProgressOverlay(activity: MainActivity, text: String, onDone: EmptyActivityAction) {
    // Remembered, so recomposition keeps the animation's position instead of restarting it from 0.
    val progress = remember { Animatable(0f) }
    // Keyed on Unit, so the effect starts once on entering composition and is cancelled if the
    // overlay leaves first; then ResultHandler is never invoked.
    LaunchedEffect(Unit) {
        progress.animateTo(1f, tween(800))
        ResultHandler(3, activity, onDone).invoke(true)
    }
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text)
        // The reader's result is cast to Float and used as the indicator's progress, which runs
        // from 0 to 1 as the animation moves.
        LinearProgressIndicator(FloatStateReader(progress.asState(), 1).invoke() as Float, Modifier.padding(top = 12.dp))
    }
}
