package de.fendazo.fendazo360.core.alerts

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.ERequestStartError
import de.fendazo.fendazo360.core.extensions.app.withDialogTheme
import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Shows the app's modal alerts (title [SyncIds.ALERT_TITLE], not cancelable unless asked) with listener callbacks.
 */
object AlertHelper {

    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context,
        message: String?,
        negativeLabel: String?,
        onNegative: DialogInterface.OnClickListener?,
        positiveLabel: String,
        onPositive: DialogInterface.OnClickListener?,
        cancelable: Boolean = false
    ) {
        val builder = AlertDialog.Builder(context.withDialogTheme())
            .setTitle(SyncIds.ALERT_TITLE.localizedText)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveLabel, onPositive)
        if (negativeLabel != null) builder.setNegativeButton(negativeLabel, onNegative)
        builder.show()
    }

    @JvmStatic
    fun showOkAlert(
        context: Context,
        message: String?,
        onOkClicked: DialogInterface.OnClickListener?,
        dismissOnBackTouch: Boolean
    ) = showDialog(context, message, null, null, SyncIds.ALERT_BUTTON_OK.localizedText, onOkClicked, dismissOnBackTouch)

    @JvmStatic
    fun showOkAcceptedAlert(context: Context, message: String?, onOkClicked: DialogInterface.OnClickListener?, dismissOnBackTouch: Boolean) =
        showOkAlert(context, message, onOkClicked, dismissOnBackTouch)

    @JvmStatic
    fun showOkCancelAlert(context: Context, message: String?, onOk: DialogInterface.OnClickListener?, onCancel: DialogInterface.OnClickListener?) =
        showDialog(context, message, SyncIds.ALERT_BUTTON_CANCEL.localizedText, onCancel, SyncIds.ALERT_BUTTON_OK.localizedText, onOk)

    @JvmStatic
    fun showYesNoAlert(context: Context, message: String?, onNo: DialogInterface.OnClickListener?, onYes: DialogInterface.OnClickListener?) =
        showDialog(context, message, SyncIds.ALERT_BUTTON_NO.localizedText, onNo, SyncIds.ALERT_BUTTON_YES.localizedText, onYes)

    /** Abort/retry alert: the shape of all error alerts below. */
    @JvmStatic
    fun showRetryDialog(context: Context, message: String?, onAbort: DialogInterface.OnClickListener?, onRetry: DialogInterface.OnClickListener?) =
        showDialog(context, message, SyncIds.ALERT_BUTTON_CANCEL.localizedText, onAbort, SyncIds.ALERT_BUTTON_RETRY.localizedText, onRetry)

    @JvmStatic
    fun showNoInternetAlert(context: Context, onOkClicked: DialogInterface.OnClickListener?, onRetryClicked: DialogInterface.OnClickListener?) =
        showRetryDialog(context, SyncIds.ALERT_MESSAGE_RETRY_ON_NO_INTERNET_CONNECTION.localizedText, onOkClicked, onRetryClicked)

    @JvmStatic
    fun showServerErrorAlert(context: Context, onOkClicked: DialogInterface.OnClickListener?, onRetryClicked: DialogInterface.OnClickListener?) =
        showRetryDialog(context, SyncIds.ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR.localizedText, onOkClicked, onRetryClicked)

    @JvmStatic
    fun showTooManyRequestsAlert(context: Context, onOkClicked: DialogInterface.OnClickListener?, onRetryClicked: DialogInterface.OnClickListener?) =
        showRetryDialog(context, SyncIds.FORGOT_PASSWORD_SCREEN_ALERT_TOO_MANY_REQUESTS.localizedText, onOkClicked, onRetryClicked)

    @JvmStatic
    fun showGenericErrorAlert(context: Context, onOkClicked: DialogInterface.OnClickListener?, onRetryClicked: DialogInterface.OnClickListener?) =
        showRetryDialog(context, SyncIds.ALERT_MESSAGE_GENERIC_ERROR.localizedText, onOkClicked, onRetryClicked)

    @JvmStatic
    fun showResponseErrorAlert(context: Context, response: BaseResponse<*>?, onAbort: DialogInterface.OnClickListener?, onRetry: DialogInterface.OnClickListener?) =
        showRetryDialog(context, response?.errorMessage ?: SyncIds.ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR.localizedText, onAbort, onRetry)

    @JvmStatic
    fun showNoSessionTokenAlert(context: Context, errorMessage: String?, onAbort: DialogInterface.OnClickListener?, onRetry: DialogInterface.OnClickListener?) =
        showRetryDialog(context, errorMessage ?: SyncIds.ALERT_MESSAGE_RETRY_ON_NO_SESSION_TOKEN.localizedText, onAbort, onRetry)

    @JvmStatic
    fun showRequestStartErrorAlert(context: Context, error: ERequestStartError?, onAbort: DialogInterface.OnClickListener?, onRetry: DialogInterface.OnClickListener?) =
        showRetryDialog(context, SyncIds.ALERT_MESSAGE_GENERIC_ERROR.localizedText, onAbort, onRetry)

    @JvmStatic
    fun showPlaybackFailedAlert(context: Context, onNegative: DialogInterface.OnClickListener?, onPositive: DialogInterface.OnClickListener?) =
        showRetryDialog(context, SyncIds.ALERT_MESSAGE_RETRY_ON_NO_INTERNET_CONNECTION.localizedText, onNegative, onPositive)

    @JvmStatic
    fun showReminderPermissionAlert(context: Context, onDeactivate: DialogInterface.OnClickListener?, onCancel: DialogInterface.OnClickListener?) =
        showDialog(
            context, SyncIds.ALERT_MESSAGE_SCHEDULE_EXACT_ALARM.localizedText,
            SyncIds.ALERT_BUTTON_NOT_ALLOW_SCHEDULE_EXACT_ALARM.localizedText, onDeactivate,
            SyncIds.ALERT_BUTTON_ALLOW_SCHEDULE_EXACT_ALARM.localizedText, onCancel
        )
}
