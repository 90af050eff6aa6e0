package app.chat

/** Receives the result of a task that succeeded (MultiCallbackListener.onSuccess hands it over). */
interface ResultCallback : (Any?) -> Any?
