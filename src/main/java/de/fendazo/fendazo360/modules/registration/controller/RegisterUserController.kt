/*
 * Declares the registration contract: a suspending registerUser takes the login input, its input
 * policy, a password and an optional voucher, and returns one of six Result cases.
 */
package de.fendazo.fendazo360.modules.registration.controller

import com.fendazo.sdk.core.models.EInputPolicy
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import java.net.URL

interface RegisterUserController {
  interface Result {
    data class Success(val enrollmentUrl: URL?, val disturber: DisturberCallType?) : Result
    object InvalidVoucher : Result
    object LoginNameAlreadyInUse : Result
    object SuccessButNotLoggedIn : Result
    object NetworkError : Result
    data class UnexpectedError(val message: String) : Result
  }

  suspend fun registerUser(input: String, inputPolicy: EInputPolicy, password: String, voucher: String?): Result
}
