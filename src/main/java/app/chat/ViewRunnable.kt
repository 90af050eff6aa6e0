package app.chat

/** Posted once the progress overlay is done; kind 4 tells the loading screen that its load has finished. */
class ViewRunnable(val event: LoadEvent, val kind: Int) : Runnable {
    override fun run() = event.finishLoading()
}
