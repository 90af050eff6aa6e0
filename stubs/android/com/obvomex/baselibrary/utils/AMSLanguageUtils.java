// Stand-in for the maker's UI library (not published): the app's languages and the download of
// the translation model, done through the ML Kit stand-in. Java, so that downloadedLanguage reads
// as a field and setDownloadedLanguage(...) is a method from Kotlin.
package com.obvomex.baselibrary.utils;

import android.util.Log;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import kotlin.jvm.functions.Function1;

public final class AMSLanguageUtils {
    /** Each row: name (English), ISO code, title (the name in that language). */
    public static final String[][] LANGUAGES = {
            {"English", "en", "English"},
            {"Arabic", "ar", "العربية"},
            {"French", "fr", "Français"},
            {"Spanish", "es", "Español"},
            {"German", "de", "Deutsch"},
            {"Hindi", "hi", "हिन्दी"},
            {"Urdu", "ur", "اردو"},
            {"Italian", "it", "Italiano"},
            {"Portuguese", "pt", "Português"},
            {"Russian", "ru", "Русский"},
            {"Chinese", "zh", "中文"},
            {"Japanese", "ja", "日本語"},
            {"Korean", "ko", "한국어"},
            {"Turkish", "tr", "Türkçe"},
    };

    /** The code of the language the app's content is written in. */
    public static String sourceLanguage = "en";
    /** The code of the language whose translation model was downloaded last. */
    public static String downloadedLanguage = "en";

    private AMSLanguageUtils() {
    }

    public static void setDownloadedLanguage(String language) {
        downloadedLanguage = language;
    }

    /**
     * Shows [message] through [callback] at once, then downloads the model of the source
     * language (the one the app falls back to).
     */
    public static void downloadLanguageStaticModel(String message, Function1<? super String, ?> callback) {
        if (callback != null) {
            callback.invoke(message);
        }
        String code = sourceLanguage;
        RemoteModelManager.getInstance()
                .download(new TranslateRemoteModel.Builder(code).build(), new DownloadConditions.Builder().build())
                .addOnSuccessListener(result -> Log.d("AMSLanguageUtils", "Static model downloaded: " + code))
                .addOnFailureListener(e -> Log.e("AMSLanguageUtils", "Static model download failed: " + e.getMessage()));
    }
}
