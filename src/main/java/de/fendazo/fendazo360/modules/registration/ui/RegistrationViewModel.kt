/*
 * Holds the state of a registration form with four fields: login name, its confirmation, password
 * and its confirmation. Each field is exposed as a read-only StateFlow, and error texts and
 * per-criterion password statuses are derived from the fields and from private invalid flags. The
 * setters trim input and can only clear a flag when the new value passes, while registerUser sets
 * every flag. As a result, errors appear only after a submit attempt and go away as the user
 * corrects them. registerUser then calls the register controller in viewModelScope and maps each
 * result to an alert or a success event. createAnonymousUser skips the form, creates an anonymous
 * user and navigates to the dashboard.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fendazo.sdk.core.models.EInputPolicy

import de.fendazo.fendazo360.core.passwordCriteria.DigitPasswordCriteria
import de.fendazo.fendazo360.core.passwordCriteria.LowercaseLetterPasswordCriteria
import de.fendazo.fendazo360.core.passwordCriteria.MinLengthPasswordCriteria
import de.fendazo.fendazo360.core.passwordCriteria.PasswordCriteria
import de.fendazo.fendazo360.core.passwordCriteria.UppercaseLetterPasswordCriteria
import de.fendazo.fendazo360.core.passwordCriteria.isValidPassword
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.ui.compose.alert.AlertSource
import de.fendazo.fendazo360.core.ui.compose.alert.addAlert
import de.fendazo.fendazo360.core.ui.compose.alert.createAlertFlow
import de.fendazo.fendazo360.core.ui.compose.alert.config.genericErrorAlertConfig
import de.fendazo.fendazo360.core.ui.compose.alert.config.networkRetryAlertConfig
import de.fendazo.fendazo360.core.ui.compose.alert.config.okAlertConfig
import de.fendazo.fendazo360.core.ui.loading.LoadingStateSource
import de.fendazo.fendazo360.core.ui.loading.createLoadingStateFlow
import de.fendazo.fendazo360.core.ui.loading.setLoading
import de.fendazo.fendazo360.core.ui.navigation.NavigationAction
import de.fendazo.fendazo360.core.ui.navigation.NavigationSource
import de.fendazo.fendazo360.core.ui.navigation.createActionFlow
import de.fendazo.fendazo360.core.ui.navigation.postAction
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.registration.controller.HeartbeatsRegisterUserController
import de.fendazo.fendazo360.modules.registration.controller.RegisterUserController
import de.fendazo.fendazo360.modules.registration.extensions.createDefaultPerson
import de.fendazo.fendazo360.modules.userdata.AnonymousUserService
import de.fendazo.fendazo360.modules.welcome.isOnboardingInProgress

import java.net.URL

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * By default the text is built from inputPolicy, and there are four password criteria: at least 8
 * characters, an uppercase letter, a lowercase letter and a digit. The user service defaults to
 * the AnonymousUserService object and the controller to a new HeartbeatsRegisterUserController.
 */
class RegistrationViewModel(
    private val inputPolicy: EInputPolicy,
    private val text: RegistrationViewModelText = RegistrationViewModelText(inputPolicy),
    private val passwordCriterias: List<PasswordCriteria> = listOf(
        MinLengthPasswordCriteria(minLength = 8),
        UppercaseLetterPasswordCriteria(),
        LowercaseLetterPasswordCriteria(),
        DigitPasswordCriteria(),
    ),
    private val anonymousUserService: AnonymousUserService = AnonymousUserService,
    private val registerUserController: RegisterUserController = HeartbeatsRegisterUserController()
) : ViewModel(),
    NavigationSource,
    AlertSource,
    LoadingStateSource {
    /**
     * Backing flows demanded by NavigationSource, AlertSource and LoadingStateSource; the
     * postAction, addAlert and setLoading calls below are made on this view model through those
     * interfaces.
     */
    override val actionFlow = createActionFlow()
    override val alerts = createAlertFlow()
    override val loadingStateFlow = createLoadingStateFlow()

    /**
     * Holds the value already trimmed by setLoginName; only this class writes it, callers see the
     * read-only loginName.
     */
    private val loginNameInput = MutableStateFlow("")
    val loginName: StateFlow<String> = loginNameInput.asStateFlow()

    /**
     * Starts false so no error text shows until registerUser has run once.
     */
    private val loginNameInvalid = MutableStateFlow(false)
    /**
     * Because the live input is combined in, a flagged field switches between the empty and
     * invalid texts as the user types, without another submit. Eagerly keeps value current even
     * with no collector.
     */
    val loginNameError = combine(loginNameInvalid, loginNameInput) { isInvalid, input ->
        if (isInvalid) {
            if (input.isEmpty()) {
                text.emptyLoginNameError
            } else {
                text.invalidLoginNameError
            }
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val loginNameConfirmInput = MutableStateFlow("")
    val loginNameConfirm: StateFlow<String> = loginNameConfirmInput.asStateFlow()

    private val loginNameConfirmInvalid = MutableStateFlow(false)
    /**
     * Example: login "abc", flagged confirm "ab" gives loginNameNotEqualError; once the confirm
     * reads "abc" this yields null even before the flag is cleared. An empty confirm reuses
     * emptyLoginNameError.
     */
    val loginNameConfirmError = combine(loginNameConfirmInvalid, loginNameConfirm, loginName) { isInvalid, input, loginName ->
        if (isInvalid) {
            if (input.isEmpty()) {
                text.emptyLoginNameError
            } else if (loginName != input) {
                text.loginNameNotEqualError
            } else {
                null
            }
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val passwordInput = MutableStateFlow("")
    val password: StateFlow<String> = passwordInput.asStateFlow()

    private val passwordInvalid = MutableStateFlow(false)
    /**
     * A satisfied criterion is Valid even before any submit; failing ones stay Unchecked until the
     * flag is set, then show Invalid. Example: flagged "abc1" gives length Invalid, uppercase
     * Invalid, lowercase Valid, digit Valid.
     */
    val passwordCriteriaEntries = combine(password, passwordInvalid) { password, isInvalid ->
        passwordCriterias.map { criteria ->
            val status = if (criteria.isSatisfiedBy(password)) {
                PasswordCriteriaEntry.Status.Valid
            } else {
                if (isInvalid) {
                    PasswordCriteriaEntry.Status.Invalid
                } else {
                    PasswordCriteriaEntry.Status.Unchecked
                }
            }

            PasswordCriteriaEntry(criteria.getDescription(), status)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, passwordCriterias.map {
        PasswordCriteriaEntry(it.getDescription(), PasswordCriteriaEntry.Status.Unchecked)
    })

    private val passwordConfirmInput = MutableStateFlow("")
    val passwordConfirm: StateFlow<String> = passwordConfirmInput.asStateFlow()

    private val passwordConfirmInvalid = MutableStateFlow(false)
    /**
     * Both an empty confirmation and a mismatch map to passwordNotEqualError; a match yields null
     * while the flag is still set.
     */
    val passwordConfirmError = combine(passwordConfirmInvalid, passwordConfirm, password) { isInvalid, input, password ->
        if (isInvalid) {
            if (input.isEmpty()) {
                text.passwordNotEqualError
            } else if (password != input) {
                text.passwordNotEqualError
            } else {
                null
            }
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Default MutableSharedFlow has no replay, so an event emitted while nobody collects is
     * dropped.
     */
    private val registrationSuccessEvents = MutableSharedFlow<RegistrationSuccessEvent>()
    val registrationSuccessFlow: SharedFlow<RegistrationSuccessEvent> = registrationSuccessEvents.asSharedFlow()

    /**
     * Trims before both storing and validating; the flag is only ever cleared here, so typing
     * never raises an error before a submit.
     */
    fun setLoginName(loginName: String) {
        loginNameInput.value = loginName.trim()

        if (validateInput(loginName.trim(), inputPolicy)) {
            loginNameInvalid.value = false
        }
    }

    fun setLoginNameConfirm(loginNameConfirm: String) {
        loginNameConfirmInput.value = loginNameConfirm.trim()

        // Compared with the current trimmed login name, so the confirm must be entered after, or
        // match, the login name to clear.
        if (loginName.value == loginNameConfirm.trim()) {
            loginNameConfirmInvalid.value = false
        }
    }

    fun setPassword(password: String) {
        passwordInput.value = password.trim()

        // The flag clears only when every criterion in passwordCriterias accepts the trimmed
        // password.
        if (passwordCriterias.isValidPassword(password.trim())) {
            passwordInvalid.value = false
        }
    }

    fun setPasswordConfirm(passwordConfirm: String) {
        passwordConfirmInput.value = passwordConfirm.trim()

        if (password.value == passwordConfirm.trim()) {
            passwordConfirmInvalid.value = false
        }
    }

    /**
     * voucher may be null and is passed unchanged to the controller and to the retry action.
     */
    fun registerUser(voucher: String?) {
        // All four flags are recomputed here, true or false, so results of an earlier attempt
        // never linger.
        loginNameInvalid.value = validateInput(loginName.value, inputPolicy).not()

        loginNameConfirmInvalid.value =
            loginNameConfirm.value.isEmpty() || loginName.value != loginNameConfirm.value

        passwordInvalid.value = passwordCriterias.isValidPassword(password.value).not()

        passwordConfirmInvalid.value =
            passwordConfirm.value.isEmpty() || password.value != passwordConfirm.value

        // isFormValid reads the four flags just written; any failing field stops here with its
        // error now visible.
        if (isFormValid().not()) {
            return
        }

        // Loading is switched on inside the coroutine and off after the when, covering every
        // result branch.
        viewModelScope.launch {
            setLoading(true)
            val registerUserResult = registerUserController.registerUser(
                loginName.value,
                inputPolicy,
                password.value,
                voucher
            )

            when(registerUserResult) {
                is RegisterUserController.Result.Success -> {
                    // The enrollment URL and disturber from the controller travel in the event,
                    // along with the policy this view model was built with.
                    handleRegistrationSuccess(
                        RegistrationSuccessEvent(
                            inputPolicy,
                            registerUserResult.enrollmentUrl,
                            registerUserResult.disturber
                        )
                    )
                }
                RegisterUserController.Result.InvalidVoucher -> {
                    addAlert(
                        okAlertConfig(
                            text = text.invalidVoucherAlertText
                        )
                    )
                }
                RegisterUserController.Result.LoginNameAlreadyInUse -> {
                    addAlert(
                        okAlertConfig(
                            text = text.loginNameAlreadyExistsAlertText
                        )
                    )
                }
                RegisterUserController.Result.SuccessButNotLoggedIn -> {
                    addAlert(
                        okAlertConfig(
                            text = text.successButNotLoggedInAlertText
                        )
                    )
                }
                RegisterUserController.Result.NetworkError -> {
                    // The retry action holds this view model and the same voucher.
                    addAlert(
                        networkRetryAlertConfig(
                            retryAction = RegistrationViewModelRegisterUserClosure1x1(this@RegistrationViewModel, voucher)
                        )
                    )
                }
                is RegisterUserController.Result.UnexpectedError -> {
                    addAlert(genericErrorAlertConfig())
                }
            }

            setLoading(false)
        }
    }

    /**
     * True only when none of the four flags is set.
     */
    private fun isFormValid(): Boolean = (
        loginNameInvalid.value ||
        loginNameConfirmInvalid.value ||
        passwordInvalid.value ||
        passwordConfirmInvalid.value
    ).not()

    private fun handleRegistrationSuccess(event: RegistrationSuccessEvent) {
        // The onboarding flag is cleared before the event goes out; emit suspends, hence the
        // launch.
        DefaultSharedPrefs.isOnboardingInProgress = false

        viewModelScope.launch {
            registrationSuccessEvents.emit(event)
        }
    }

    /**
     * Result arrives in a callback; loading is switched off first in every branch.
     */
    fun createAnonymousUser() {
        setLoading(true)
        anonymousUserService.createAnonymousUserWithPerson(createDefaultPerson(), null) { result ->
            setLoading(false)
            when (result) {
                AnonymousUserService.ECreateUserResult.SUCCESS -> {
                    DefaultSharedPrefs.isOnboardingInProgress = false
                    // Navigates to a new DashboardFragment, passing true as the third argument.
                    postAction(
                        NavigationAction.NavigateTo(DashboardFragment(), DashboardFragment::class.java, true)
                    )
                }
                // These three failures share one retry alert that calls createAnonymousUser again.
                AnonymousUserService.ECreateUserResult.NO_INTERNET,
                AnonymousUserService.ECreateUserResult.SERVER_COMMUNICATION_ERROR,
                AnonymousUserService.ECreateUserResult.INTERNAL_ERROR -> {
                    addAlert(
                        networkRetryAlertConfig(
                            retryAction = RegistrationViewModelCreateAnonymousUserClosure1x1(this)
                        )
                    )
                }
                // This result throws IllegalStateException from inside the callback rather than
                // showing an alert, although a person from createDefaultPerson is always passed.
                AnonymousUserService.ECreateUserResult.NO_PERSON_DATA_AVAILABLE_TO_STORE -> throw IllegalStateException("Creating anonymous user reported NO_PERSON_DATA_AVAILABLE_TO_STORE.")
            }
        }
    }

    /**
     * Published through registrationSuccessFlow; enrollmentURL and disturber may each be null.
     */
    data class RegistrationSuccessEvent(
        val inputPolicy: EInputPolicy,
        val enrollmentURL: URL?,
        val disturber: DisturberCallType?
    )
}
