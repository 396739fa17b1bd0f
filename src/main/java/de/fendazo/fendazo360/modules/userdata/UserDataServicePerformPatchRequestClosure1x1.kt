/*
 * Once a user patch has returned, applies the request's data through UserDataService and reports
 * SUCCESS to the callback, with the requested email and the response's patch consequences. When a
 * reason is set and the account was not deactivated, the callback waits until the user dismisses
 * an OK alert; otherwise it fires at once.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context

import com.fendazo.sdk.modules.login.network.PatchUserRequest
import com.fendazo.sdk.modules.login.network.PatchUserResponse
import com.fendazo.sdk.modules.user.models.EPatchConsequences

import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.wording.models.SyncIds

internal class UserDataServicePerformPatchRequestClosure1x1(
    private val request: PatchUserRequest,
    private val reason: UserDataService.PatchEmailReason?,
    private val response: PatchUserResponse?,
    private val context: Context,
    private val callback: (UserDataService.PatchResult) -> Unit
) : () -> Unit {

    override operator fun invoke() {
        handlePatchResponse()
    }

    private fun handlePatchResponse() {
        // This runs before either branch, so local data is already updated while the alert is
        // showing.
        UserDataService.applyPatchRequestData(request.requestData, reason)
        // An email change asks the user to check the inbox before success is reported
        if (reason != null && response!!.userData!!.patchConsequences != EPatchConsequences.ACCOUNT_DEACTIVATED) {
            AlertHelper2.showOkAlert(context, SyncIds.ALERT_MESSAGE_MAIL_CONFIRMATION_CHECK_INBOX.localizedText) {
                callback(UserDataService.PatchResult.SUCCESS(request.requestData.loginInfo?.email, response!!.userData!!.patchConsequences))
            }
        } else {
            callback(UserDataService.PatchResult.SUCCESS(request.requestData.loginInfo?.email, response!!.userData!!.patchConsequences))
        }
    }
}
