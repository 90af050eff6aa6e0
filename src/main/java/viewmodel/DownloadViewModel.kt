/*
 * Holds two Compose states inside a ViewModel so they survive configuration changes; reset returns
 * both to not downloaded and zero progress.
 */
package viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** EmptyActivity's download states: whether the translation model is in and the progress shown. */
class DownloadViewModel : ViewModel() {
    val isModelDownloaded: MutableState<Boolean> = mutableStateOf(false)
    val downloadProgress: MutableState<Float> = mutableFloatStateOf(0f)

    fun reset() {
        isModelDownloaded.value = false
        downloadProgress.value = 0f
    }
}
