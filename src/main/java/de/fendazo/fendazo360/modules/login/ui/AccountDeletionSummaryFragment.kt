package de.fendazo.fendazo360.modules.login.ui

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels

import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.compose.alert.Alert
import de.fendazo.fendazo360.core.ui.compose.alert.config.networkRetryAlertConfig
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.AlertTheme
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionItemsLoadingState
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionSummaryViewModel
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionSummaryViewModel.NavigateToState

class AccountDeletionSummaryFragment : ComposeBaseFragment() {

    private val viewModel: AccountDeletionSummaryViewModel by viewModels()

    // Drops any pending navigation target so it is not replayed later.
    override fun g1() {
        super.g1()
        viewModel.clearNavigation()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        viewModel.loadAccountDeletionItems()
        super.onViewCreated(view, bundle)
    }

    @Composable
    override fun FragmentContent() {

        if (viewModel.loadingState.collectAsState().value == AccountDeletionItemsLoadingState.LoadingFailure) {
            AlertTheme {
                Alert(
                    alertConfig = networkRetryAlertConfig(
                        cancelAction = { toNavigationActivity().navigateUp() },
                        retryAction = { viewModel.loadAccountDeletionItems() }
                    )
                )
            }
        }

        val navigationState = viewModel.navigation.collectAsState().value
        navigationState?.run {
            when (this) {
                NavigateToState.FinishScreening -> {
                    showFinishScreeningAlert(
                        cancelAction = { revokeContractClicked(toNavigationActivity()) },
                        continueAction = { viewModel.clearNavigation() }
                    )
                }

                NavigateToState.AccountDeletionSurvey -> {
                    toNavigationActivity().navigateTo(
                        AccountDeletionSurveyFragment()
                    )
                }
            }
        }

        HeartbeatsTheme {
            showAccountDeletionSummaryScreen(
                loadingState = viewModel.loadingState.collectAsState().value,
                onContinueClicked = { viewModel.onContinueClicked() },
                onCancelClicked = { toNavigationActivity().navigateUp() }
            )
        }
    }
}
