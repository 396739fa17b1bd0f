package de.fendazo.fendazo360.modules.newMeasurement.ui.alert

import android.content.Context
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.wording.models.SyncIds

fun AlertHelper2.showPremiumExpiredAlert(context: Context, onOk: () -> Unit) =
    showOkAlertWithAction(
        context,
        SyncIds.MEASUREMENT_ALERT_TITLE_PREMIUM_EXPIRED.localizedText,
        SyncIds.MEASUREMENT_ALERT_MESSAGE_PREMIUM_EXPIRED.localizedText,
        onOk
    )
