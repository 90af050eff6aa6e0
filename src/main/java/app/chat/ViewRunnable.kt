/*
 * When run, tells the splash screen that its load has finished by calling finishLoading, whatever
 * the kind value.
 */
package app.chat

/** Posted once the progress overlay is done; kind 4 tells the loading screen that its load has finished. */
class ViewRunnable(val splash: SplashFragment, val kind: Int) : Runnable {
    override fun run() = splash.finishLoading()
}
