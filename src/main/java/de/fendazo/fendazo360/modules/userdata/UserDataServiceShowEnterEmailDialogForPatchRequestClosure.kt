/*
 * Handles the outcomes of the email confirmation dialog for a pending user patch request.
 * Cancelling reports USER_ABORTED to onResult. Deactivating shows a confirmation alert whose
 * confirm action gets the request and onDeactivateFinished, while onCancelAlert handles dismissal.
 * Submitting a mail sends the request through UserDataService.performPatchRequest with the stored
 * reason, showErrors flag and onResult.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.fendazo.sdk.modules.login.models.LoginInfoUpdate
import com.fendazo.sdk.modules.login.network.PatchUserRequest

import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.modules.login.ui.EmailConfirmationDialog

class UserDataServiceShowEnterEmailDialogForPatchRequestClosure internal constructor(
    private val request: PatchUserRequest,
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val reason: UserDataService.PatchEmailReason,
    private val showErrors: Boolean,
    private val onResult: (UserDataService.PatchResult) -> Unit,
    private val onCancelAlert: () -> Unit,
    private val onDeactivateFinished: () -> Unit,
) : EmailConfirmationDialog.IEmailConfirmationCallbacks {

    override fun onDeactivate() {
        AlertHelper2.showAreYouSureToDeactivateAlert(
            context,
            UserDataServiceShowEnterEmailDialogForPatchRequestOnDeactivateClickedClosure1x1(request, onDeactivateFinished),
            onCancelAlert,
        )
    }

    override fun onCancel() {
        onResult(UserDataService.PatchResult.USER_ABORTED)
    }

    override fun onMailSubmitted(newMail: String) {
        // The request object is changed in place, so the entered address replaces any earlier
        // login info before the patch is sent.
        request.requestData.loginInfo = LoginInfoUpdate(newMail, null)
        UserDataService.performPatchRequest(
            context,
            fragmentManager,
            request,
            reason,
            showErrors,
            onResult,
        )
    }
}
