package app.callbacks

import com.onesignal.OneSignal

/**
 * Both calls suspend, so notification permission is requested only after the location request
 * returns.
 */
suspend fun requestPermissions() {
    // Request location permission via OneSignal
    OneSignal.Location.requestPermission()

    // Request notification permission via OneSignal
    OneSignal.Notifications.requestPermission(true)
}
