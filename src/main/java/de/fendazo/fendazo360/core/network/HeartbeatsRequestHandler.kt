/*
 * Serializes session acquisition for the network layer. The first requestSessionInfo caller starts
 * a login, and later callers only queue their completion callbacks; notifyCompletions then hands
 * every queued callback the same session or error message. If a session is stored, the handler
 * reuses an existing access token, or exchanges the session token in an OAuth request, or creates
 * an anonymous user. If no session is stored, it creates an anonymous user. The completions list
 * and inProgress flag are shared state, and clearAndReset empties both so that a later call can
 * start a new login. Unauthorized responses trigger a session refresh and then a retry of the
 * failed request.
 */
package de.fendazo.fendazo360.core.network

import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.ARequestHandler
import com.fendazo.sdk.core.network.BaseRequest
import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.network.models.ENetworkError
import com.fendazo.sdk.core.network.models.ISerializableEnum
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService
import com.fendazo.sdk.modules.deviceconfig.models.DeviceConfigData
import com.fendazo.sdk.modules.login.network.PostLogoutRequest
import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenRequest
import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenResponse
import com.fendazo.sdk.modules.login.network.models.OAuthAccessTokenSessionRequestData
import com.fendazo.sdk.modules.user.models.Person
import com.fendazo.sdk.modules.user.models.SessionInfo

import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.app.toPerson
import de.fendazo.fendazo360.core.extensions.app.toSessionInfo
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.userdata.AnonymousUserService
import de.fendazo.fendazo360.modules.userdata.AnonymousUserService.ECreateUserResult

object HeartbeatsRequestHandler : ARequestHandler() {

    private val TAG = HeartbeatsRequestHandler::class.java.simpleName

    /**
     * Callbacks waiting for the login in progress; each one is invoked at most once before
     * clearAndReset drops it.
     */
    private val completions = mutableListOf<(SessionInfo?, String?) -> Unit>()
    /**
     * True from the first requestSessionInfo call until an outcome resets it; while it is true,
     * new callers are only enqueued.
     */
    private var inProgress = false
    /**
     * Invoked on OAuth or device-config failures; in those paths the queued callbacks are cleared
     * without being called.
     */
    var onFailure: (() -> Unit)? = null

    private fun clearAndReset() {
        completions.clear()
        inProgress = false
    }

    /**
     * Reads the stored user info as a Person and asks AnonymousUserService to create an anonymous
     * user with the given session token, which is null when there is no stored session.
     */
    private fun createAnonymousUser(sessionToken: String?) {
        DatabaseProvider.getUserInfo()?.toPerson()?.let { person: Person ->

            AnonymousUserService.createAnonymousUserWithPerson(person, sessionToken) { result: ECreateUserResult ->
                when (result) {
                    ECreateUserResult.SUCCESS -> {
                        // Reads the login information back after creation; the !! throws if none
                        // is stored.
                        notifyCompletions(LoginUtil.getLoginInformation()!!.toSessionInfo(), null)
                    }
                    ECreateUserResult.NO_PERSON_DATA_AVAILABLE_TO_STORE -> {
                        // No completion is notified in this case
                    }
                    ECreateUserResult.SERVER_COMMUNICATION_ERROR -> {
                        notifyCompletions(null, SyncIds.ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR.getLocalizedText())
                    }
                    ECreateUserResult.NO_INTERNET -> {
                        notifyCompletions(null, SyncIds.ALERT_MESSAGE_RETRY_ON_NO_INTERNET_CONNECTION.getLocalizedText())
                    }
                    ECreateUserResult.INTERNAL_ERROR -> {
                        notifyCompletions(null, SyncIds.ALERT_MESSAGE_GENERIC_ERROR.getLocalizedText())
                    }
                }.exhaustive
            }
        } ?: run {
            // Without stored user info no user can be created, so the waiting callers get a
            // localized error instead.
            notifyCompletions(null, SyncIds.NO_SESSION_TOKEN_BASE_DATA_NOT_AVAILABLE.getLocalizedText())
        }
    }

    /**
     * Callers are invoked in the order they queued; then the queue and flag are reset so the next
     * request starts a fresh login.
     */
    private fun notifyCompletions(session: SessionInfo?, errorMessage: String?) {
        completions.forEach {
            it.invoke(session, errorMessage)
        }
        clearAndReset()
    }

    private fun loginIfTokenPresent() {
        // A non-empty access token lets the session be reported at once without any network call.
        if (!LoginUtil.accessToken.isNullOrEmpty()) {
            notifyCompletions(LoginUtil.getLoginInformation()!!.toSessionInfo(), null)
        } else {
            loginWithSessionToken()
        }
    }

    private fun loginWithSessionToken() {
        // The !! throws if the anonymous flag has not been set.
        if (LoginUtil.isAnonymousUser!!) {
            createAnonymousUser(LoginUtil.getLoginInformation()!!.sessionToken)
        } else {
            loginWithOldSession()
        }
    }

    private fun loginWithOldSession() {
        // If client credentials are not loaded yet, the else branch fetches the device config and
        // then calls this method again.
        if (Heart.oAuthClientCredentials != null) {
            val clientSecret = Heart.oAuthClientCredentials!!.secret
            val clientId = Heart.oAuthClientCredentials!!.id
            val sessionToken = LoginUtil.getLoginInformation()!!.sessionToken
            // Builds the session-token grant from the loaded client secret and id plus the stored
            // session token.
            val requestData = OAuthAccessTokenSessionRequestData(clientSecret, clientId, null, false, sessionToken)
            val request = PostOAuthAccessTokenRequest(requestData)

            performRequest(request) { result: ERequestHandlingResult, response: PostOAuthAccessTokenResponse? ->
                run {
                    // All four conditions must hold: transport success, a parsed response, a
                    // successful base result and no error result in the body.
                    if (result is ERequestHandlingResult.SUCCESS &&
                        response != null &&
                        response.baseResult == BaseResponse.EResult.SUCCESS &&
                        response.result == null
                    ) {
                        // Username and shortened email are carried over from the current login, so
                        // saving changes only the user id and tokens.
                        val username = LoginUtil.username
                        val shortenedEmail = LoginUtil.getLoginInformation()?.shortenedEmail

                        LoginService.saveLoginInformation(
                            username,
                            shortenedEmail,
                            userId = response.data!!.userId,
                            accessToken = response.data!!.accessToken,
                            refreshToken = response.data!!.refreshToken,
                            isPartialLogin = false
                        )

                        notifyCompletions(LoginUtil.getLoginInformation()!!.toSessionInfo(), null)
                    } else {
                        // Resetting before onFailure lets the failure handler start a new
                        // requestSessionInfo call.
                        clearAndReset()
                        onFailure?.invoke()
                    }
                }
            }
        } else {
            DeviceConfigService.requestDeviceConfig { error: ENetworkError?, response: DeviceConfigData? ->
                if (error != null) {
                    clearAndReset()
                    onFailure?.invoke()
                } else {
                    if (response != null) {
                        // Re-enters the method so that the credential check runs again after the
                        // device config has loaded.
                        loginWithOldSession()
                    } else {
                        clearAndReset()
                        onFailure?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Decides how a 401 response is handled for any request sent through this handler.
     */
    override fun <RESPONSE_TYPE : BaseResponse<ERROR_CODE>, ERROR_CODE> onUnauthorizedResponse(
        request: BaseRequest<RESPONSE_TYPE, ERROR_CODE>,
        response: RESPONSE_TYPE,
        completion: (ERequestHandlingResult, response: RESPONSE_TYPE?) -> Unit
    ) where ERROR_CODE : Enum<ERROR_CODE>, ERROR_CODE : ISerializableEnum {
        // Unauthorized logout or access token requests do not trigger a session refresh
        if (request is PostLogoutRequest || request is PostOAuthAccessTokenRequest) {
            // Hands the unauthorized response back unchanged instead of refreshing, since these
            // requests are themselves part of login and logout.
            completion.invoke(ERequestHandlingResult.SUCCESS, response)
        } else {
            // Refresh the session, then retry the request or report the error
            HeartbeatsRefreshTokenHandler.refreshSession {
                // On REFRESHED the same request is sent again with the original completion, so the
                // caller sees only the retried result.
                when (it) {
                    RefreshSessionResult.REFRESHED -> {
                        // Re-execute the current request
                        performRequest(request, completion)
                    }
                    // The original response is passed along with the error so the caller can still
                    // inspect it.
                    RefreshSessionResult.INTERNAL_ERROR -> {
                        completion.invoke(
                            ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR("Internal Error"),
                            response
                        )
                    }
                    else -> {
                        // Logged out: nothing to do here.
                    }
                }
            }
        }
    }

    /**
     * Synchronized so that two threads cannot both see inProgress as false and start two logins.
     */
    @Synchronized
    override fun requestSessionInfo(completion: (SessionInfo?, errorMessage: String?) -> Unit) {
        completions.add(completion)

        if (inProgress) {
            return
        }

        // Only the first caller starts a login; later callers wait for its result
        inProgress = true

        // With a stored session a login is attempted; otherwise a fresh anonymous user is created
        // with no session token.
        if (LoginUtil.hasSession) {
            loginIfTokenPresent()
        } else {
            createAnonymousUser(null)
        }
    }
}
