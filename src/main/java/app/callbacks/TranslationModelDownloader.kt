/*
 * Starts an ML Kit download of the translation model for the activity's native language. Success
 * goes to a kind 0 MultiCallbackListener wrapping an EmptyActivityAction built from the activity,
 * the language and the shared onDownloading action, while failure goes to a kind 1 listener
 * holding onDownloading directly. The function only registers these listeners and returns without
 * waiting for the download.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity

suspend fun translationModelDownloader(
    activity: EmptyActivity,
    isModelDownloaded: MutableState<Boolean>,
    downloadProgress: MutableState<Float>
) {
    val mNativeLanguage = activity.nativeLanguage

    val onDownloading = EmptyActivityAction(
        isModelDownloaded,
        activity,
        downloadProgress
    )

    val modelManager = RemoteModelManager.getInstance()
    val translateRemoteModel: TranslateRemoteModel = TranslateRemoteModel.Builder(mNativeLanguage).build()
    // An empty builder sets no conditions, so the download is not limited to Wi-Fi.
    val downloadConditions = DownloadConditions.Builder().build()
    modelManager.download(translateRemoteModel, downloadConditions)
        .addOnSuccessListener(
            MultiCallbackListener(
                EmptyActivityAction(
                    activity, mNativeLanguage, onDownloading
                ), 0
            )
        )
        .addOnFailureListener(MultiCallbackListener(onDownloading, 1))
}
