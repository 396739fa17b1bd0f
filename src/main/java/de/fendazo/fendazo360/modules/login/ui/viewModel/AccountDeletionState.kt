/*
 * Enumerates five singleton states of an account deletion flow: idle, sending data, success, an
 * active special-care screening, or failure.
 */
package de.fendazo.fendazo360.modules.login.ui.viewModel

sealed class AccountDeletionState {

    object Idle : AccountDeletionState()

    object SendingData : AccountDeletionState()

    object DeletionSuccessful : AccountDeletionState()

    object ActiveSpecialCareScreening : AccountDeletionState()

    object Failure : AccountDeletionState()
}
