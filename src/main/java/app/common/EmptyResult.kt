package app.common

/** The value returned by callbacks that have nothing to return. */
object EmptyResult {
    val instance: EmptyResult
        get() = this
}
