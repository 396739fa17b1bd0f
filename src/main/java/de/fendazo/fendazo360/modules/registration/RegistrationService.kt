/*
 * Registers a new user and reports the outcome through a completion callback. register builds a
 * request from the inputs and the current push token and sends it while a loading overlay is
 * shown. Known server error codes become alerts, and a merge-required reply can resend the request
 * with merging allowed. On success, handleRegistrationSuccess saves the login from Heart's session
 * and syncs user data. If that sync fails, it logs out again and reports
 * SUCCESS_BUT_NOT_LOGGED_IN.
 */
package de.fendazo.fendazo360.modules.registration

import android.content.Context
import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.models.EInputPolicy
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.registration.registration_validation.network.models.EPostRegistrationValidationErrorCode
import com.fendazo.sdk.modules.registration.users.network.PostRegistrationRequest
import com.fendazo.sdk.modules.registration.users.network.models.EPostUsersErrorCode
import com.fendazo.sdk.modules.registration.users.network.models.RegistrationRequestData
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.extensions.app.maskEmailAddress
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.push.FirebasePushTokenManager
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import java.io.Serializable
import java.net.URL

object RegistrationService : ABaseService() {
    private val simpleName: String = RegistrationService::class.java.simpleName

    internal fun handleRegistrationSuccess(context: Context, registrationData: RegistrationRequestData, enrollUrl: URL?, completion: ((ERegistrationResult) -> Unit)) {
        // Heart.sessionInfo must already be set when this runs; the non-null assertion throws a
        // NullPointerException otherwise.
        val sessionInfo = Heart.sessionInfo!!

        // Log in the registered user
        val userName = registrationData.username
        // Only the masked form of the email is stored; a null email stays null through the safe
        // call.
        val mail = registrationData.email?.maskEmailAddress()
        LoginService.saveLoginInformation(userName, mail, sessionInfo.userId, sessionInfo.accessToken, LoginUtil.refreshToken, false)

        // The overlay covers the user-data sync and is cleared first in the callback, whatever the
        // sync result.
        GlobalOverlayFactory.setLoading(true)
        SyncUserDataService.sync(context, false) { syncUserDataResult ->
            GlobalOverlayFactory.setLoading(false)

            if (syncUserDataResult is SyncUserDataService.ESyncResult.SUCCESS) {
                // Sync succeeded: retry the push registration and report success
                FirebasePushTokenManager.setRetryPending()
                // The enrollment URL from the registration response is passed through unchanged
                // and may be null.
                completion.invoke(ERegistrationResult.SUCCESS(syncUserDataResult.pickDisturberCall(), enrollUrl))
            } else {
                // Sync failed: log out and inform the user
                LoginService.logout(context)

                // The login saved above has just been undone, so the user sees this alert and
                // completion runs only after OK is tapped.
                val errorMessage = SyncIds.REGISTRATION_SUCCESS_BUT_NOT_LOGGED_IN.localizedText
                AlertHelper2.showOkAlert(context, errorMessage) {
                    completion.invoke(ERegistrationResult.SUCCESS_BUT_NOT_LOGGED_IN)
                }
            }
        }
    }

    /**
     * isMergeAllowed is sent in the request body; completion receives one ERegistrationResult per
     * path below except the empty handled branch, which never invokes it.
     */
    fun register(context: Context, username: String?, inputPolicy: EInputPolicy, email: String?, partnerId: String?, password: String, isMergeAllowed: Boolean, completion: ((ERegistrationResult) -> Unit)) {
        // The closure captures every input except isMergeAllowed, which each call supplies, so a
        // generic retry can reuse the original flag while a merge retry forces true.
        val retryAction = RegistrationServiceRegisterRetryClosure(context, username, inputPolicy, email, partnerId, password, completion)
        val abortAction = { completion.invoke(ERegistrationResult.USER_ABORTED) }

        // The push token is read once here, so a token that arrives later is not part of this
        // request.
        val pushToken = FirebasePushTokenManager.pushToken
        val requestData = RegistrationRequestData(pushToken, username, password, partnerId, email, isMergeAllowed)
        val request = PostRegistrationRequest(requestData)

        GlobalOverlayFactory.setLoading(true)
        // The overlay is cleared before handleResultSimple runs, so any alert it shows is not
        // hidden behind the loading state.
        HeartbeatsRequestHandler.performRequest(request) { handlingResult, response ->
            GlobalOverlayFactory.setLoading(false)

            // With showAlert set to true, handleResultSimple picks exactly one of the success,
            // error, retry, abort or handled branches for this response.
            handleResultSimple(
                context = context,
                handlingResult = handlingResult,
                response = response,
                showAlert = true,

                success = {
                    val enrollUrl = response?.responseData?.enrollment?.url
                    handleRegistrationSuccess(context, request.mBody, enrollUrl, completion)
                },

                error = { errorCode ->
                    val notifyErrorCode = {
                        completion.invoke(ERegistrationResult.NETWORK_ERROR_CODE(errorCode))
                    }

                    when (errorCode) {
                        // For this code and the two linked-to-other-user codes below, completion
                        // gets NETWORK_ERROR_CODE only after the user dismisses the alert.
                        EPostUsersErrorCode.INVALID_PARTNER_ID -> {
                            val message = SyncIds.REGISTRATION_VALIDATION_ALERT_MESSAGE_INVALID_PARTNER_ID.localizedText
                            AlertHelper2.showOkAlert(context, message, onOkClickListener = notifyErrorCode)
                        }

                        EPostUsersErrorCode.USERNAME_LINKED_TO_OTHER_USER -> {
                            val message = SyncIds.REGISTRATION_VALIDATION_ALERT_MESSAGE_USERNAME_LINKED_TO_OTHER_USER.localizedText
                            AlertHelper2.showOkAlert(context, message, onOkClickListener = notifyErrorCode)
                        }


                        EPostUsersErrorCode.EMAIL_LINKED_TO_OTHER_USER -> {
                            val message = SyncIds.REGISTRATION_VALIDATION_ALERT_MESSAGE_EMAIL_LINKED_TO_OTHER_USER.localizedText
                            AlertHelper2.showOkAlert(context, message, onOkClickListener = notifyErrorCode)
                        }

                        // Both the response and its errorMessage must be non-null here. Example: a
                        // first call with isMergeAllowed false gets MERGE_REQUIRED; accepting
                        // resends with true, and declining yields USER_ABORTED.
                        EPostUsersErrorCode.MERGE_REQUIRED -> {
                            val errorMessage = response!!.errorMessage!!
                            AlertHelper2.showMergeRequired(context, errorMessage, { retryAction.invoke(true) }, abortAction)
                        }
                    }.exhaustive
                },

                retry = {
                    retryAction.invoke(isMergeAllowed)
                },

                abort = abortAction,
                handled = { }
            )
        }
    }

    /**
     * The payload properties are private, so callers can tell these outcomes apart only by their
     * type.
     */
    sealed class EValidationResult {
        class SUCCESS(private val inputPolicy: EInputPolicy) : EValidationResult()
        class NETWORK_ERROR_CODE(private val code: EPostRegistrationValidationErrorCode) : EValidationResult()
        object USER_ABORTED : EValidationResult()
        object EMPTY_PARTNER_ID_ENTERED : EValidationResult()
    }

    /**
     * These are the values handed to register's completion; SUCCESS carries an optional disturber
     * call type and enrollment URL.
     */
    sealed class ERegistrationResult : Serializable {
        class SUCCESS(val disturberCallType: DisturberCallType?,	val url: URL?) : ERegistrationResult()
        object SUCCESS_BUT_NOT_LOGGED_IN : ERegistrationResult()
        /**
         * The error code is private, so outside code can only see that a server error occurred,
         * not which one.
         */
        internal class NETWORK_ERROR_CODE(private val errorCode: EPostUsersErrorCode) : ERegistrationResult()
        object USER_ABORTED : ERegistrationResult()
        class USER_NEED_TO_ENROLL protected constructor() : ERegistrationResult()
    }
}
