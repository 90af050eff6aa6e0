// Stand-in for ML Kit (com.google.mlkit, not served by any registry here): a model that is
// downloaded on demand, named by modelName.
package com.google.mlkit.common.model

abstract class RemoteModel(val modelName: String)
