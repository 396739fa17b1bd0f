/*
 * Shows an OK alert with the generic error title and text, optionally followed by details and a
 * tap callback.
 */
package de.fendazo.fendazo360.core.alerts

import android.content.Context

import de.fendazo.fendazo360.core.wording.models.SyncIds

fun AlertHelper2.showGenericErrorAlert(context: Context,
                                       message: String? = null,
                                       callback: (() -> Unit)? = null) {

    return AlertHelper2.showOkAlertWithAction(context,
            SyncIds.ALERT_TITLE_GENERIC_ERROR.localizedText,
            "${SyncIds.ALERT_MESSAGE_GENERIC_ERROR.localizedText}" +
                    "${if (message != null) "\n" + message else ""}",
            callback)

}
