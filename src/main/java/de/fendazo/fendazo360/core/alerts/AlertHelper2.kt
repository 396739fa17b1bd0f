/*
 * Builds and shows modal dialogs through one stateless object. Each method fills the title,
 * message and button labels, mostly from localized SyncIds texts, and wires each button to a
 * callback the caller supplies. Most methods use Anko's alert builder on a themed context, either
 * an explicit ContextThemeWrapper with R.style.DialogTheme or the result of withDialogTheme.
 * showUpdateAlert instead uses a plain AlertDialog.Builder and binds its button once the dialog is
 * shown. Several helpers only pick texts and delegate: delete prompts go through
 * showOkAndCancelAlert, retry prompts through showConfirmORAbortAlertWithTitle, and single-button
 * notices through showAlert. Every dialog is non-cancelable.
 */
package de.fendazo.fendazo360.core.alerts

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.extensions.app.formatRemainingTime
import de.fendazo.fendazo360.core.extensions.app.withDialogTheme
import de.fendazo.fendazo360.core.wording.models.SyncIds
import org.jetbrains.anko.alert

/**
 * A Helper-Object that takes care of displaying alerts in modal situations.
 */
object AlertHelper2 {
    /**
     * Shows an Alert with update- and close-button.
     */
    @JvmStatic
    fun showUpdateAndCloseAlert(
        context: Context,
        message: String,
        updateButtonTitle: String,
        function: (() -> Unit)?,
        closeButtonTitle: String,
        function1: (() -> Unit)?
    ) {
        // The caller's context is wrapped in R.style.DialogTheme so Anko's builder uses that
        // theme. function runs on the update tap and function1 on the close tap. A null callback
        // leaves that button only closing the dialog, because standard AlertDialog buttons dismiss
        // after their handler runs.
        ContextThemeWrapper(context, R.style.DialogTheme).alert {
            title = getAlertTitle()
            this.message = message
            // Back presses and outside touches cannot close the dialog, so one of the button
            // callbacks is the only way the caller learns the user's choice.
            isCancelable = false
            positiveButton(updateButtonTitle) { function?.invoke() }
            negativeButton(closeButtonTitle) { function1?.invoke() }
        }.show()
    }

    /**
     * Single-OK notice with fixed localized texts. The context is passed through withDialogTheme
     * before building, and onOkClickListener runs when OK is tapped.
     */
    @JvmStatic
    fun showUserAccountDeactivatedDueToScreeningFinished(context: Context, onOkClickListener: () -> Unit) {
        context.withDialogTheme().alert {
            title = SyncIds.ALERT_TITLE_USER_ACCOUNT_DEACTIVATED_DUE_TO_SCREENING_FINISHED.localizedText
            message = SyncIds.ALERT_MESSAGE_USER_ACCOUNT_DEACTIVATED_DUE_TO_SCREENING_FINISHED.localizedText
            isCancelable = false
            positiveButton(SyncIds.ALERT_BUTTON_OK.localizedText) {
                onOkClickListener()
            }
        }.show()
    }

    /**
     * Confirms deleting a selection that includes TCC reports. It passes null as the cancel
     * action, so Cancel only closes the dialog and okAction is the only callback that can run.
     */
    @JvmStatic
    fun showWarningDeleteReportsContainsTccReports(context: Context, okAction: () -> Unit) {
        val title = SyncIds.REPORTS_SCREEN_ALERT_TITLE_WARNING_DELETE_REPORTS_SELECTION_CONTAINS_TCC_REPORTS.localizedText
        val message = SyncIds.REPORTS_SCREEN_ALERT_MESSAGE_WARNING_DELETE_REPORTS_SELECTION_CONTAINS_TCC_REPORTS.localizedText
        showOkAndCancelAlert(context, title, message, okAction, null)
    }

    /**
     * Mirror of the previous warning for a TCC selection that also holds normal reports, with the
     * same null cancel action.
     */
    @JvmStatic
    fun showWarningDeleteTccSelectionContainsNormalReports(context: Context, okAction: () -> Unit) {
        val title = SyncIds.REPORTS_SCREEN_ALERT_TITLE_WARNING_DELETE_TCC_SELECTION_CONTAINS_NORMAL_REPORTS.localizedText
        val message = SyncIds.REPORTS_SCREEN_ALERT_MESSAGE_WARNING_DELETE_TCC_SELECTION_CONTAINS_NORMAL_REPORTS.localizedText
        showOkAndCancelAlert(context, title, message, okAction, null)
    }

    /**
     * The caller supplies the title and message, and only the Yes/No labels are localized here.
     * Declaring the negative button first does not move it, because AlertDialog places buttons by
     * their role, not by the order of the builder calls.
     */
    @JvmStatic
    fun showYesOrNoForPromptToTerminateScreen(
        context: Context,
        title: String,
        message: String,
        yesAction: () -> Unit,
        noAction: () -> Unit
    ) {
        context.withDialogTheme().alert {
            this.title = title
            this.message = message
            isCancelable = false
            negativeButton(SyncIds.ALERT_BUTTON_NO.localizedText) {
                noAction()
            }
            positiveButton(SyncIds.ALERT_BUTTON_YES.localizedText) {
                yesAction()
            }
        }.show()
    }

    /**
     * Generic localized title shared by the alerts that have no situation-specific title.
     */
    private fun getAlertTitle(): String {
        return SyncIds.ALERT_TITLE.localizedText
    }

    /**
     * Base single-button alert that showPremiumExpiredAlert, showOkAlertWithAction and
     * showCustomPremiumDuration all lead into. Inside apply, the receiver is the themed wrapper,
     * so alert builds on it rather than on the raw context.
     */
    @JvmStatic
    fun showAlert(context: Context, title: String, message: String, buttonLabel: String, completion: (() -> Unit)?) {
        ContextThemeWrapper(context, R.style.DialogTheme).apply {
            alert {
                this.title = title
                this.message = message
                isCancelable = false
                positiveButton(buttonLabel) {
                    completion?.invoke()
                }
            }.show()
        }
    }

    /**
     * Fixed premium-expired texts with an OK label. A null completion leaves OK dismiss-only.
     */
    @JvmStatic
    fun showPremiumExpiredAlert(context: Context, completion: (() -> Unit)?) {
        val title = SyncIds.MEASUREMENT_ALERT_TITLE_PREMIUM_EXPIRED.localizedText
        val message = SyncIds.MEASUREMENT_ALERT_MESSAGE_PREMIUM_EXPIRED.localizedText
        showAlert(context, title, message, SyncIds.ALERT_BUTTON_OK.localizedText, completion)
    }

    /**
     * deactivateAction is bound to the positive button and cancelAction to the negative one. Both
     * are required here, unlike the nullable callbacks elsewhere.
     */
    @JvmStatic
    fun showAreYouSureToDeactivateAlert(context: Context, deactivateAction: () -> Unit, cancelAction: () -> Unit) {
        context.withDialogTheme().alert {
            title = getAlertTitle()
            message = SyncIds.ALERT_MESSAGE_DEACTIVATE_SCREENING_REQUIRES_MAIL.localizedText
            isCancelable = false
            positiveButton(SyncIds.ALERT_BUTTON_DEACTIVATE_ACCOUNT.localizedText) { deactivateAction() }
            negativeButton(SyncIds.ALERT_BUTTON_CANCEL.localizedText) { cancelAction() }
        }.show()
    }

    /**
     * Both button labels are specific to this prompt rather than the shared Yes/No texts.
     * yesAction goes to the positive button and noAction to the negative one.
     */
    @JvmStatic
    fun showAreYouSureToCancelRenewal(
        context: Context,
        yesAction: () -> Unit,
        noAction: () -> Unit
    ) {
        val title: String = SyncIds.SCREENING_ALERT_TITLE_ARE_YOU_SURE_TO_CANCEL_SCREENING_RENEWAL.localizedText
        val message: String = SyncIds.SCREENING_ALERT_MESSAGE_ARE_YOU_SURE_TO_CANCEL_SCREENING_RENEWAL.localizedText
        val yes: String = SyncIds.SCREENING_ALERT_BUTTON_YES_ARE_YOU_SURE_TO_CANCEL_SCREENING_RENEWAL.localizedText
        val no: String = SyncIds.SCREENING_ALERT_BUTTON_NO_ARE_YOU_SURE_TO_CANCEL_SCREENING_RENEWAL.localizedText
        ContextThemeWrapper(context, R.style.DialogTheme).apply {
            alert {
                this.title = title
                this.message = message
                isCancelable = false
                positiveButton(yes) {
                    yesAction()
                }
                negativeButton(no) {
                    noAction()
                }
            }.show()
        }
    }

    /**
     * Same structure as the renewal prompt, with its own finish-screening title, message and
     * Yes/No labels.
     */
    @JvmStatic
    fun showAreYouSureToFinishScreeningAlert(context: Context, yesAction: () -> Unit, noAction: () -> Unit) {
        val title: String = SyncIds.SCREENING_ALERT_TITLE_ARE_YOU_SURE_TO_FINISH_SCREENING.localizedText
        val message: String = SyncIds.SCREENING_ALERT_MESSAGE_ARE_YOU_SURE_TO_FINISH_SCREENING.localizedText
        val yes: String = SyncIds.SCREENING_ALERT_BUTTON_YES_ARE_YOU_SURE_TO_FINISH_SCREENING.localizedText
        val no: String = SyncIds.SCREENING_ALERT_BUTTON_NO_ARE_YOU_SURE_TO_FINISH_SCREENING.localizedText
        ContextThemeWrapper(context, R.style.DialogTheme).apply {
            alert {
                this.title = title
                this.message = message
                isCancelable = false
                positiveButton(yes) {
                    yesAction()
                }
                negativeButton(no) {
                    noAction()
                }
            }.show()
        }
    }

    /**
     * The deactivate-account label sits on the negative button and triggers logoutAction. The
     * cancel label sits on the positive button and triggers abortkAction. Relabeling or swapping
     * buttons must keep this pairing, or the wrong callback will follow each label.
     */
    @JvmStatic
    fun showBackOrDeaktivatedForUserCanceledEnteringEmailAlertWithTitle(
        context: Context,
        logoutAction: () -> Unit,
        abortkAction: () -> Unit
    ) {
        context.withDialogTheme().alert {
            title =
                SyncIds.LOGOUT_SCREEN_ALERT_TITLE_USER_CANCELED_ENTER_EMAIL_DUE_TO_SCREENING_FINISHED_WITHOUT_ENTERING_EMAIL.localizedText
            message =
                SyncIds.LOGOUT_SCREEN_ALERT_MESSAGE_USER_CANCELED_ENTER_EMAIL_DUE_TO_SCREENING_FINISHED_WITHOUT_ENTERING_EMAIL.localizedText
            isCancelable = false
            negativeButton(SyncIds.ALERT_BUTTON_DEACTIVATE_ACCOUNT.localizedText) {
                logoutAction()
            }
            positiveButton(SyncIds.ALERT_BUTTON_CANCEL.localizedText) {
                abortkAction()
            }
        }.show()
    }

    /**
     * Variant with a caller-supplied title and message. logoutAction is on the negative button and
     * backAction on the positive one, each with its own localized label.
     */
    @JvmStatic
    fun showBackOrLogoutForUserCanceledEnteringEmailAlertWithTitle(
        context: Context,
        title: String,
        message: String,
        logoutAction: () -> Unit,
        backAction: () -> Unit
    ) {
        context.withDialogTheme().alert {
            this.title = title
            this.message = message
            isCancelable = false
            negativeButton(SyncIds.LOGIN_SCREEN_ALERT_BUTTON_USER_CANCELED_ENTER_EMAIL_LOGOUT.localizedText) {
                logoutAction()
            }
            positiveButton(SyncIds.LOGIN_SCREEN_ALERT_BUTTON_USER_CANCELED_ENTER_EMAIL_BACK.localizedText) {
                backAction()
            }
        }.show()
    }

    /**
     * General two-button alert with caller-supplied labels. Both actions are nullable, so passing
     * null leaves that button dismiss-only. showRetryOrAbortAlert builds on it.
     */
    @JvmStatic
    fun showConfirmORAbortAlertWithTitle(
        context: Context,
        title: String,
        message: String,
        confirmLabel: String,
        abortLabel: String,
        confirmAction: (() -> Unit)?,
        abortAction: (() -> Unit)?
    ) {
        ContextThemeWrapper(context, R.style.DialogTheme).apply {
            alert {
                this.title = title
                this.message = message
                isCancelable = false
                positiveButton(confirmLabel) {
                    confirmAction?.invoke()
                }
                negativeButton(abortLabel) {
                    abortAction?.invoke()
                }
            }.show()
        }
    }

    @JvmStatic
    fun showCustomPremiumDuration(context: Context, remainingDurationInMS: Long) {
        // The duration arrives in milliseconds but formatRemainingTime is given seconds. Integer
        // division truncates, so 90_500 ms becomes 90 s and anything below 1000 ms becomes 0.
        val remainingDuration = formatRemainingTime(remainingDurationInMS / 1000)
        val title = SyncIds.ALERT_TITLE_USER_OPENS_PRODUCT_CHOICE_WITH_CUSTOM_PREMIUM_DURATION.localizedText
        // Every occurrence of the literal placeholder REMAINING_DURATION in the localized text is
        // replaced with the formatted duration. If the text lacks the placeholder, the message is
        // shown unchanged.
        val message = SyncIds.ALERT_TEXT_USER_OPENS_PRODUCT_CHOICE_WITH_CUSTOM_PREMIUM_DURATION.localizedText.replace(
            "REMAINING_DURATION",
            remainingDuration
        )
        val buttonText = SyncIds.ALERT_BUTTON_OK.localizedText
        // An empty completion is passed, so OK only closes the dialog.
        showAlert(context, title, message, buttonText) {
        }
    }

    /**
     * Plain delete confirmation routed through showOkAndCancelAlert with a null cancel action.
     */
    @JvmStatic
    fun showReportsDeleteConfirmation(context: Context, okAction: () -> Unit) {
        val title = SyncIds.REPORTS_SCREEN_ALERT_TITLE_DELETE_CONFIRMATION.localizedText
        val message = SyncIds.REPORTS_SCREEN_ALERT_MESSAGE_DELETE_CONFIRMATION.localizedText
        showOkAndCancelAlert(context, title, message, okAction, null)
    }

    /**
     * The message comes from the caller, while the shared title and the accept/decline labels come
     * from SyncIds. acceptAction is on the positive button and declineAction on the negative one.
     */
    @JvmStatic
    fun showMergeRequired(
        context: Context,
        message: String,
        acceptAction: () -> Unit,
        declineAction: () -> Unit
    ) {
        context.withDialogTheme().alert {
            title = getAlertTitle()
            this.message = message
            isCancelable = false
            positiveButton(SyncIds.ALERT_BUTTON_ANONYMOUS_USER_HAS_CONSEQUENCES_ACCEPT.localizedText) {
                acceptAction()
            }
            negativeButton(SyncIds.ALERT_BUTTON_ANONYMOUS_USER_HAS_CONSEQUENCES_DECLINE.localizedText) {
                declineAction()
            }
        }.show()
    }

    /**
     * Fills in the localized Retry and Cancel labels and delegates. retryAction becomes the
     * positive button and abortAction the negative one.
     */
    @JvmStatic
    fun showRetryOrAbortAlert(
        context: Context,
        title: String,
        message: String,
        retryAction: () -> Unit,
        abortAction: () -> Unit
    ) {
        val retry = SyncIds.ALERT_BUTTON_RETRY.localizedText
        val abort = SyncIds.ALERT_BUTTON_CANCEL.localizedText
        showConfirmORAbortAlertWithTitle(context, title, message, retry, abort, retryAction, abortAction)
    }


    /**
     * Retry is the only button and the dialog is non-cancelable, so the user can leave it only
     * through Retry. A null retryAction means that tap just closes the dialog without retrying.
     */
    @JvmStatic
    fun showNoInternetAvailableOnlyRetryError(context: Context, retryAction: (() -> Unit)?) {
        ContextThemeWrapper(context, R.style.DialogTheme).apply {
            alert {
                title = getAlertTitle()
                message = SyncIds.ALERT_MESSAGE_ONLY_RETRY_ON_NO_INTERNET_CONNECTION.localizedText
                isCancelable = false
                positiveButton(SyncIds.ALERT_BUTTON_RETRY.localizedText) {
                    retryAction?.invoke()
                }
            }.show()
        }
    }

    /**
     * Adds a Cancel button beside Retry and uses a different message text from the retry-only
     * variant.
     */
    @JvmStatic
    fun showNoInternetAvailableRetryAndCancelError(context: Context, retryAction: (() -> Unit)?, cancelAction: (() -> Unit)?) {

        ContextThemeWrapper(context, R.style.DialogTheme).apply {
            alert {
                title = getAlertTitle()
                message = SyncIds.ALERT_MESSAGE_RETRY_ON_NO_INTERNET_CONNECTION.localizedText
                isCancelable = false
                positiveButton(SyncIds.ALERT_BUTTON_RETRY.localizedText) {
                    retryAction?.invoke()
                }
                negativeButton(SyncIds.ALERT_BUTTON_CANCEL.localizedText) {
                    cancelAction?.invoke()
                }
            }.show()
        }
    }

    /**
     * Same shape as showAlert, but with the shared title, a fixed OK label and a callback that
     * cannot be null.
     */
    @JvmStatic
    fun showOkAlert(context: Context, message: String, onOkClickListener: () -> Unit) {
        ContextThemeWrapper(context, R.style.DialogTheme).apply {
            alert {
                title = getAlertTitle()
                this.message = message
                isCancelable = false
                positiveButton(SyncIds.ALERT_BUTTON_OK.localizedText) {
                    onOkClickListener()
                }
            }.show()
        }

    }

    /**
     * Thin wrapper that fixes the OK label. showUnableToSharePdfFileAlert goes through it.
     */
    @JvmStatic
    fun showOkAlertWithAction(context: Context, title: String, message: String, function: (() -> Unit)?) {
        showAlert(context, title, message, SyncIds.ALERT_BUTTON_OK.localizedText, function)
    }

    /**
     * Shared OK/Cancel alert behind the delete warnings and confirmations. Those callers pass null
     * for cancelAction, which leaves Cancel dismiss-only.
     */
    @JvmStatic
    fun showOkAndCancelAlert(
        context: Context,
        title: String,
        message: String,
        okAction: (() -> Unit)?,
        cancelAction: (() -> Unit)?
    ) {
        ContextThemeWrapper(context, R.style.DialogTheme).apply {
            alert {
                this.title = title
                this.message = message
                isCancelable = false
                positiveButton(SyncIds.ALERT_BUTTON_OK.localizedText) {
                    okAction?.invoke()
                }
                negativeButton(SyncIds.ALERT_BUTTON_CANCEL.localizedText) {
                    cancelAction?.invoke()
                }
            }.show()
        }
    }

    /**
     * Chains through showRetryOrAbortAlert to showConfirmORAbortAlertWithTitle, so retry is the
     * positive button and abort the negative one.
     */
    @JvmStatic
    fun showPdfDownloadErrorAlert(context: Context, retryAction: () -> Unit, abortAction: () -> Unit) {
        val title = SyncIds.PDF_VIEWER_ALERT_TITLE_DOWNLOAD_ERROR.localizedText
        val message = SyncIds.PDF_VIEWER_ALERT_MESSAGE_DOWNLOAD_ERROR.localizedText
        showRetryOrAbortAlert(context, title, message, retryAction, abortAction)
    }

    /**
     * The positive button shows the confirm-cancel text and runs cancelMeasurementAction. The
     * negative button shows the repeat text and runs repeatMeasurementAction.
     */
    @JvmStatic
    fun showRepeatMeasurementConfirmCloseAndCancelError(
        context: Context,
        cancelMeasurementAction: (() -> Unit)?,
        repeatMeasurementAction: (() -> Unit)?
    ) {

        ContextThemeWrapper(context, R.style.DialogTheme).apply {
            alert {
                title = getAlertTitle()
                message =
                    SyncIds.MEASUREMENT_REPEAT_ALERT_TO_CONFIRM_CANCEL_REPEAT_MEASUREMENT_MESSAGE.localizedText
                isCancelable = false
                positiveButton(SyncIds.MEASUREMENT_REPEAT_ALERT_TO_CONFIRM_CANCEL_REPEAT_MEASUREMENT_BUTTON.localizedText) {
                    cancelMeasurementAction?.invoke()
                }
                negativeButton(SyncIds.MEASUREMENT_REPEAT_ALERT_TO_CONFIRM_REPEAT_MEASUREMENT_BUTTON.localizedText) {
                    repeatMeasurementAction?.invoke()
                }
            }.show()
        }
    }

    /**
     * Fixed server-error notice with the shared title. okAction runs when OK is tapped.
     */
    @JvmStatic
    fun showServerCommunicationError(context: Context, okAction: () -> Unit) {
        context.withDialogTheme().alert {
            title = getAlertTitle()
            message = SyncIds.ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR.localizedText
            isCancelable = false
            positiveButton(SyncIds.ALERT_BUTTON_OK.localizedText) {
                okAction()
            }
        }.show()
    }

    /**
     * Fixed share-failure texts routed through showOkAlertWithAction.
     */
    @JvmStatic
    fun showUnableToSharePdfFileAlert(context: Context, function: (() -> Unit)?) {
        val title = SyncIds.ALERT_TITLE_UNABLE_TO_SHARE_PDF_FILE.localizedText
        val message = SyncIds.ALERT_MESSAGE_UNABLE_TO_SHARE_PDF_FILE.localizedText
        showOkAlertWithAction(context, title, message, function)
    }

    /**
     * Unlike the other methods, this builds on the raw context without a dialog theme. It
     * registers null as the positive listener so the button exists, and the real handling is
     * attached after the dialog is shown.
     */
    @JvmStatic
    fun showUpdateAlert(context: Context, message: String, updateButtonTitle: String, onClick: (() -> Unit)?) {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(updateButtonTitle, null)
            .setCancelable(false)
            .create()
        // getButton returns the button only after the dialog has been shown, which is why binding
        // waits for the show listener.
        alertDialog.setOnShowListener { di -> bindUpdateButton(alertDialog, onClick, di) }
        alertDialog.show()
    }

    // Replaces the positive button's click handling once the dialog is shown
    private fun bindUpdateButton(alertDialog: AlertDialog, function: (() -> Unit)?, di: DialogInterface?) {
        // Setting an OnClickListener directly on the button replaces the dialog's own click
        // handling, so a tap runs the callback without dismissing. Together with
        // setCancelable(false), the update dialog stays on screen after every tap.
        val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.setOnClickListener { view ->
            invokeFunction(function, view)
        }
    }

    /**
     * Calls the callback if present. Because this handler does not dismiss the dialog, a null
     * function makes the update button do nothing at all.
     */
    private fun invokeFunction(function: (() -> Unit)?, view: View?) {
        function?.invoke()
    }

}
