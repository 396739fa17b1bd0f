/*
 * Registers a user by sending one PostRegistrationRequest through the request handler and turning
 * every possible outcome into a RegisterUserService.Result. registerUser first builds the request
 * from the login value, policy, partner id, password and the current push token. It then runs it
 * with performRequest and branches on the result. A successful transport result is read as a
 * PostRegistrationResponse and split by its base result, then by its error code. An access-token
 * failure ends as an UnexpectedError.
 */
package de.fendazo.fendazo360.modules.registration.service

import com.fendazo.sdk.core.models.EInputPolicy
import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.modules.registration.users.network.PostRegistrationRequest
import com.fendazo.sdk.modules.registration.users.network.PostRegistrationResponse
import com.fendazo.sdk.modules.registration.users.network.models.EPostUsersErrorCode
import com.fendazo.sdk.modules.registration.users.network.models.RegistrationRequestData
import de.fendazo.fendazo360.core.extensions.app.HeartbeatsRequestHandlerResult
import de.fendazo.fendazo360.core.extensions.app.performRequest
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.push.FirebasePushTokenManager

/**
 * The handler defaults to the HeartbeatsRequestHandler object, so tests can pass another handler
 * through the constructor.
 */
class HeartbeatsRegisterUserService(
    private val requestHandler: HeartbeatsRequestHandler = HeartbeatsRequestHandler,
) : RegisterUserService {

    override suspend fun registerUser(
        value: String,
        policy: EInputPolicy,
        partnerId: String,
        password: String?,
    ): RegisterUserService.Result {
        // The login value goes into the username slot only under the USERNAME policy and into
        // email only under EMAIL, so any other policy sends both as null; the push token is read
        // at call time.
        val request = PostRegistrationRequest(
            RegistrationRequestData(
                FirebasePushTokenManager.pushToken,
                if (policy == EInputPolicy.USERNAME) value else null,
                partnerId,
                password,
                email = if (policy == EInputPolicy.EMAIL) value else null,
                true,
            )
        )

        val result = requestHandler.performRequest(request)

        return when (result) {
            is HeartbeatsRequestHandlerResult.RequestSuccessful -> {
                // The cast expects performRequest to return the response type of the request sent;
                // any other type makes it throw ClassCastException.
                val response = result.response as PostRegistrationResponse

                when (response.baseResult) {
                    BaseResponse.EResult.SUCCESS -> {
                        // A missing responseData or enrollment still counts as success, giving
                        // Success(null).
                        RegisterUserService.Result.Success(response.responseData?.enrollment?.url)
                    }
                    BaseResponse.EResult.NOT_SUCCESS -> {
                        // Both linked-to-other-user codes fold into LoginNameAlreadyInUse, so
                        // callers cannot tell an email clash from a username clash.
                        when (response.result) {
                            EPostUsersErrorCode.EMAIL_LINKED_TO_OTHER_USER,
                            EPostUsersErrorCode.USERNAME_LINKED_TO_OTHER_USER
                            -> RegisterUserService.Result.LoginNameAlreadyInUse
                            EPostUsersErrorCode.INVALID_PARTNER_ID -> RegisterUserService.Result.InvalidVoucher
                            // MERGE_REQUIRED is not expected from registration, so it is reported
                            // as an unexpected error and not as a user-facing case.
                            EPostUsersErrorCode.MERGE_REQUIRED -> RegisterUserService.Result.UnexpectedError("Illegal error code: merge required")
                            null -> RegisterUserService.Result.UnexpectedError("Result is NOT_SUCCESS but nor error code provided.")
                        }
                    }
                    BaseResponse.EResult.SERVER_ERROR -> RegisterUserService.Result.UnexpectedError("Registering user reported SERVER_ERROR")
                    BaseResponse.EResult.NO_INTERNET -> RegisterUserService.Result.NetworkError
                }
            }
            // A token failure is treated as unexpected and not as NetworkError, so the caller gets
            // no retry-as-offline path for it.
            HeartbeatsRequestHandlerResult.AccessTokenError -> RegisterUserService.Result.UnexpectedError("access token error while registering user")
        }
    }
}
