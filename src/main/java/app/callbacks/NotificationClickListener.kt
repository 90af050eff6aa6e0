/*
 * On a notification click, the notification's additional data is turned into a JSON string, which
 * Gson maps onto `NotificationHandler`. The result is logged at error level through Sentry's
 * logcat adapter and handed to `HomeActivity.handleNotification`.
 */
package app.callbacks

import com.google.gson.Gson
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import io.sentry.android.core.SentryLogcatAdapter
import www.my1stopsolution.co.uk.network.models.NotificationHandler
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

class NotificationClickListener(
    private val activity: HomeActivity,
) : INotificationClickListener {
    override fun onClick(event: INotificationClickEvent) {
        val handler = Gson().fromJson(event.notification.additionalData.toString(), NotificationHandler::class.java)
        SentryLogcatAdapter.e("DataFromNotification",handler.toString())
        activity.handleNotification(handler)
    }
}
