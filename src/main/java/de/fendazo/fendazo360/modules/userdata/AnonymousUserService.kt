/*
 * Creates an anonymous backend account through three chained network calls and gives one result to
 * every caller waiting on it. Each caller's completion goes into a shared queue, and only a call
 * that finds the queue empty starts the chain. The chain first posts an anonymous request that
 * returns a username and password. It then exchanges those for OAuth tokens, loading device config
 * first if client credentials are missing. Finally it puts the person together with locally stored
 * vouchers, reports, dossiers and reminders to the new user. Each step either starts the next one
 * or flushes the queue with a result; on success, login data and user info are saved locally
 * before the flush.
 */
package de.fendazo.fendazo360.modules.userdata

import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.network.models.ENetworkError
import com.fendazo.sdk.core.security.local.LocalDataEncryptionService
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.anonymous_user.network.PostAnonymousRequest
import com.fendazo.sdk.modules.anonymous_user.network.models.PostAnonymousRequestData
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService
import com.fendazo.sdk.modules.deviceconfig.models.DeviceConfigData
import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenRequest
import com.fendazo.sdk.modules.login.network.PutUserRequest
import com.fendazo.sdk.modules.login.network.models.MinifiedVoucherSummary
import com.fendazo.sdk.modules.login.network.models.OAuthAccessTokenPasswordRequestData
import com.fendazo.sdk.modules.login.network.models.PutUserRequestData
import com.fendazo.sdk.modules.payment.models.EConsumableType
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import com.fendazo.sdk.modules.user.models.Person

import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.sdk.toRequestData
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.push.FirebasePushTokenManager
import de.fendazo.fendazo360.modules.basedata.models.UserInfo
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState
import de.fendazo.fendazo360.modules.tcc.storage.ConsumableDao
import de.fendazo.fendazo360.modules.tcc.storage.DossierDao
import de.fendazo.sharedlogic.FendazoApplication

object AnonymousUserService {
    private val TAG = AnonymousUserService::class.java.simpleName
    /**
     * Callbacks of all callers waiting on the chain now running; a non-empty list is what marks a
     * chain as in flight.
     */
    private val pendingCompletions = ArrayList<(ECreateUserResult) -> Unit>()

    private fun hasPendingCompletions(): Boolean {
        return pendingCompletions.size > 0
    }

    /**
     * Hands the same result to each queued callback, then empties the queue so that the next
     * create call starts a fresh chain. Every terminal branch of the chain ends in this method.
     */
    private fun notifyCompletions(result: ECreateUserResult) {
        pendingCompletions.forEach {
            it.invoke(result)
        }
        pendingCompletions.clear()
    }

    /*
     * Create the User
     *
     * @param person      the person data to set
     * @param completion  receives the result of the creation
     */
    fun createAnonymousUserWithPerson(person: Person, session: String?, completion: (ECreateUserResult) -> Unit) {
        // A call made while a chain runs only joins the queue, and its person and session are not
        // used. For example, if A calls and then B calls before A's chain finishes, both receive
        // the result of A's chain.
        if (hasPendingCompletions()) {
            pendingCompletions.add(completion)
            return
        }
        pendingCompletions.add(completion)

        // The second argument is null, so the request data carries only the session.
        val request = buildAnonymousRequest(session, null)

        HeartbeatsRequestHandler.performRequest(request) { result, response ->
            when (result) {
                is ERequestHandlingResult.SUCCESS -> {
                    // In the SUCCESS handling case the response and its data are forced non-null,
                    // so a missing one throws instead of notifying the queue.
                    when (response!!.baseResult) {
                        BaseResponse.EResult.SUCCESS -> {
                            val reponseContent = response.responseData!!
                            // The generated username and password become the login for the token
                            // request; the person is carried along unused until the put step.
                            makePostOAuthRequest(reponseContent.username, reponseContent.password, person)
                        }
                        BaseResponse.EResult.SERVER_ERROR,
                        BaseResponse.EResult.NOT_SUCCESS -> {
                            notifyCompletions(ECreateUserResult.SERVER_COMMUNICATION_ERROR)
                        }
                        BaseResponse.EResult.NO_INTERNET -> {
                            notifyCompletions(ECreateUserResult.NO_INTERNET)
                        }
                    }.exhaustive
                }
                is ERequestHandlingResult.REQUEST_START_ERROR,
                is ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR -> {
                    // Failures that happen before any server result is received map to
                    // INTERNAL_ERROR, unlike the server-side outcomes above.
                    notifyCompletions(ECreateUserResult.INTERNAL_ERROR)
                }
            }.exhaustive
        }
    }

    /**
     * POST request to receive an acccess and refresh token for a specific user.
     *
     * @param username String
     * @param password String
     * @param person Person
     */
    private fun makePostOAuthRequest(username: String, password: String, person: Person) {
        // The token request needs the client secret and id, so when they are absent the device
        // config is requested first and this method runs again, checking the credentials anew.
        if (Heart.oAuthClientCredentials == null) {
            DeviceConfigService.requestDeviceConfig { error: ENetworkError?, response: DeviceConfigData? ->
                when {
                    error != null -> {
                        when (error) {
                            ENetworkError.NO_INTERNET -> notifyCompletions(ECreateUserResult.NO_INTERNET)
                            ENetworkError.SERVER_ERROR -> notifyCompletions(ECreateUserResult.SERVER_COMMUNICATION_ERROR)
                        }.exhaustive
                    }
                    // Neither an error nor a response leads to the else branch, which is treated
                    // as a server communication error.
                    response != null -> makePostOAuthRequest(username, password, person)
                    else -> notifyCompletions(ECreateUserResult.SERVER_COMMUNICATION_ERROR)
                }
            }
            return
        }
        // The credentials are read through !! twice here; the null check above is what keeps these
        // reads from throwing.
        val request = buildOAuthAccessTokenRequest(
            Heart.oAuthClientCredentials!!.secret,
            Heart.oAuthClientCredentials!!.id,
            username,
            password)

        HeartbeatsRequestHandler.performRequest(request) { result, response ->
            when (result) {
                is ERequestHandlingResult.SUCCESS -> {
                    when (response!!.baseResult) {
                        BaseResponse.EResult.SUCCESS -> {
                            val responseContent = response.data!!
                            // The user id and both tokens from the token response feed the put
                            // request. Username and password are passed along so they are stored
                            // only after the put succeeds.
                            makePutUserRequest(person, responseContent.userId, responseContent.accessToken, responseContent.refreshToken, username, password)
                        }
                        BaseResponse.EResult.SERVER_ERROR,
                        BaseResponse.EResult.NOT_SUCCESS -> {
                            notifyCompletions(ECreateUserResult.SERVER_COMMUNICATION_ERROR)
                        }
                        BaseResponse.EResult.NO_INTERNET -> {
                            notifyCompletions(ECreateUserResult.NO_INTERNET)
                        }
                    }.exhaustive
                }
                is ERequestHandlingResult.REQUEST_START_ERROR,
                is ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR -> {
                    notifyCompletions(ECreateUserResult.INTERNAL_ERROR)
                }
            }.exhaustive
        }
    }

    /**
     * Sends the person and local data under the new access token, and writes login state only once
     * the server accepts the request.
     */
    private fun makePutUserRequest(person: Person, userId: String, accessToken: String, refreshToken: String, username: String, password: String) {
        val request = buildPutUserRequest(person, userId, accessToken)

        HeartbeatsRequestHandler.performRequest(request) { result, response ->
            when (result) {
                is ERequestHandlingResult.SUCCESS -> {
                    when (response!!.baseResult) {
                        BaseResponse.EResult.SUCCESS -> {
                            val context = FendazoApplication.getAppContext()
                            // The password is stored encrypted with the app context, never as
                            // plain bytes.
                            val encryptedPassword = LocalDataEncryptionService.encrypt(context, password.toByteArray())
                            // store accessToken for future api communication
                            LoginService.saveLoginInformation(username, null, request.userId, accessToken, refreshToken, true, encryptedPassword)
                            // store user info with valid login information
                            storeUserInfo(person)
                            // This runs after the login information is saved. The queue is flushed
                            // last, so callers see SUCCESS only after these local calls have
                            // returned.
                            FirebasePushTokenManager.sendFirebaseInstanceTokenToBackend()

                            notifyCompletions(ECreateUserResult.SUCCESS)
                        }
                        BaseResponse.EResult.SERVER_ERROR,
                        BaseResponse.EResult.NOT_SUCCESS -> {
                            notifyCompletions(ECreateUserResult.SERVER_COMMUNICATION_ERROR)
                        }
                        BaseResponse.EResult.NO_INTERNET -> {
                            notifyCompletions(ECreateUserResult.NO_INTERNET)
                        }
                    }.exhaustive
                }
                is ERequestHandlingResult.REQUEST_START_ERROR,
                is ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR -> {
                    notifyCompletions(ECreateUserResult.INTERNAL_ERROR)
                }
            }.exhaustive
        }
    }

    /**
     * Helper method to build up the request object.
     *
     * @return PostAnonymousRequest
     */
    private fun buildAnonymousRequest(session: String?, version: String?): PostAnonymousRequest {
        // The session is passed through unchanged, and the second parameter is placed in the
        // username field.
        val requestData = PostAnonymousRequestData(session = session, username = version)
        return PostAnonymousRequest(requestData)
    }

    private fun buildOAuthAccessTokenRequest(clientSecret: String, clientId: Int, username: String, password: String): PostOAuthAccessTokenRequest {
        // Password-grant data is built from the client secret and id, a null and false, and the
        // generated credentials.
        val requestData = OAuthAccessTokenPasswordRequestData(clientSecret, clientId, null, false, username, password)
        return PostOAuthAccessTokenRequest(requestData)
    }

    /**
     * Helper method to build up the put request object.
     *
     * @return PutUserRequest
     */
    private fun buildPutUserRequest(person: Person, userId: String, accessToken: String): PutUserRequest {
        // The payment token of the latest subscription, or null when there is no subscription or
        // it has no token.
        val paymentToken = DatabaseProvider.getLatestSubscriptionPaymentDetails()
            ?.paymentToken
        val reportAnalyzeConsumables = ConsumableDao.getConsumablesByType(EConsumableType.REPORTANALYZE)
        val dossierConsumables = ConsumableDao.getConsumablesByType(EConsumableType.DOSSIER)
        // Only the first consumable of each type contributes a token, and a null or empty list
        // gives null. For example, with two report consumables and no dossier ones, only the token
        // of the first report consumable is sent.
        val reportToken = if (reportAnalyzeConsumables != null && reportAnalyzeConsumables.size > 0) reportAnalyzeConsumables[0].mPaymentToken else null
        val dossierToken = if (dossierConsumables != null && dossierConsumables.size > 0) dossierConsumables[0].mPaymentToken else null

        // filterNotNull drops missing tokens, so the array holds zero to two entries besides the
        // subscription token.
        val vouchers =
            MinifiedVoucherSummary(paymentToken, arrayOf(reportToken, dossierToken).filterNotNull().toTypedArray())

        val reports = DatabaseProvider.getValidPdfReports()
        // Reports without an id are dropped from both lists, and analysedReportIds also leaves out
        // reports in state NOT_REQUESTED. For example, reports (1, NOT_REQUESTED), (2, analysed)
        // and (null, analysed) give reportIds [1, 2] and analysedReportIds [2].
        val reportIds = reports.mapNotNull { it.reportId }
        val analysedReportIds = reports.mapNotNull {
            if (it.analyzeState == EAnalyzeState.NOT_REQUESTED) null else it.reportId
        }
        val dossierIds = DossierDao.getInstance().all.mapNotNull { it.dossierId }
        // A null reminder list becomes an empty ArrayList through orEmpty below.
        val reminder = DatabaseProvider.getAllReminders()?.map {
            ReminderRequestData.toRequestData(it)
        } as ArrayList?
        val requestData = PutUserRequestData(
            person,
            reportIds.toTypedArray(),
            analysedReportIds.toTypedArray(),
            dossierIds.toTypedArray(),
            vouchers,
            ArrayList(reminder.orEmpty()))
        return PutUserRequest(requestData, userId, accessToken)
    }

    private fun storeUserInfo(person: Person) {
        // Only year of birth and gender are kept locally, and they replace any earlier user info.
        val userInfo = UserInfo(person.yearOfBirth, person.gender)
        DatabaseProvider.replaceUserInfo(userInfo)
    }

    /**
     * The outcome passed to every queued completion when the chain ends.
     */
    enum class ECreateUserResult {
        SUCCESS,
        NO_INTERNET,
        SERVER_COMMUNICATION_ERROR,
        INTERNAL_ERROR,
        NO_PERSON_DATA_AVAILABLE_TO_STORE
    }
}
