/*
 * Models three outcomes of loading the deletion-summary items: nothing loaded yet, a finished load
 * carrying label strings plus a screening flag, or failure.
 */
package de.fendazo.fendazo360.modules.login.ui.viewModel

sealed class AccountDeletionItemsLoadingState {

    /**
     * Initial state of the flow.
     */
    object NotLoaded : AccountDeletionItemsLoadingState()

    class LoadingFinished(
        val items: List<String>,
        val activeScreening: Boolean
    ) : AccountDeletionItemsLoadingState()

    object LoadingFailure : AccountDeletionItemsLoadingState()
}
