// Stand-in for ML Kit (com.google.mlkit, not served by any registry here): conditions of a model
// download. The stand-in has none.
package com.google.mlkit.common.model

class DownloadConditions private constructor() {
    class Builder {
        fun build(): DownloadConditions = DownloadConditions()
    }
}
