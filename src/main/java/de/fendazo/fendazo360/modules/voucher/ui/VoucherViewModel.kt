/*
 * Drives the voucher step that comes before registration. Typed text goes through
 * updateVoucherInput into an uppercased state flow, and the screen then calls verifyVoucher or
 * skipValidation. verifyVoucher rejects empty input locally, runs the validation service in
 * viewModelScope with loading turned on, and then either posts navigation to RegistrationFragment,
 * sets an inline error or raises an alert. skipValidation navigates without a voucher, asking for
 * confirmation first when text was entered.
 */
package de.fendazo.fendazo360.modules.voucher.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fendazo.sdk.core.models.EInputPolicy
import de.fendazo.fendazo360.core.ui.compose.alert.AlertConfig
import de.fendazo.fendazo360.core.ui.compose.alert.AlertSource
import de.fendazo.fendazo360.core.ui.compose.alert.addAlert
import de.fendazo.fendazo360.core.ui.compose.alert.createAlertFlow
import de.fendazo.fendazo360.core.ui.compose.alert.config.genericErrorAlertConfig
import de.fendazo.fendazo360.core.ui.compose.alert.config.networkRetryAlertConfig
import de.fendazo.fendazo360.core.ui.loading.LoadingStateSource
import de.fendazo.fendazo360.core.ui.loading.createLoadingStateFlow
import de.fendazo.fendazo360.core.ui.loading.setLoading
import de.fendazo.fendazo360.core.ui.navigation.NavigationAction
import de.fendazo.fendazo360.core.ui.navigation.NavigationSource
import de.fendazo.fendazo360.core.ui.navigation.createActionFlow
import de.fendazo.fendazo360.core.ui.navigation.postAction
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.registration.ui.RegistrationFragment
import de.fendazo.fendazo360.modules.voucher.service.HeartbeatsVoucherValidationService
import de.fendazo.fendazo360.modules.voucher.service.VoucherValidationService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * With no argument, HeartbeatsVoucherValidationService is used, and any other
 * VoucherValidationService can be passed in instead.
 */
class VoucherViewModel(
    private val voucherValidationService: VoucherValidationService = HeartbeatsVoucherValidationService()
) : ViewModel(), AlertSource, NavigationSource, LoadingStateSource {

    /**
     * These three overrides satisfy the source interfaces that the addAlert, postAction and
     * setLoading calls below are made against.
     */
    override val alerts: StateFlow<List<AlertConfig>> = createAlertFlow()
    override val actionFlow: MutableSharedFlow<NavigationAction> = createActionFlow()
    override val loadingStateFlow: StateFlow<Boolean> = createLoadingStateFlow()

    /**
     * Starts empty, so skipValidation navigates straight away until something is typed.
     */
    private val voucherInput = MutableStateFlow("")
    val voucherInputFlow: StateFlow<String> = voucherInput.asStateFlow()

    /**
     * Null means no inline error. verifyVoucher sets it for empty or invalid input and clears it
     * before each non-empty check.
     */
    private val errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = errorMessage.asStateFlow()

    fun skipValidation() {
        // Both the direct path and the alert's confirming button call this, so skipping always
        // yields voucher null with the EMAIL input policy.
        fun navigateToRegistrationWithoutVoucher() {
            postAction(
                NavigationAction.NavigateTo(
                    RegistrationFragment.newInstance(
                        voucher = null,
                        inputPolicy = EInputPolicy.EMAIL
                    )
                )
            )
        }

        // Check if user entered a partner ID. If they did, we should warn them that
        // if they skip, the partner ID will not be retained.
        if (voucherInputFlow.value.isNotEmpty()) {
            // Only the second button carries an action, so choosing the first leaves the user on
            // this screen.
            addAlert(
                AlertConfig.alert(
                    title = SyncIds.REGISTRATION_SCREEN_ONBOARDING_ALERT_TITLE_USER_WANT_TO_SKIP_ENTER_PARTNER_ID_BUT_ENTERED_PARTNER_ID.localizedText,
                    message = SyncIds.REGISTRATION_SCREEN_ONBOARDING_ALERT_MESSAGE_USER_WANT_TO_SKIP_ENTER_PARTNER_ID_BUT_ENTERED_PARTNER_ID_WITHOUT_PARTNER_ID.localizedText,
                    buttons = listOf(
                        AlertConfig.ButtonConfig.button(
                            title = SyncIds.REGISTRATION_SCREEN_ONBOARDING_ALERT_BUTTON_NO_USER_WANT_TO_SKIP_ENTER_PARTNER_ID_BUT_ENTERED_PARTNER_ID.localizedText
                        ),
                        AlertConfig.ButtonConfig.button(
                            title = SyncIds.REGISTRATION_SCREEN_ONBOARDING_ALERT_BUTTON_YES_USER_WANT_TO_SKIP_ENTER_PARTNER_ID_BUT_ENTERED_PARTNER_ID.localizedText,
                            action = { navigateToRegistrationWithoutVoucher() }
                        )
                    )
                )
            )
        } else {
            navigateToRegistrationWithoutVoucher()
        }
    }

    /**
     * Kotlin's uppercase() is locale-independent, so for example "ab12" is stored as "AB12".
     */
    fun updateVoucherInput(voucher: String) {
        // Always keep the input uppercase.
        voucherInput.value = voucher.uppercase()
    }

    /**
     * Checks the argument, not voucherInputFlow. The guard only tests isEmpty, so input such as "
     * " still reaches the service.
     */
    fun verifyVoucher(voucher: String) {
        if (voucher.isEmpty()) {
            errorMessage.value = SyncIds.REGISTRATION_ALERT_MESSAGE_PARTNER_CAN_NOT_BE_EMPTY.localizedText
            return
        }
        // Cleared before the async call so an earlier error does not stay visible while the new
        // check runs.
        errorMessage.value = null

        viewModelScope.launch {
            setLoading(true)
            val result = voucherValidationService.validateVoucher(voucher)
            // Loading ends before any branch runs, so navigation or alerts never appear with the
            // loading state still on.
            setLoading(false)

            // The service's inputPolicy is forwarded along with the voucher, unlike the skip path,
            // which fixes EMAIL.
            if (result is VoucherValidationService.Result.Valid) {
                postAction(
                    NavigationAction.NavigateTo(
                        RegistrationFragment.newInstance(
                            voucher = voucher,
                            inputPolicy = result.inputPolicy
                        )
                    )
                )
            } else if (result == VoucherValidationService.Result.Invalid) {
                errorMessage.value = SyncIds.REGISTRATION_VALIDATION_ALERT_MESSAGE_INVALID_PARTNER_ID.localizedText
            } else if (result == VoucherValidationService.Result.NetworkError) {
                // The retry lambda captures this call's voucher, so a retry resends the same text
                // even if the input has changed since.
                addAlert(
                    networkRetryAlertConfig(retryAction = {
                        verifyVoucher(voucher)
                    })
                )
            } else if (result is VoucherValidationService.Result.UnexpectedError) {
                // A result matching none of the four checks changes nothing beyond ending loading.
                addAlert(
                    genericErrorAlertConfig(result.message)
                )
            }
        }
    }

}
