package de.fendazo.fendazo360.modules.login.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import de.fendazo.fendazo360.core.ui.compose.alert.Alert
import de.fendazo.fendazo360.core.ui.compose.alert.config.genericErrorAlertConfig
import de.fendazo.fendazo360.core.ui.compose.alert.config.networkRetryAlertConfig
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.AlertTheme
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionState
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionSurveyViewModel
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.launch

class AccountDeletionSurveyFragment: ComposeBaseFragment() {

    internal val viewModel: AccountDeletionSurveyViewModel by viewModels()

    internal val text: AccountDeletionSurveyTexts by lazy { AccountDeletionSurveyTexts(
        title = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_SURVEY_TITLE.getLocalizedText(),
        textQuestion1 = viewModel.survey?.getFirstQuestion()?.getText().orEmpty(),
        textQuestion2 = viewModel.survey?.getSecondQuestion()?.getText().orEmpty(),
        buttonTextDeleteAccount = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_BUTTON_SEND_AND_DELETE_ACCOUNT.getLocalizedText(),
        buttonTextCancel = SyncIds.BUTTON_LABEL_CANCEL.getLocalizedText(),
    )}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->

                // The overlay is shown only while the deletion request is being sent
                if (state == AccountDeletionState.SendingData) {
                    GlobalOverlayFactory.setOverlayVisible(isVisible = true)
                } else {
                    GlobalOverlayFactory.setOverlayVisible(isVisible = false)
                }

                if (state is AccountDeletionState.DeletionSuccessful) {
                    toNavigationActivity().navigateTo(
                        AccountDeletionConfirmationFragment(),
                        popBackTo = LegacyLoginFragment::class.java,
                    )
                }
            }
        }
    }

    @Composable
    override fun FragmentContent() {
        AlertTheme {
            val state = viewModel.state.collectAsState().value

            when (state) {
                is AccountDeletionState.Failure -> {
                    Alert(
                        config = networkRetryAlertConfig(
                            onDismiss = {
                                viewModel.resetState()
                            },
                            onRetry = {
                                viewModel.deleteAccount()
                            }
                        )
                    )
                }
                is AccountDeletionState.ActiveSpecialCareScreening -> {
                    Alert(
                        config = genericErrorAlertConfig(),
                        onDismiss = {
                            toNavigationActivity().navigateUp()
                        }
                    )
                }
                else -> Unit
            }
        }

        HeartbeatsTheme {
            ShowAccountDeletionSurveyScreen(
                texts = text,
                survey = viewModel.survey,
                answer = viewModel.answer.collectAsState().value,
                onAnswerChanged = viewModel::updateSelectedSurveyAnswer,
                text = viewModel.text.collectAsState().value,
                onTextChanged = viewModel::updateUserText,
                onDeleteAccount = viewModel::deleteAccount,
                onCancel = {
                    toNavigationActivity().navigateTo(
                        LegacyLoginFragment.newInstance(LegacyLoginFragment.ELoginType.NORMAL),
                        LegacyLoginFragment::class.java,
                        true
                    )
                }
            )
        }
    }
}
