/*
 * The system binds this service once notification access is granted; each posting is checked
 * against this app's package and isClearable before it is cancelled by key.
 */
package com.talritec.rl.service

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

/** Clears each clearable notification that another app posts. */
class NotificationCleanListener : NotificationListenerService() {

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        if (sbn.packageName != packageName && sbn.isClearable) {
            cancelNotification(sbn.key)
        }
    }
}
