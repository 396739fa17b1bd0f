/*
 * Keeps the checked state of three legal checkboxes and, on continue, records acceptance and moves
 * the user on. The UI writes each box through its setter and observes the read-only StateFlows,
 * while continueButtonEnabled is derived from boxes 1 and 2 only. onContinueAction accepts the
 * disclaimer, stores box 3 as third-party consent when there is no screening contract, and then
 * emits the navigation action the fragment chose.
 */
package de.fendazo.fendazo360.modules.disclaimer.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.fendazo.fendazo360.core.thirdpartyhandling.ThirdPartyService
import de.fendazo.fendazo360.core.ui.navigation.NavigationAction
import de.fendazo.fendazo360.core.ui.navigation.NavigationSource
import de.fendazo.fendazo360.core.ui.navigation.createActionFlow
import de.fendazo.fendazo360.core.ui.navigation.extensions.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.extensions.navigateUp
import de.fendazo.fendazo360.modules.disclaimer.controller.DisclaimerController
import de.fendazo.fendazo360.modules.disclaimer.controller.instance
import de.fendazo.fendazo360.modules.login.LoginFragment
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.voucher.ui.VoucherFragment

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class LegalsViewModel(
    private val thirdPartyService: ThirdPartyService = ThirdPartyService,
    private val disclaimerController: DisclaimerController = instance
) : ViewModel(), NavigationSource {

    override val actionFlow: MutableSharedFlow<NavigationAction> = createActionFlow()

    private val checkBox1Checked = MutableStateFlow(false)
    val checkBox1State: StateFlow<Boolean> = checkBox1Checked.asStateFlow()

    private val checkBox2Checked = MutableStateFlow(false)
    val checkBox2State: StateFlow<Boolean> = checkBox2Checked.asStateFlow()

    private val checkBox3Checked = MutableStateFlow(false)
    val checkBox3State: StateFlow<Boolean> = checkBox3Checked.asStateFlow()

    /**
     * Eager sharing keeps this value current from construction, so reading it is correct even
     * before anything collects. For example, boxes 1 and 2 checked with box 3 unchecked gives
     * true.
     */
    val continueButtonEnabled: StateFlow<Boolean> = combine(checkBox1State, checkBox2State) { checkBox1, checkBox2 ->
        checkBox1 && checkBox2
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun onContinueAction(continueAction: LegalsFragment.ContinueAction) {
        // Acceptance is recorded before any navigation is emitted, whatever the continue action
        // is.
        disclaimerController.acceptDisclaimer()

        // The third checkbox is only shown and applied without a screening contract
        if (isScreeningIncomplete()) {
            // Reads the current value of box 3, so an unchecked box passes false.
            thirdPartyService.setConsent(checkBox3State.value)
        }

        when (continueAction) {
            LegalsFragment.ContinueAction.Login -> navigateTo(LoginFragment())
            LegalsFragment.ContinueAction.Voucher -> navigateTo(VoucherFragment())
            LegalsFragment.ContinueAction.Up -> navigateUp()
        }
    }

    /**
     * True when ScreeningService reports no contract. This is checked again on each call rather
     * than cached.
     */
    fun isScreeningIncomplete(): Boolean {
        return !ScreeningService.hasContract()
    }

    fun setCheckBox1Checked(isChecked: Boolean) {
        checkBox1Checked.value = isChecked
    }

    fun setCheckBox2Checked(isChecked: Boolean) {
        checkBox2Checked.value = isChecked
    }

    fun setCheckBox3Checked(isChecked: Boolean) {
        checkBox3Checked.value = isChecked
    }
}
