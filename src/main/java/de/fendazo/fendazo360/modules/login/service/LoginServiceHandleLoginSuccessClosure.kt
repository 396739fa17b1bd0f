/*
 * Finishes a login once the user-data sync reports its result. On success it sends the push token
 * to the backend and shows a success alert, and it reports SUCCESS only from that alert's
 * completion lambda. Every listed session-invalid API error calls onRetry with true, and a user
 * abort calls it with false, so the receiver can tell the two apart.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.login.network.models.EGetUserResponseErrorCode
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.push.FirebasePushTokenManager
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService

internal class LoginServiceHandleLoginSuccessClosure(
    private val context: Context,
    private val onRetry: (Boolean) -> Unit,
    private val callback: (LoginService.ELoginResult) -> Unit
) : (SyncUserDataService.ESyncResult) -> Unit {
    override fun invoke(result: SyncUserDataService.ESyncResult) {
        when (result) {
            is SyncUserDataService.ESyncResult.SUCCESS -> {
                // The token is sent before the alert is shown, and its outcome is not used here.
                FirebasePushTokenManager.sendFirebaseInstanceTokenToBackend()
                AlertHelper2.showOkAlert(context, SyncIds.ALERT_MESSAGE_LOGIN_SUCCESS.localizedText) {
                    callback(LoginService.ELoginResult.SUCCESS)
                }
            }
            is SyncUserDataService.ESyncResult.API_ERROR -> {
                // All listed codes share one outcome. Because the when is an expression, a new
                // EGetUserResponseErrorCode value must be added here before the code compiles.
                when (result.errorCode) {
                    EGetUserResponseErrorCode.SESSION_INVALID,
                    EGetUserResponseErrorCode.SESSION_INVALID_DUE_TO_ALREADY_LOGGED_IN,
                    EGetUserResponseErrorCode.SESSION_INVALID_DUE_TO_PASSWORD_CHANGE,
                    EGetUserResponseErrorCode.SESSION_INVALID_DUE_TO_REGISTRATION_NOT_CONFIRMED,
                    EGetUserResponseErrorCode.SESSION_INVALID_DUE_TO_MISSING_EMAIL_AFTER_FINISHED_SCREENING,
                    EGetUserResponseErrorCode.SESSION_AND_LOGIN_INVALID_DUE_TO_SCREENING_FINISHED -> {
                        onRetry(true)
                    }
                }.exhaustive
            }
            is SyncUserDataService.ESyncResult.USER_ABORTED -> {
                // false marks a user abort, unlike the true passed for API errors.
                onRetry(false)
            }
        }.exhaustive
    }
}
