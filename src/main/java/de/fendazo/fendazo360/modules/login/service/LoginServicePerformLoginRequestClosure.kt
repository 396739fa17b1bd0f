/*
 * Handles the outcome of an OAuth access-token request. It first clears the global loading
 * overlay, then passes the result to LoginService.handleRequestResult with callbacks for success,
 * each error code, retry and abort. Success goes to a separate closure built from the response.
 * Each error code either shows an alert whose dismissal calls onDismiss, or re-enters
 * LoginService.showEmailRequiredForRequest with the same request. Retry and accepting a merge both
 * end in onEmailResult with a boolean merge flag. The instance is itself the callback function
 * type, so invoke just forwards to handleResponse.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenRequest
import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenResponse
import com.fendazo.sdk.modules.login.network.models.EPostOAuthAccessTokenResponseErrorCode

import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.ui.EmailConfirmationDialog
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

internal class LoginServicePerformLoginRequestClosure(
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val onLoginResult: (LoginService.ELoginResult) -> Unit,
    private val fragmentManager: FragmentManager,
    private val request: PostOAuthAccessTokenRequest,
    private val email: String?,
    private val onEmailResult: (Boolean) -> Unit
) : (ERequestHandlingResult, PostOAuthAccessTokenResponse?) -> Unit {
    fun handleResponse(handlingResult: ERequestHandlingResult, response: PostOAuthAccessTokenResponse?) {
        // This runs unconditionally, so the overlay is cleared before any alert or dialog appears.
        GlobalOverlayFactory.setLoading(false)
        // handleRequestResult decides which callback runs. The handled callback does nothing here,
        // and retry re-sends using the forceMerge value the request already carries.
        LoginService.handleRequestResult(
            context,
            handlingResult,
            response,
            showOverlay = true,
            success = LoginServicePerformLoginRequestClosure1x1(context, response, onLoginResult),
            error = { errorCode: EPostOAuthAccessTokenResponseErrorCode ->
                when (errorCode) {
                    EPostOAuthAccessTokenResponseErrorCode.INVALID_LOGIN -> AlertHelper2.showOkAlert(
                        context,
                        SyncIds.ALERT_MESSAGE_LOGIN_INVALID_LOGIN.localizedText,
                        onDismiss
                    )
                    EPostOAuthAccessTokenResponseErrorCode.TOO_MANY_AUTHENTICATION_FAILURES -> AlertHelper2.showOkAlert(
                        context,
                        SyncIds.ALERT_MESSAGE_LOGIN_TOO_MANY_FAILURES.localizedText,
                        onDismiss
                    )
                    // This case and ACCOUNT_REQUIRES_EMAIL both open the NORMAL email dialog for
                    // the same request and differ only in the message shown.
                    EPostOAuthAccessTokenResponseErrorCode.REGISTRATION_NOT_CONFIRMED -> LoginService.showEmailRequiredForRequest(
                        context,
                        fragmentManager,
                        request,
                        EmailConfirmationDialog.EType.NORMAL,
                        SyncIds.ALERT_MESSAGE_MAIL_NOT_CONFIRMED.localizedText,
                        onLoginResult
                    )
                    // The server's errorMessage is shown, or an empty string when it is null.
                    // Accepting goes through the 1x2x1 closure to onEmailResult, and declining
                    // calls onDismiss.
                    EPostOAuthAccessTokenResponseErrorCode.MERGE_REQUIRED -> AlertHelper2.showMergeRequired(
                        context,
                        response!!.errorMessage ?: "",
                        acceptAction = LoginServicePerformLoginRequestClosure1x2x1(onEmailResult),
                        declineAction = onDismiss)
                    EPostOAuthAccessTokenResponseErrorCode.ACCOUNT_DEACTIVATED -> AlertHelper2.showUserAccountDeactivatedDueToScreeningFinished(
                        context,
                        onDismiss
                    )
                    EPostOAuthAccessTokenResponseErrorCode.ACCOUNT_REQUIRES_EMAIL -> LoginService.showEmailRequiredForRequest(
                        context,
                        fragmentManager,
                        request,
                        EmailConfirmationDialog.EType.NORMAL,
                        SyncIds.ALERT_MESSAGE_MAIL_REQUIRED.localizedText,
                        onLoginResult
                    )
                    // Here the dialog text is the email given to this closure rather than a
                    // localized message, so email must be non-null on this path or the !! throws.
                    EPostOAuthAccessTokenResponseErrorCode.EMAIL_LINKED_TO_OTHER_USER -> LoginService.showEmailRequiredForRequest(
                        context,
                        fragmentManager,
                        request,
                        EmailConfirmationDialog.EType.MAIL_ALREADY_IN_USE,
                        email!!,
                        onLoginResult
                    )
                    // Unlike the other alerts, this one has both a title and a message. Dismissing
                    // it calls onDismiss.
                    EPostOAuthAccessTokenResponseErrorCode.LOGIN_DIFFERS_TO_LOGIN_REQUIRED_BY_USER_ID -> AlertHelper2.showOkAlertWithAction(
                        context,
                        SyncIds.LOGIN_SCREEN_ALERT_TITLE_WRONG_LOGIN_AFTER_INVALID_SESSION.localizedText,
                        SyncIds.LOGIN_SCREEN_ALERT_MESSAGE_WRONG_LOGIN_AFTER_INVALID_SESSION.localizedText,
                        onDismiss
                    )
                }.exhaustive
            },
            retry = { onEmailResult(request.requestData.forceMerge) },
            abort = onDismiss,
            handled = {},
            )
    }

    override fun invoke(handlingResult: ERequestHandlingResult, response: PostOAuthAccessTokenResponse?) {
        handleResponse(handlingResult, response)
    }
}
