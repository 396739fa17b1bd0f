/*
 * Shows non-cancelable alert dialogs about the device's blacklist or graylist status, using Anko's
 * alert builder with titles, messages and button labels taken from localized SyncIds texts. Each
 * method reports the user's choice only through the lambdas passed in: retry or abort for an
 * unknown status, and a single completion for the blacklist and graylist cases. The graylist
 * dialog also records acceptance through DeviceConfigService before it calls completion.
 */
package de.fendazo.fendazo360.core.deviceconfig.utils

import android.content.Context
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService
import de.fendazo.fendazo360.core.wording.models.SyncIds
import org.jetbrains.anko.alert

object BlacklistAlertHelper {

    fun showNoNewBlackListInfoAvailable(context: Context, retryAction: () -> Unit, abortAction: () -> Unit) {

        val mAlert = context.alert {

            title = SyncIds.BLACKLIST_ALERT_TITLE_UNKNOWN_STATUS.localizedText

            message = SyncIds.BLACKLIST_ALERT_MESSAGE_UNKNOWN_STATUS.localizedText

            positiveButton(SyncIds.BLACKLIST_ALERT_BUTTON_LABEL_RETRY.localizedText, { _ ->
                retryAction.invoke()
            })

            negativeButton(SyncIds.BLACKLIST_ALERT_BUTTON_LABEL_NO_RETRY.localizedText, { _ ->
                abortAction.invoke()
            })
        }

        // With cancel turned off, a back press or an outside touch can't dismiss the dialog, so it
        // ends only through a button and that button's callback.
        mAlert.isCancelable = false
        mAlert.show()
    }

    fun showOnBlackListAlert(context: Context, completion: () -> Unit) {

        val mAlert = context.alert {

            title = SyncIds.BLACKLIST_ALERT_TITLE_DEVICE_ON_BLACKLIST.localizedText

            message = SyncIds.BLACKLIST_ALERT_MESSAGE_DEVICE_ON_BLACKLIST.localizedText

            positiveButton(SyncIds.ALERT_BUTTON_OK.localizedText, { _ ->
                completion.invoke()
            })
        }

        mAlert.isCancelable = false
        mAlert.show()
    }

    fun showOnGrayListAlert(context: Context, completion: () -> Unit) {

        val mAlert = context.alert {

            title = SyncIds.GRAYLIST_ALERT_TITLE_DEVICE_ON_GRAYLIST.localizedText

            message = SyncIds.GRAYLIST_ALERT_MESSAGE_DEVICE_ON_GRAYLIST.localizedText

            positiveButton(SyncIds.GRAYLIST_ALERT_BUTTON_DEVICE_ON_GRAYLIST_CONTINUE.localizedText, { _ ->
                DeviceConfigService.acceptGraylistWarning()

                completion.invoke()
            })
            isCancelable = false
        }

        mAlert.isCancelable = false
        mAlert.show()
    }
}
