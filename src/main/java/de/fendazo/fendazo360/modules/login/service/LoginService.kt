package de.fendazo.fendazo360.modules.login.service

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.network.models.ISerializableEnum
import com.fendazo.sdk.core.util.eventhighway.EventPolice
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService
import com.fendazo.sdk.modules.login.network.PostLogoutRequest
import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenRequest
import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenResponse
import com.fendazo.sdk.modules.login.network.models.OAuthAccessTokenPasswordRequestData
import com.fendazo.sdk.modules.registration.confirmation_mails.network.PostRegistrationMailRequest
import com.fendazo.sdk.modules.registration.confirmation_mails.network.models.RegistrationMailRequestData
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.app.toSessionInfo
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.push.FirebasePushTokenManager
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.service.DownloadService
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.events.LogoutEvent
import de.fendazo.fendazo360.modules.login.models.LoginInformation
import de.fendazo.fendazo360.modules.login.ui.EmailConfirmationDialog
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.newMeasurement.prefs.resetMeasurementDisturberPresentation
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.payment.services.SubscriptionService
import de.fendazo.fendazo360.modules.reminder.ReminderService
import de.fendazo.fendazo360.modules.report.ReportProcessor
import de.fendazo.fendazo360.modules.report.events.ReportSyncDoneEvent
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.sharings.SharingService
import de.fendazo.fendazo360.modules.tcc.DossierProcessor
import de.fendazo.fendazo360.modules.userdata.LoginSettingsService
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.sharedbase.eventbus.BusProvider
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object LoginService : ABaseService() {
    // Vars
    private var loggingOut = false
    // List of performed actions as response, when logout() is called
    // Actions are invoked once the SessionInfo is reset
    // Can be used e.g. for cancelling any running actions.
    private val pendingLogoutActions = ArrayList<() -> Unit>()

    // Constants
    private val TAG: String = LoginService::class.java.simpleName

    enum class EConfirmEmailReason {
        REGISTRATION_NOT_CONFIRMED,
        SCREENING_DEACTIVATED;

        var mDialogMessage = ""

        companion object {

            init {
                REGISTRATION_NOT_CONFIRMED.mDialogMessage = SyncIds.ALERT_MESSAGE_MAIL_NOT_CONFIRMED.localizedText
                SCREENING_DEACTIVATED.mDialogMessage = SyncIds.ALERT_MESSAGE_SCREENING_IS_DEACTIVATED_USER_NEEDS_MAIL.localizedText
            }
        }

    }

    sealed class ELoginResult {
        object SUCCESS : ELoginResult()
        class NEW_EMAIL_SET : ELoginResult() {
            lateinit var newEmail: String
        }
        object ABORTED_ON_NETWORK_ERROR : ELoginResult()
    }

    sealed class EConfirmEmailResult {
        class SUCCESS(val mMail: String) : EConfirmEmailResult()
        object ABORTED_ON_NETWORK_ERROR : EConfirmEmailResult()
    }

    /**
     * Log the user out of the system
     *
     * @param context The context
     * @param onFinished Invoked once the logout is done, or immediately if the user is not logged in
     */
    @JvmStatic
    fun logout(context: Context, onFinished: (() -> Unit)? = null) {
        if (!LoginUtil.isLoggedIn()) {
            // Post event
            BusProvider.post(LogoutEvent())

            // Invoke immediately, otherwise it will never get called
            onFinished?.invoke()
            return
        }
        if (onFinished != null) {
            pendingLogoutActions.add(onFinished)
        }
        if (loggingOut) {
            return
        }
        loggingOut = true
        handleLogout(context)
    }

    /**
     * Requests the user to confirm his email address by showing a dialog with the message of the
     * given reason.
     *
     * @param context The context
     * @param fragmentManager The fragment manager to display the dialog with on
     * @param reason The action which is in progress if not confirmed
     * @param completion Callback function
     */
    fun requestEmailConfirmation(context: Context, fragmentManager: FragmentManager, reason: EConfirmEmailReason, completion: (EConfirmEmailResult) -> Unit) {
        showEmailConfirmationDialog(context, fragmentManager, null, EmailConfirmationDialog.EType.NORMAL, reason, completion)
    }

    /**
     * Logging in the user with his mail and password
     *
     * @param context The context
     * @param fragmentManager The fragment manager
     * @param usernameOrEmail The username or email address (is all possible)
     * @param password The password
     * @param completion The callback function
     */
    fun login(context: Context, fragmentManager: FragmentManager, usernameOrEmail: String, password: String, completion: (ELoginResult) -> Unit) {
        loginWithCredentials(context, fragmentManager, usernameOrEmail, password, true, completion)
    }

    /**
     * Logging in the user.
     *
     * @param context The context
     * @param fragmentManager Fragmentmanager
     * @param usernameOrEmail The login
     * @param password The password
     * @param forceMerge The merge flag sent with the login request
     * @param completion What should happen if the login was successful
     */
    private fun loginWithCredentials(context: Context, fragmentManager: FragmentManager, usernameOrEmail: String, password: String, forceMerge: Boolean, completion: (ELoginResult) -> Unit) {
        makePostOAuthRequest(context, fragmentManager, usernameOrEmail, password, forceMerge, completion)
    }

    /**
     * Logging out the user
     *
     * @param context The context
     */
    private fun handleLogout(context: Context) {
        val logoutRequest = PostLogoutRequest()
        if (DownloadService.isDownloading()) {
            // Session data is cleared once the report sync is done
            BusProvider.register(this)
            DownloadService.stopDownloads(context)
        } else {
            HeartbeatsRequestHandler.performRequest(logoutRequest, LoginServiceHandleLogoutClosure)
            clearSessionData()
        }
    }

    /**
     * Make the request to get the OAuth AccessToken
     *
     * @param context The context
     * @param fragmentManager The Fragmentmanager
     * @param usernameOrEmail The username/email
     * @param password The password
     * @param forceMerge The merge flag sent with the login request
     * @param completion What should happen if the login was successful
     */
    internal fun makePostOAuthRequest(context: Context, fragmentManager: FragmentManager, usernameOrEmail: String, password: String, forceMerge: Boolean, completion: (ELoginResult) -> Unit) {
        // Retry request if user pressed retry
        val repeatListener = DialogInterface.OnClickListener { _, _ -> makePostOAuthRequest(context, fragmentManager, usernameOrEmail, password, forceMerge, completion) }
        // On abort, report the aborted login
        val abortListener = DialogInterface.OnClickListener { _, _ -> completion(ELoginResult.ABORTED_ON_NETWORK_ERROR) }
        // We need to create an AccessToken. We require a request containing the app secret and the app id for this.
        // If these properties are not set, request them first.
        val token = Heart.oAuthClientCredentials
        if (token == null) {
            // Get credentials, and repeat request
            val deviceConfigHandler = LoginServiceMakePostOAuthRequestClosure(context, abortListener, repeatListener, fragmentManager, usernameOrEmail, password, forceMerge, completion)
            DeviceConfigService.requestDeviceConfig(deviceConfigHandler)
        } else {
            // Request AccessToken
            val deviceSecret = token.secret
            val appId = token.id

            // Construct request
            val requestData = OAuthAccessTokenPasswordRequestData(deviceSecret, appId, null, forceMerge, usernameOrEmail, password)
            val request = PostOAuthAccessTokenRequest(requestData, true)
            performLoginRequest(context, fragmentManager, request, null, completion)
        }
    }

    /**
     * Actually make the login request
     *
     * @param context The context
     * @param fragmentManager The Fragmentmanager
     * @param request The request
     * @param oldEmail Passed on to the response handling
     * @param completion What should happen if the login was successful
     */
    internal fun performLoginRequest(context: Context, fragmentManager: FragmentManager, request: PostOAuthAccessTokenRequest, oldEmail: String?, completion: (ELoginResult) -> Unit) {
        // Lock screen
        GlobalOverlayFactory.setLoading(true)

        // Response handling data
        val retryAction = LoginServicePerformLoginRequestRetryClosure(request, context, fragmentManager, oldEmail, completion)
        val abortAction = LoginServicePerformLoginRequestAbortClosure(completion)
        val loginResponseHandler = LoginServicePerformLoginRequestClosure(context, abortAction, completion, fragmentManager, request, oldEmail, retryAction)

        // Send request
        HeartbeatsRequestHandler.performRequest(request, loginResponseHandler)
    }

    /**
     * Requests the user to confirm his E-Mail address
     *
     * @param context The context
     * @param fragmentManager The Fragment manager
     * @param email The entered email address
     * @param type The [EmailConfirmationDialog.EType] to display
     * @param reason The reason which is the trigger for the request
     * @param completion Will represent the success/failure and result
     */
    internal fun showEmailConfirmationDialog(context: Context, fragmentManager: FragmentManager, email: String?, type: EmailConfirmationDialog.EType, reason: EConfirmEmailReason, completion: (EConfirmEmailResult) -> Unit) {
        val dialog = EmailConfirmationDialog()
        val callbacks = LoginServiceShowEmailConfirmationDialogClosure(context, fragmentManager, reason, completion)
        dialog.setCallbacks(callbacks)
        if (email != null) {
            dialog.setMail(email)
        }
        dialog.setType(type)
        dialog.isCancelable = false
        dialog.setBaseMessage(reason.mDialogMessage)
        dialog.show(fragmentManager, "confirmationMailDialog")
    }

    /**
     * Shows the email confirmation dialog of the given type for a failed login request, prefilled
     * with the email of the request.
     *
     * @param context The context on which the action should be preformed
     * @param fragmentManager The FragmentManager to show the dialog on
     * @param request The request data to perform the request from which the error was caused
     * @param type The error type so we can display the correct placeholder in the dialog
     * @param errorDialogMessage The message to display in the dialog
     * @param completion Will represent the success/failure and result
     */
    internal fun showEmailRequiredForRequest(context: Context, fragmentManager: FragmentManager, request: PostOAuthAccessTokenRequest, type: EmailConfirmationDialog.EType, errorDialogMessage: String, completion: (ELoginResult) -> Unit) {
        val dialog = EmailConfirmationDialog()
        val callbacks = LoginServiceShowEmailRequiredForRequestClosure(request, context, fragmentManager, errorDialogMessage, completion)
        dialog.setCallbacks(callbacks)
        val email = request.requestData.newEmail
        if (email != null) {
            dialog.setMail(email)
        }
        dialog.setType(type)
        dialog.isCancelable = false
        dialog.setBaseMessage(errorDialogMessage)
        dialog.show(fragmentManager, "emailRequiredForRequest")
    }

    private fun clearSessionData() {
        SharingService.saveSharings(null)
        ScreeningService.applyResponse(null)

        SubscriptionService.clearPaymentDetails()

        ReminderService.removeAllReminders()

        // Delete old user info
        val oldLoginInformation = DatabaseProvider.getLoginInformation()
        if (oldLoginInformation != null)
            DatabaseProvider.deleteLoginInformation(oldLoginInformation)
        LoginUtil.setLoginInformation(null)

        // delete all report files and remove them from the database
        val pdfReports = DatabaseProvider.getValidPdfReports()
        ReportProcessor.deleteReportFiles(pdfReports)
        for (pdfReport in pdfReports) {
            DatabaseProvider.deletePdfReport(pdfReport)
        }
        FirebasePushTokenManager.reset()
        DossierProcessor.deleteAllDossiers()
        ConsumablesService.addReportAnalyzeConsumable()
        ConsumablesService.addDossierConsumable()
        LoginSettingsService.clear()
        Heart.sessionInfo = null
        EventPolice.clearHighwayEvents()
        EventPolice.clearArchive()
        DefaultSharedPrefs.resetMeasurementDisturberPresentation()
        // Post event
        BusProvider.post(LogoutEvent())
        loggingOut = false

        // Invoke logout actions
        for(action in pendingLogoutActions) {
            action.invoke()
        }
        pendingLogoutActions.clear()
    }

    /**
     * Requests the registration confirmation mail for the given address
     *
     * @param context The context
     * @param fragmentManager The Fragment manager
     * @param email The entered email address
     * @param reason The reason which is the trigger for the request
     * @param completion Will represent the success/failure and result
     */
    internal fun handleEmailConfirmation(context: Context, fragmentManager: FragmentManager, email: String, reason: EConfirmEmailReason, completion: (EConfirmEmailResult) -> Unit) {
        val retryAction = LoginServiceHandleEmailConfirmationRetryClosure(context, fragmentManager, email, reason, completion)
        val abortAction = LoginServiceHandleEmailConfirmationAbortClosure(completion)

        val requestData = RegistrationMailRequestData(email)
        val request = PostRegistrationMailRequest(requestData)

        // Lock screen
        GlobalOverlayFactory.setLoading(true)

        HeartbeatsRequestHandler.performRequest(request, LoginServiceHandleEmailConfirmationClosure(context, retryAction, abortAction, completion, email, fragmentManager, reason))
    }

    /**
     * Handles the success state for a login
     *
     * @param context The context
     * @param response The response
     * @param completion Will represent the success/failure
     */
    internal fun handleLoginSuccess(context: Context, response: PostOAuthAccessTokenResponse, completion: (ELoginResult) -> Unit) {
        val responseData = response.data!!

        saveLoginInformation(null, null, responseData.userId, responseData.accessToken, responseData.refreshToken, false)

        val errorAlertHandler = LoginServiceHandleLoginSuccessErrorHandlingClosure(context, completion)
        SyncUserDataService.sync(context, true, LoginServiceHandleLoginSuccessClosure(context, errorAlertHandler, completion))
    }

    /**
     * Handles the result for a request. A 401 response of a login request shows an alert that
     * calls [abort] when confirmed.
     * @param context The context to perform the action on
     * @param handlingResult The result select value
     * @param response The request response
     * @param showOverlay Decides whether the overlay should be hidden by the default [handled] action
     * @param success Can be used for additional behavior apart of the switch-case
     * @param error Can be used for additional behavior apart of the switch-case
     * @param retry Can be used to specify the rety action other than an empty method
     * @param abort Can be used to specify the abort action other than an empty method
     * @param handled Passed on to the default result handling; by default hides the overlay if
     * [showOverlay] is set
     */
    fun <ErrorCode> handleRequestResult(context: Context, handlingResult: ERequestHandlingResult, response: BaseResponse<ErrorCode>?, showOverlay: Boolean, success: () -> Unit, error: (ErrorCode) -> Unit, retry: () -> Unit, abort: () -> Unit, handled: () -> Unit = {if(showOverlay) GlobalOverlayFactory.setLoading(false)}) where ErrorCode : Enum<ErrorCode>, ErrorCode : ISerializableEnum {
        val loginResponse = response as? PostOAuthAccessTokenResponse
        if (loginResponse != null && loginResponse.statusCode == 401) {
            val okActionListener = DialogInterface.OnClickListener { _, _ ->
                abort()
            }
            AlertHelper.showOkAlert(context, SyncIds.ALERT_MESSAGE_LOGIN_INVALID_LOGIN.localizedText, okActionListener, false)
        } else {
            handleResultSimple(context, handlingResult, response, showOverlay, success, error, retry, abort, handled)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportSyncDone(event: ReportSyncDoneEvent) {
        BusProvider.unregister(this)
        clearSessionData()
    }

    /**
     * Save the login information after a successful login step
     *
     * @param username The username or null
     * @param shortenedEmail The email address if entered
     * @param userId The user id
     * @param accessToken The access token
     * @param refreshToken The refresh token or null
     * @param isPartialLogin Stored as the anonymous user flag
     * @param anonymousToken The anonymous token; if empty on a partial login the stored one is kept
     */
    fun saveLoginInformation(username: String?, shortenedEmail: String?, userId: String, accessToken: String, refreshToken: String?, isPartialLogin: Boolean, anonymousToken: String? = null) {
        // Check for old info
        val oldLoginInformation = DatabaseProvider.getLoginInformation()
        val loginInformation = oldLoginInformation ?: LoginInformation()
        var anonymousTokenToUse = anonymousToken
        if (isPartialLogin && (anonymousToken.isNullOrEmpty())) {
            anonymousTokenToUse = loginInformation.anonymousToken
        }
        loginInformation.userId = userId
        loginInformation.accessToken = accessToken
        loginInformation.refreshToken = refreshToken
        loginInformation.username = username
        loginInformation.shortenedEmail = shortenedEmail
        loginInformation.isAnonymousUser = isPartialLogin
        loginInformation.anonymousToken = anonymousTokenToUse

        // We probably do not need it anymore (should be cleaned up!?)
        LoginUtil.setLoginInformation(loginInformation)

        // App global:
        Heart.sessionInfo = loginInformation.toSessionInfo()

        // Local:
        DatabaseProvider.saveLoginInformation(loginInformation)
    }
}
