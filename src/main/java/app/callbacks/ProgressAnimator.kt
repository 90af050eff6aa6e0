/*
 * Animates simulated progress up to 0.9 in 100 steps, one per delayTime, jumping to 1.0 and
 * stopping as soon as the download flag turns true.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun progressAnimator(
    delayTime: Long,
    isModelDownloaded: MutableState<Boolean>,
    progress: MutableState<Float>
) {
    // Simulate progress
    for (i in 1..100) {
        // Step i sets 0.009 × i, so i = 50 gives 0.45.
        progress.value =
            0.9f / 100 * i // Update progress (this ends at 0.9f after 100 iterations)
        delay(delayTime)

        if (isModelDownloaded.value) {
            progress.value =
                1.0f
            break
        }
    }
    if (!isModelDownloaded.value) {
        progress.value =
            0.9f
    }
}
