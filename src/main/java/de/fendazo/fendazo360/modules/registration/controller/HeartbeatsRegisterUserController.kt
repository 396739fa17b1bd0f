/*
 * Registers a user and, on success, stores the login data and syncs user data before reporting a
 * result. When nobody is logged in, registerUser first creates an anonymous user with a default
 * person, and a failed creation ends the call as a network error. Each service result is then
 * mapped onto the matching controller result. The exception is success, which goes through
 * handleRegistrationSuccess and suspends until the user data sync calls back.
 */
package de.fendazo.fendazo360.modules.registration.controller

import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.models.EInputPolicy
import de.fendazo.fendazo360.core.extensions.app.maskEmailAddress
import de.fendazo.fendazo360.core.push.FirebasePushTokenManager
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.registration.extensions.createDefaultPerson
import de.fendazo.fendazo360.modules.registration.service.HeartbeatsRegisterUserService
import de.fendazo.fendazo360.modules.registration.service.RegisterUserService
import de.fendazo.fendazo360.modules.userdata.AnonymousUserService
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.sharedlogic.FendazoApplication
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.net.URL

class HeartbeatsRegisterUserController(
  private val registerUserService: RegisterUserService = HeartbeatsRegisterUserService(),
  private val loginService: LoginService = LoginService,
  private val anonymousUserService: AnonymousUserService = AnonymousUserService
) : RegisterUserController {

  private suspend fun handleRegistrationSuccess(
    input: String,
    policy: EInputPolicy,
    url: URL?
  ): RegisterUserController.Result =
    suspendCancellableCoroutine { cont ->
      val info = Heart.sessionInfo
      // For USERNAME, the input is kept as the login name; for EMAIL, it is masked and kept as the
      // email; any other policy leaves both null.
      val loginName = if (policy == EInputPolicy.USERNAME) input else null
      val email = if (policy == EInputPolicy.EMAIL) input.maskEmailAddress() else null
      // Heart.sessionInfo must be non-null at this point, otherwise the assertion throws inside
      // the suspending block.
      loginService.saveLoginInformation(
        loginName, email,
        info!!.userId,
        info.accessToken,
        LoginUtil.refreshToken, false
      )
      SyncUserDataService.sync(FendazoApplication.getAppContext(), false) {
        // The loading overlay is hidden whatever the sync outcome.
        GlobalOverlayFactory.setLoading(false)
        when (it) {
          is SyncUserDataService.ESyncResult.SUCCESS -> {
            FirebasePushTokenManager.sendFirebaseInstanceTokenToBackend()
            cont.resume(
              RegisterUserController.Result.Success(
                url, it.pickDisturberCall()
              )
            )
          }
          else -> {
            // A failed sync logs the new account out again, so registration counts as done but no
            // session remains.
            LoginService.logout(FendazoApplication.getAppContext())
            cont.resume(RegisterUserController.Result.SuccessButNotLoggedIn)
          }
        }
      }
    }

  override suspend fun registerUser(
    input: String,
    inputPolicy: EInputPolicy,
    password: String,
    voucher: String?
  ): RegisterUserController.Result {
    if (!LoginUtil.isLoggedIn()) {
      val anonymousPerson = createDefaultPerson()
      when (createAnonymousUserWithPerson(
        anonymousUserService,
        anonymousPerson,
        null
      )) {
        // This outcome is treated as a programming error and throws an IllegalStateException
        // instead of returning a result.
        AnonymousUserService.ECreateUserResult.NO_PERSON_DATA_AVAILABLE_TO_STORE ->
          error("Creating anonymous user reported NO_PERSON_DATA_AVAILABLE_TO_STORE.")
        AnonymousUserService.ECreateUserResult.SUCCESS -> {
        }
        else -> {
          // Every other anonymous-creation failure is reported as a network error, and
          // registration is not attempted.
          return RegisterUserController.Result.NetworkError
        }
      }
    }

    return when (val result = registerUserService.registerUser(input, inputPolicy, password, voucher)) {
      RegisterUserService.Result.InvalidVoucher ->
        RegisterUserController.Result.InvalidVoucher
      RegisterUserService.Result.LoginNameAlreadyInUse ->
        RegisterUserController.Result.LoginNameAlreadyInUse
      RegisterUserService.Result.NetworkError ->
        RegisterUserController.Result.NetworkError
      is RegisterUserService.Result.UnexpectedError ->
        RegisterUserController.Result.UnexpectedError(result.message)
      is RegisterUserService.Result.Success ->
        handleRegistrationSuccess(input, inputPolicy, result.enrollmentUrl)
    }
  }

}
