// Stand-in for ML Kit (com.google.mlkit, not served by any registry here): downloads of models.
// No model file is fetched: a model for a language code it knows "downloads" at once (the task
// completes on the main looper) and is recorded; any other model fails.
package com.google.mlkit.common.model

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.nl.translate.TranslateRemoteModel
import java.util.Collections

class RemoteModelManager private constructor() {

    /**
     * The conditions argument is ignored in this stub, unlike ML Kit, which holds the download
     * until the requested conditions, such as Wi-Fi, are met.
     */
    fun download(model: TranslateRemoteModel, conditions: DownloadConditions): Task<Void?> {
        val source = TaskCompletionSource<Void?>()
        Handler(Looper.getMainLooper()).post {
            val code = model.modelName.substringBefore('-').lowercase()
            if (code in KNOWN_LANGUAGES) {
                downloaded.add(model.modelName)
                source.setResult(null)
            } else {
                source.setException(IllegalArgumentException("No translation model for '${model.modelName}'"))
            }
        }
        return source.task
    }

    companion object {
        private val KNOWN_LANGUAGES = setOf(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et", "fa",
            "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja", "ka", "kn",
            "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sq",
            "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh",
        )
        private val downloaded: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = instance

        /** Names of the models downloaded so far. */
        @JvmStatic
        fun downloadedModels(): Set<String> = synchronized(downloaded) { downloaded.toSet() }

        /** Forgets every download (for tests). */
        @JvmStatic
        fun clearDownloadedModels() = downloaded.clear()
    }
}
