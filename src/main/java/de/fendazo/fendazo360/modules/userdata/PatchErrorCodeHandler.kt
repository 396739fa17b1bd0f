/*
 * Turns the error code of a failed user patch into a follow-up step: asking for an email again,
 * confirming a consequence and retrying with forcePatch, reporting an enrollment URL, showing an
 * OK alert that aborts, or logging out and showing a session alert.
 * UserDataServicePerformPatchRequestClosure builds one instance per response and passes it to
 * UserDataService.handleResultSimple as the error handler, so the handler is called as a function
 * of the code. The caller supplies the abort, retry and onSessionInvalid lambdas. When silent is
 * true or there is no FragmentManager, no UI is shown and abort is the only call.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.util.identity
import com.fendazo.sdk.modules.login.network.PatchUserRequest
import com.fendazo.sdk.modules.login.network.PatchUserResponse
import com.fendazo.sdk.modules.login.network.models.EPatchUserResponseErrorCode
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.login.ui.EmailConfirmationDialog
import de.fendazo.fendazo360.modules.screening.ScreeningService

/**
 * Captures everything one failed patch needs to react. reason may be null only for codes that
 * don't force-unwrap it. response must be non-null for PATCH_HAS_CONSEQUENCES, ENROLLMENT_REQUIRED
 * and PARTNER_ID_CANT_BE_REDEEMED.
 */
internal class PatchErrorCodeHandler(
    private val silent: Boolean,
    private val manager: FragmentManager?,
    private val context: Context,
    private val request: PatchUserRequest,
    private val reason: UserDataService.PatchEmailReason?,
    private val callback: (UserDataService.PatchResult) -> Unit,
    private val response: PatchUserResponse?,
    private val abort: () -> Unit,
    private val retry: () -> Unit,
    private val onSessionInvalid: () -> Unit
) : (EPatchUserResponseErrorCode) -> Unit {
    /**
     * Lets an instance be passed wherever a plain (EPatchUserResponseErrorCode) -> Unit is
     * expected.
     */
    override fun invoke(p1: EPatchUserResponseErrorCode) = handleErrorCode(p1)

    fun handleErrorCode(it: EPatchUserResponseErrorCode) {
        // Dialogs need a FragmentManager and a non-silent call. Otherwise every code, including
        // ENROLLMENT_REQUIRED, ends in abort.
        if (!silent && manager != null) {
            // evaluated as an expression so that every error code must be handled
            when (it) {
                // Re-prompts with the caller's own reason, so a null reason throws a
                // NullPointerException here.
                EPatchUserResponseErrorCode.INVALID_EMAIL -> UserDataService.showEnterEmailDialogForPatchRequest(
                    context,
                    manager,
                    request,
                    EmailConfirmationDialog.EType.NO_VALID_MAIL,
                    reason!!,
                    silent,
                    callback
                )
                // Uses a fixed reason rather than the caller's, and picks the dialog type that
                // offers a deactivate button.
                EPatchUserResponseErrorCode.DEACTIVATE_SCREENING_REQUIRES_EMAIL -> UserDataService.showEnterEmailDialogForPatchRequest(
                    context,
                    manager,
                    request,
                    EmailConfirmationDialog.EType.NORMAL_WITH_DEACTIVATE_BUTTON,
                    UserDataService.PatchEmailReason.DEACTIVATING_SCREENING,
                    silent,
                    callback
                )
                // Uses the fixed PARTNER_ID reason, whatever reason the caller passed in.
                EPatchUserResponseErrorCode.PARTNER_ID_REQUIRES_EMAIL -> UserDataService.showEnterEmailDialogForPatchRequest(
                    context,
                    manager,
                    request,
                    EmailConfirmationDialog.EType.NORMAL,
                    UserDataService.PatchEmailReason.PARTNER_ID,
                    silent,
                    callback
                )
                // Like INVALID_EMAIL, this reuses the caller's reason and needs it to be non-null.
                EPatchUserResponseErrorCode.EMAIL_LINKED_TO_OTHER_USER -> UserDataService.showEnterEmailDialogForPatchRequest(
                    context,
                    manager,
                    request,
                    EmailConfirmationDialog.EType.MAIL_ALREADY_IN_USE,
                    reason!!,
                    silent,
                    callback
                )
                // Shows the server's own errorMessage. Answering no aborts; answering yes sets
                // forcePatch on the request and retries it.
                EPatchUserResponseErrorCode.PATCH_HAS_CONSEQUENCES -> AlertHelper.showYesNoAlert(
                    context,
                    response!!.errorMessage,
                    { _,_ -> abort() },
                    { _,_ -> enableDeactivationAndRetry(request, retry) }
                )
                // If the response carries no enrollmentUrl, nothing happens here: there is no
                // callback, no abort and no alert.
                EPatchUserResponseErrorCode.ENROLLMENT_REQUIRED -> {
                    response!!.enrollmentUrl?.let {
                        // Reports the URL through the PatchResult callback instead of showing any
                        // UI.
                        callback(UserDataService.PatchResult.USER_NEED_TO_ENROLL(it))
                    }
                }
                // Shows a localized message, and its OK button aborts the patch.
                EPatchUserResponseErrorCode.INVALID_PARTNER_ID -> AlertHelper2.showOkAlert(context,
                    SyncIds.LOGOUT_SCREEN_INVALID_PARTNER_ID_MESSAGE.getLocalizedText(),
                        abort)
                // Same shape as INVALID_PARTNER_ID, with a different localized message.
                EPatchUserResponseErrorCode.PARTNER_ID_REQUIRES_NEW_ACCOUNT -> AlertHelper2.showOkAlert(context,
                    SyncIds.LOGOUT_SCREEN_PARTNER_ID_REQUIRES_NEW_ACCOUNT.getLocalizedText(),
                        abort)
                // Unlike the two alerts above, this one has both a localized title and a localized
                // message; its action aborts.
                EPatchUserResponseErrorCode.SHARING_FROM_PARTNER_ID_ALREADY_REDEEMED ->AlertHelper2.showOkAlertWithAction(context,
                    SyncIds.LOGOUT_SCREEN_ALERT_TITLE_SHARING_FOR_PARTNER_ID_ALREADY_REDEEMED.getLocalizedText(),
                    SyncIds.LOGOUT_SCREEN_ALERT_MESSAGE_SHARING_FOR_PARTNER_ID_ALREADY_REDEEMED.getLocalizedText(),
                        abort)
                // Shows the server text, so both response and its errorMessage must be non-null.
                EPatchUserResponseErrorCode.PARTNER_ID_CANT_BE_REDEEMED ->  AlertHelper2.showOkAlert(context,
                    response!!.errorMessage!!,
                        abort)
                // Answering no aborts. Answering yes finishes screening, passing a closure built
                // from abort.
                EPatchUserResponseErrorCode.PARTNER_ID_CONFLICTING_WITH_CURRENT_PROGRAM ->
                    AlertHelper.showYesNoAlert(
                        context,
                        SyncIds.LOGOUT_SCREEN_PARTNER_ID_CONFLICTING_WITH_CURRENT_PROGRAM_MESSAGE.getLocalizedText(),
                        { _, _ -> abort() },
                        { _, _ -> ScreeningService.finishScreening(context, manager, UserDataServicePerformPatchRequestClosure1x2x3x1(abort)) }
                        )
                // Five session-invalid codes share one flow: log out, then show an alert with a
                // title, message and OK action picked per code.
                EPatchUserResponseErrorCode.SESSION_AND_LOGIN_INVALID_DUE_TO_SCREENING_FINISHED,
                EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_PASSWORD_CHANGE,
                EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_ALREADY_LOGGED_IN,
                EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_REGISTRATION_NOT_CONFIRMED,
                EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_MISSING_EMAIL_AFTER_FINISHED_SCREENING -> {
                    // Logout runs at once, before the alert appears, so it does not depend on the
                    // user pressing OK.
                    LoginService.logout(context)
                    // The else branch cannot be reached, because the outer branch admits only the
                    // five codes listed here; the same holds for the next two lookups.
                    val title = when (it) {
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_MISSING_EMAIL_AFTER_FINISHED_SCREENING ->
                            SyncIds.ALERT_TITLE_CHANGES_CANT_BE_SAVED_DUE_TO_SCREENING_FINISHED_AND_EMAIL_REQUIRED.getLocalizedText()
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_REGISTRATION_NOT_CONFIRMED ->
                            SyncIds.ALERT_TITLE_CHANGES_CANT_BE_SAVED_DUE_TO_REGISTRATION_NOT_CONFIRMED.getLocalizedText()
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_ALREADY_LOGGED_IN ->
                            SyncIds.ALERT_TITLE_CHANGES_CANT_BE_SAVED_DUE_TO_ALREADY_LOGGED_IN.getLocalizedText()
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_PASSWORD_CHANGE ->
                            SyncIds.ALERT_TITLE_CHANGES_CANT_BE_SAVED_DUE_TO_PASSWORD_CHANGE.getLocalizedText()
                        EPatchUserResponseErrorCode.SESSION_AND_LOGIN_INVALID_DUE_TO_SCREENING_FINISHED ->
                            SyncIds.ALERT_TITLE_CHANGES_CANT_BE_SAVED_DUE_TO_SCREENING_FINISHED_AND_ACCOUNT_DEACTIVATED.getLocalizedText()
                        else -> throw NoWhenBranchMatchedException()
                    }

                    val message = when (it) {
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_MISSING_EMAIL_AFTER_FINISHED_SCREENING ->
                            SyncIds.ALERT_MESSAGE_CHANGES_CANT_BE_SAVED_DUE_TO_SCREENING_FINISHED_AND_EMAIL_REQUIRED.getLocalizedText()
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_REGISTRATION_NOT_CONFIRMED ->
                            SyncIds.ALERT_MESSAGE_CHANGES_CANT_BE_SAVED_DUE_TO_REGISTRATION_NOT_CONFIRMED.getLocalizedText()
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_ALREADY_LOGGED_IN ->
                            SyncIds.ALERT_MESSAGE_CHANGES_CANT_BE_SAVED_DUE_TO_ALREADY_LOGGED_IN.getLocalizedText()
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_PASSWORD_CHANGE ->
                            SyncIds.ALERT_MESSAGE_CHANGES_CANT_BE_SAVED_DUE_TO_PASSWORD_CHANGE.getLocalizedText()
                        EPatchUserResponseErrorCode.SESSION_AND_LOGIN_INVALID_DUE_TO_SCREENING_FINISHED ->
                            SyncIds.ALERT_MESSAGE_CHANGES_CANT_BE_SAVED_DUE_TO_SCREENING_FINISHED_AND_ACCOUNT_DEACTIVATED.getLocalizedText()
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // This local callback shadows the constructor's PatchResult callback. The OK
                    // button runs a per-code closure built from onSessionInvalid, and no
                    // PatchResult is reported here.
                    val callback: () -> Unit = when (it) {
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_MISSING_EMAIL_AFTER_FINISHED_SCREENING ->
                            UserDataServicePerformPatchRequestClosure1x2x10(onSessionInvalid)
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_REGISTRATION_NOT_CONFIRMED ->
                            UserDataServicePerformPatchRequestClosure1x2x9(onSessionInvalid)
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_ALREADY_LOGGED_IN ->
                            UserDataServicePerformPatchRequestClosure1x2x8(onSessionInvalid)
                        EPatchUserResponseErrorCode.SESSION_INVALID_DUE_TO_PASSWORD_CHANGE ->
                            UserDataServicePerformPatchRequestClosure1x2x7(onSessionInvalid)
                        EPatchUserResponseErrorCode.SESSION_AND_LOGIN_INVALID_DUE_TO_SCREENING_FINISHED ->
                            UserDataServicePerformPatchRequestClosure1x2x6(onSessionInvalid)
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // The callback is passed by position, as the last argument after the named
                    // ones.
                    AlertHelper2.showAlert(
                        context = context,
                        title = title,
                        message = message,
                        buttonLabel =  SyncIds.ALERT_BUTTON_OK.getLocalizedText(),
                        callback
                    )
                }
            }.identity()
        } else {
            // Covers the silent case and the case with no FragmentManager, for every error code.
            abort()
        }
    }

    /**
     * Changes the shared request object: forcePatch stays true on it after this call.
     */
    private fun enableDeactivationAndRetry(
        request: PatchUserRequest,
        retry: () -> Unit
    ) {
        // Must be set before retry, so the resent request already carries the flag.
        request.requestData.forcePatch = true
        retry()
    }
}
