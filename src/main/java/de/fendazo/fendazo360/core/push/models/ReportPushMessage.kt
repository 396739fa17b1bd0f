/*
 * A push message that PushMessage.fromData builds for analyzed reports. It carries the reportId
 * and always redirects to REPORTLIST.
 */
package de.fendazo.fendazo360.core.push.models

import android.os.Parcelable

import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection

import kotlinx.android.parcel.Parcelize

@Parcelize
class ReportPushMessage(
    override val context: EPushContext,
    override val title: String,
    override val body: String,
    override val badgeCount: String?,
    val reportId: String
): Parcelable, IPushMessage {
    private var notification: BaseNotification? = null
    override val notificationRedirection: ENotificationRedirection =
        ENotificationRedirection.REPORTLIST

    override fun setNotification(notification: BaseNotification?) {
        this.notification = notification
    }

    companion object {
        private val TAG = ReportPushMessage::class.java.simpleName
    }
}
