/*
 * Declares the registration contract: registerUser takes a login value, the policy choosing email
 * or username, a partner id and an optional password, and answers with one closed Result.
 */
package de.fendazo.fendazo360.modules.registration.service

import com.fendazo.sdk.core.models.EInputPolicy
import java.net.URL

interface RegisterUserService {

    sealed interface Result {
        data class Success(val enrollmentUrl: URL?) : Result
        object LoginNameAlreadyInUse : Result
        object InvalidVoucher : Result
        object NetworkError : Result
        data class UnexpectedError(val message: String): Result
    }

    suspend fun registerUser(
        value: String,
        policy: EInputPolicy,
        partnerId: String,
        password: String?,
    ): Result
}
