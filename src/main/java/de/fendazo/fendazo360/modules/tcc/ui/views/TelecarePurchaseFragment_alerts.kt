/*
 * Extension functions on the purchase fragment that build and show its dialogs: a purchase
 * confirmation, a retry prompt after a server error, a success notice and a plain error notice.
 * The confirmation and success dialogs share one pattern: a neutral terms button that opens the
 * terms without closing the dialog, and no way to dismiss except through a button. The confirm
 * button hands control back to the fragment to send the request or start billing. The success
 * button leaves the screen.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views

import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.fendazo.heartbeats.R

import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.tcc.utils.AgbUtil

import kotlinx.coroutines.launch

/**
 * Positive starts the request or billing flow, neutral shows the terms, and negative only closes
 * the dialog.
 */
fun TelecarePurchaseFragment.showConfirmDialog() {
    val onConfirmClicked =
        DialogInterface.OnClickListener { _, _ -> sendTccRequestOrStartBillingFlow() }

    val onConfirmAgbClicked = View.OnClickListener {
        AgbUtil.showAgb(requireContext())
    }

    val onAbortClicked =
        DialogInterface.OnClickListener { _, _ -> }

    // Dialog buttons exist only after show, so the terms handler is attached here. Replacing the
    // button's own view listener bypasses the dialog's default handling, so the dialog stays open
    // behind the terms.
    val onShowListener = DialogInterface.OnShowListener {
        val alertDialog = it as AlertDialog
        val alertConfirmAgb =
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)

        alertConfirmAgb.setOnClickListener(onConfirmAgbClicked)
    }

    val builder = AlertDialog.Builder(
        ContextThemeWrapper(
            requireContext(),
            R.style.DialogTheme
        )
    )

    builder.setTitle(SyncIds.ALERT_TITLE.localizedText)
    builder.setMessage(SyncIds.ALERT_MESSAGE_REPORT_ANALYZE_REQUESTED.localizedText)
    builder.setPositiveButton(
        SyncIds.ALERT_BUTTON_REPORT_ANALYZE_REQUEST_CONFIRM.localizedText,
        onConfirmClicked
    )
    // The null listener is intentional, because the real click behaviour is set in onShowListener.
    builder.setNeutralButton(
        SyncIds.ALERT_BUTTON_REPORT_ANALYZE_REQUEST_AGB.localizedText,
        null
    )
    builder.setNegativeButton(
        SyncIds.ALERT_BUTTON_REPORT_ANALYZE_REQUEST_ABORT.localizedText,
        onAbortClicked
    )

    val alertDialog = builder.create()

    alertDialog.setOnShowListener(onShowListener)
    // Back presses and outside taps are ignored, so the dialog only ends through one of its
    // buttons.
    alertDialog.setCancelable(false)
    alertDialog.setCanceledOnTouchOutside(false)

    alertDialog.show()
}

/**
 * The first listener ignores the click. The second launches tryAgain in the fragment's
 * lifecycleScope, so a retry still running is cancelled with that lifecycle.
 */
fun TelecarePurchaseFragment.showServerCommunicationRetryAlert(tryAgain: suspend () -> Unit) {
    AlertHelper.showServerErrorAlert(requireContext(), { _, _ -> }) { _, _ ->
        lifecycleScope.launch {
            tryAgain.invoke()
        }
    }
}

fun TelecarePurchaseFragment.showSuccessDialog() {
    val onSuccessClicked =
        DialogInterface.OnClickListener { _, _ ->
            when (activity) {
                is NavigationActivity -> toNavigationActivity().navigateUp()
                else -> parentFragmentManager.popBackStack()
            }
        }

    val onSuccessAgbClicked = View.OnClickListener {
        AgbUtil.showAgb(requireContext())
    }

    val onShowListener = DialogInterface.OnShowListener {
        val alertDialog = it as AlertDialog
        val alertConfirmAgb = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        alertConfirmAgb.setOnClickListener(onSuccessAgbClicked)
    }

    val alertDialog = AlertDialog.Builder(
        ContextThemeWrapper(
            requireContext(),
            R.style.DialogTheme
        )
    )
        .setTitle(SyncIds.ALERT_TITLE.localizedText)
        .setMessage(SyncIds.REQUEST_REPORT_ANALYZE_SCREEN_ALERT_SUCCESS.localizedText)
        .setPositiveButton(
            SyncIds.ALERT_BUTTON_REQUEST_REPORT_ANALYZE_SUCCESS_CONFIRM.localizedText,
            onSuccessClicked
        )
        .setNeutralButton(
            SyncIds.ALERT_BUTTON_REPORT_ANALYZE_REQUEST_AGB.localizedText,
            null
        )
        .create()

    alertDialog.setOnShowListener(onShowListener)
    alertDialog.setCancelable(false)
    alertDialog.setCanceledOnTouchOutside(false)

    alertDialog.show()
}

/**
 * The OK button only closes the alert, and back presses do not dismiss it.
 */
fun TelecarePurchaseFragment.showServerCommunicationErrorAlert() {
    val onOkClick = DialogInterface.OnClickListener { _, _ -> }

    AlertHelper.showOkAlert(
        context = requireContext(),
        message = SyncIds.ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR.localizedText,
        onOkClicked = onOkClick,
        dismissOnBackTouch = false
    )
}
