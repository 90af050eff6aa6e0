// Stand-in for ML Kit (com.google.mlkit, not served by any registry here): the translation model
// of one language, named by its language code.
package com.google.mlkit.nl.translate

class TranslateRemoteModel private constructor(val modelName: String) {
    class Builder(private val language: String) {
        fun build(): TranslateRemoteModel = TranslateRemoteModel(language)
    }
}
