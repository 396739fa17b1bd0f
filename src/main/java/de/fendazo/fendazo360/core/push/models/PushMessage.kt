/*
 * Builds push messages from a string map of message data. fromData reads the context, title, body
 * and badge keys and picks a message type by context. PushMessage itself is the fallback type and
 * has no redirection.
 */
package de.fendazo.fendazo360.core.push.models

import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection

import kotlinx.android.parcel.Parcelize

@Parcelize
class PushMessage(
    override val context: EPushContext,
    override val title: String,
    override val body: String,
    override val badgeCount: String?,
    override val notificationRedirection: ENotificationRedirection
): IPushMessage {

    private var notification: BaseNotification? = null

    override fun setNotification(notification: BaseNotification?) {
        this.notification = notification
    }

    companion object {
        private val TAG = PushMessage::class.java.simpleName
        val keyContext = "context"
        val keyTitle = "notificationTitle"
        val keyBody = "notificationBody"
        val keyBadge = "notiticationBadge"
        val keyReportId = "reportId"
        val keyDossierId = "dossierId"

        /**
         * Title and body are required through !!, and so are the id keys for the report and
         * dossier contexts. A missing one throws NullPointerException, while a missing badge stays
         * null.
         */
        fun fromData(data: MutableMap<String, String>): IPushMessage {
            val context = EPushContext.getValueByKey(data[keyContext])
            val title = data[keyTitle]
            val body = data[keyBody]
            val badgeCount = data[keyBadge]

            return when (context) {
                EPushContext.REPORT_ANALYZED -> ReportPushMessage(context, title!!, body!!, badgeCount, data[keyReportId]!!)
                EPushContext.DOSSIER_GENERATED -> DossierPushMessage(context, title!!, body!!, badgeCount, data[keyDossierId]!!)
                else -> PushMessage(context, title!!, body!!, badgeCount, ENotificationRedirection.NONE)
            }
        }
    }
}
