/*
 * Merges overlapping session-refresh requests into one token exchange and passes its outcome to
 * every caller waiting on it. Callers queue a completion through refreshSession. The first caller
 * with a stored refresh token starts a refresh-token grant, and later callers only queue while
 * refreshInProgress is set. Missing OAuth client credentials trigger a device config request and a
 * retry, and a failed exchange ends in an anonymous password re-login or a logout. Every terminal
 * path gives one result to all queued completions and then clears the list and the flag.
 */
package de.fendazo.fendazo360.core.network

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.security.local.LocalDataEncryptionService
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService
import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenRequest
import com.fendazo.sdk.modules.login.network.models.OAuthAccessTokenPasswordRequestData
import com.fendazo.sdk.modules.login.network.models.OAuthAccessTokenRefreshRequestData
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.sharedlogic.FendazoApplication

object HeartbeatsRefreshTokenHandler {

    /**
     * Has to be called responsibly, as it is using the SDK internals. Be sure
     * that authentication data and client id/secret is up-to-date respectively
     */

    private val tag: String = HeartbeatsRefreshTokenHandler::class.java.simpleName

    /**
     * Callbacks waiting on the current refresh; each is called once with the shared result, and
     * then clearState empties the list.
     */
    private val completions = ArrayList<(RefreshSessionResult) -> Unit>()

    /**
     * Runs after the results are delivered; clearing before the forEach would drop the callbacks
     * before they are called.
     */
    private fun clearState() {
        completions.clear()
        refreshInProgress = false
    }

    /**
     * True from the start of a refresh-token exchange until its result is delivered, so a second
     * concurrent exchange is not started.
     */
    private var refreshInProgress = false

    fun refreshSession(completion: (RefreshSessionResult) -> Unit) {
        // The completion is queued before any branch, so a caller that returns early at the
        // in-progress check still gets the result of the running refresh.
        completions.add(completion)
        // No refresh token present, logout
        if (LoginUtil.refreshToken.isNullOrEmpty()) {
            // An empty token skips the in-progress check and goes straight to logout or anonymous
            // re-login.
            handleUnauthenticated()
        } else {
            if (refreshInProgress) {
                return
            } else {
                refreshInProgress = true
                performSessionRefresh()
            }
        }
    }

    private fun handleUnauthenticated() {
        // A null flag counts as a non-anonymous user, which leads to logout.
        val isAnonymous: Boolean = LoginUtil.isAnonymousUser ?: false

        // Perform re-login anonymous user for further requests if anonymous mode
        if (isAnonymous) {
            reloginAnonymousUser()
        } else { // Perform logout otherwise
            // The handler's failure hook runs before the callbacks receive LOGGED_OUT.
            HeartbeatsRequestHandler.onFailure?.invoke()
            completions.forEach { it(RefreshSessionResult.LOGGED_OUT) }
            clearState()
        }

    }

    private fun performSessionRefresh() {

        val credentials = Heart.oAuthClientCredentials
        if (credentials == null) {

            // The token request cannot be built without client credentials; a non-null success
            // retries this method, and a null one ends in handleUnauthenticated.
            DeviceConfigService.instance.requestDeviceConfig { _, success ->
                if (success != null) {
                    performSessionRefresh()
                } else {
                    handleUnauthenticated()
                }
            }

            return
        }

        val request = PostOAuthAccessTokenRequest(OAuthAccessTokenRefreshRequestData(
                clientSecret = credentials.secret,
                clientId = credentials.id,
                refreshToken = LoginUtil.refreshToken!!
        ))

        // The refresh counts as good only for a SUCCESS result with a response, no result field on
        // it and a status other than 401; anything else is treated as an unusable session.
        HeartbeatsRequestHandler.performRequest(request) { result, response ->
            if (result is ERequestHandlingResult.SUCCESS && response != null
                    && response.result == null && response.statusCode != 401) {
                // The non-null assertions on the token data and the stored login information throw
                // NullPointerException when any value is missing, which is recorded as a non-fatal
                // and handled as unauthenticated.
                try {
                    val tokenData = response.data!!
                    LoginService.saveLoginInformation(
                            LoginUtil.getLoginInformation()!!.username,
                            LoginUtil.getLoginInformation()!!.shortenedEmail,
                            tokenData.userId,
                            tokenData.accessToken,
                            tokenData.refreshToken,
                            LoginUtil.isAnonymousUser!!
                            )
                    notifyRefreshed()
                } catch (e: NullPointerException) {
                    // Crashlytics non fatal error maybe there is a problem
                    FirebaseCrashlytics.getInstance().recordException(e)
                    handleUnauthenticated()
                }
            } else {
                handleUnauthenticated()
            }
        }
    }

    /**
     * Gets new tokens through a password grant with the stored username and the locally decrypted
     * key, and ends with REFRESHED or INTERNAL_ERROR, never LOGGED_OUT.
     */
    private fun reloginAnonymousUser() {
        if (Heart.oAuthClientCredentials == null) {

            DeviceConfigService.instance.requestDeviceConfig { _, success ->
                if (success != null) {
                    reloginAnonymousUser()
                } else {
                    completions.forEach {
                        it(RefreshSessionResult.INTERNAL_ERROR)
                    }
                    clearState()
                }
            }

        } else {
            val data: OAuthAccessTokenPasswordRequestData
            val username: String

            // A missing value or a failed decryption stops here, before any request is sent.
            try {
                username = LoginUtil.username!!
                data = OAuthAccessTokenPasswordRequestData(
                        Heart.clientSecret!!,
                        Heart.clientId!!,
                        username = username,
                        password = LocalDataEncryptionService.instance.decrypt(
                                FendazoApplication.getAppContext(),
                                LoginUtil.encryptedKey!!)!!)
            } catch (ex: Exception) {
                ex.printStackTrace()
                completions.forEach {
                    it(RefreshSessionResult.INTERNAL_ERROR)
                }
                clearState()
                return
            }

            val request = PostOAuthAccessTokenRequest(data)

            HeartbeatsRequestHandler.performRequest(request) { result, response ->
                if (result is ERequestHandlingResult.SUCCESS   && response != null
                        && response.result == null && response.statusCode != 401) {
                    val tokenData = response.data!!
                    // Saved with the anonymous flag fixed to true and the same username that was
                    // used for the grant.
                    LoginService.saveLoginInformation(
                            username,
                            LoginUtil.getLoginInformation()!!.shortenedEmail,
                            tokenData.userId,
                            tokenData.accessToken,
                            tokenData.refreshToken,
                            true
                    )
                    notifyRefreshed()
                } else {
                    completions.forEach {
                        it(RefreshSessionResult.INTERNAL_ERROR)
                    }
                    clearState()
                }
            }
        }

    }

    /**
     * Reached only after the new tokens have been saved.
     */
    private fun notifyRefreshed() {
        completions.forEach { it(RefreshSessionResult.REFRESHED) }
        clearState()
    }

}
