/*
 * Shows the survey that comes before an account is deleted, and turns the view model's state into
 * loading, navigation and alert effects. The fragment reads the same state flow in two places. A
 * coroutine started in onViewCreated handles the imperative effects, and the composition shows the
 * failure alerts. The screen composable holds no state of its own: the chosen answer and the
 * comment come from view model flows, and edits go back through setAnswer and setText. The send
 * button calls deleteAccount and stays disabled until an answer is chosen; cancel goes to the
 * login fragment.
 */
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
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionState
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionSurveyViewModel
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.launch
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.layout.RelocationRequester
import androidx.compose.ui.layout.relocationRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.survey.Survey
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.divider.VerticalDivider
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.modules.login.models.AccountDeletionSurvey
import kotlinx.coroutines.delay

/**
 * Hosts the survey and connects it to AccountDeletionSurveyViewModel, which owns the survey, the
 * current input and the deletion state.
 */
class AccountDeletionSurveyFragment: ComposeBaseFragment() {

    /**
     * Scoped to this fragment, so the lazy texts below and the composition read the same instance
     * and its survey.
     */
    internal val viewModel: AccountDeletionSurveyViewModel by viewModels()

    /**
     * Built on first read, which happens in FragmentContent. When the survey or one of its
     * questions is null, the subtitle and placeholder become empty strings. Because the delegate
     * is lazy, these values stay fixed after that first read.
     */
    internal val text: AccountDeletionSurveyTexts by lazy { AccountDeletionSurveyTexts(
        title = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_SURVEY_TITLE.getLocalizedText(),
        subtitle = viewModel.survey?.firstQuestion?.text.orEmpty(),
        userCommentPlaceholder = viewModel.survey?.secondQuestion?.text.orEmpty(),
        sendAndDeleteButtonTile = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_BUTTON_SEND_AND_DELETE_ACCOUNT.getLocalizedText(),
        cancelButtonTitle = SyncIds.BUTTON_LABEL_CANCEL.getLocalizedText(),
    )}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed
        // rather than when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->

                // The overlay is shown only while the deletion request is being sent
                if (state == AccountDeletionState.SendingData) {
                    GlobalOverlayFactory.setLoading(true)
                } else {
                    GlobalOverlayFactory.setLoading(false)
                }

                // Navigates only once the state is DeletionSuccessful. It passes
                // LegacyLoginFragment as the popUpTo target for the navigation helper, so the
                // confirmation screen replaces the survey in the back stack handling.
                if (state is AccountDeletionState.DeletionSuccessful) {
                    toNavigationActivity().navigateTo(
                        AccountDeletionConfirmationFragment(),
                        popUpTo = LegacyLoginFragment::class.java,
                    )
                }
            }
        }
    }

    @Composable
    override fun FragmentContent() {
        AlertTheme {
            // collectAsState makes this block recompose on each state change, so an alert appears
            // or disappears together with its state.
            val state = viewModel.state.collectAsState().value

            when (state) {
                is AccountDeletionState.Failure -> {
                    // Stays on screen for as long as the state is Failure. Cancel calls
                    // resetState, and retry runs deleteAccount again, which sends the same answer
                    // and text that the view model currently holds.
                    Alert(
                        config = networkRetryAlertConfig(
                            cancelAction = {
                                viewModel.resetState()
                            },
                            retryAction = {
                                viewModel.deleteAccount()
                            }
                        )
                    )
                }
                is AccountDeletionState.ActiveSpecialCareScreening -> {
                    // This state offers no retry. The alert's button navigates up and leaves the
                    // survey.
                    Alert(
                        config = genericErrorAlertConfig(),
                        onButtonClick = {
                            toNavigationActivity().navigateUp()
                        }
                    )
                }
                else -> Unit
            }
        }

        // The survey screen is composed in every state. The alert block above only adds an alert
        // for Failure and ActiveSpecialCareScreening.
        HeartbeatsTheme {
            // The answer and comment are collected here and passed down as plain values, so the
            // view model is the only place that keeps the selection and the typed text.
            AccountDeletionSurveyScreen(
                texts = text,
                survey = viewModel.survey,
                answer = viewModel.answer.collectAsState().value,
                onAnswer = viewModel::setAnswer,
                text = viewModel.text.collectAsState().value,
                onText = viewModel::setText,
                onSendAndDelete = viewModel::deleteAccount,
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

/**
 * Uses a sample survey with two questions. The first question's two answers fill the radio list,
 * while the second question has no answers and supplies only the label of the comment field.
 */
@Composable
@Preview
private fun AccountDeletionSurveyPreview() {
    val survey = AccountDeletionSurvey(
        Survey(
            questions = listOf(
                Survey.Question(
                    id = "q1",
                    text = "Please let us know why you want to leave us!",
                    answers = listOf(
                        Survey.Answer(
                            id = "a1",
                            text = "I have no heart"
                        ),
                        Survey.Answer(
                            id = "a2",
                            text = "I am too healthy for this"
                        )
                    )
                ),
                Survey.Question(
                    id = "q2",
                    text = "Something else to say?",
                    answers = listOf()
                )
            )
        )
    )
    HeartbeatsTheme {
        AccountDeletionSurveyScreen(
            texts = AccountDeletionSurveyTexts(
                title = "But why?",
                subtitle = survey.firstQuestion.text,
                userCommentPlaceholder = survey.secondQuestion.text,
                sendAndDeleteButtonTile = "Delete Now!",
                cancelButtonTitle = "Abort",
            ),
            survey = survey,
            answer = null,
            onAnswer = {  },
            text = "",
            onText = {  },
            onCancel = {  },
            onSendAndDelete = {  })
    }
}

/**
 * The opt-ins cover the experimental relocation and software-keyboard APIs used below.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun AccountDeletionSurveyScreen(
    texts: AccountDeletionSurveyTexts,
    survey: AccountDeletionSurvey?,
    answer: Survey.Answer?,
    onAnswer: (Survey.Answer) -> Unit,
    text: String,
    onText: (String) -> Unit,
    onSendAndDelete: () -> Unit,
    onCancel: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so that the same requester survives recomposition. It is attached to the comment
    // field through relocationRequester.
    val bringIntoViewRequester = remember { RelocationRequester() }
    val coroutineScope = rememberCoroutineScope()

    StickyColumn(
        content = {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = texts.title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )

            Text(
                text = texts.subtitle,
                style = MaterialTheme.typography.body1
            )

            if (survey != null) {
                // Left out when the survey is null, so the screen then shows only the texts, the
                // comment field and the buttons. The options come from the first question.
                SurveyQuestion(
                    answers = survey.firstQuestion.answers,
                    answer = answer,
                    onAnswer = onAnswer
                )
            }

            OutlinedTextField(
                value = text,
                onValueChange = onText,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .relocationRequester(bringIntoViewRequester)
                    .onFocusChanged {
                        // onFocusChanged fires when focus is lost as well as when it is gained, so
                        // a bring-into-view is requested in both cases.
                        coroutineScope.launch {
                            // The wait lets the keyboard resize the layout before the field is
                            // scrolled into view; with no delay, the scroll would use the old
                            // bounds.
                            delay(200)
                            bringIntoViewRequester.bringIntoView()
                        }
                    },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    }
                ),
                label = {
                    Text(
                        text = texts.userCommentPlaceholder
                    )
                }
            )
        },
        scrollState = rememberScrollState(),
        modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
        stickyContent = {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Enabled only when an answer is chosen. The comment is optional, so an empty text
                // field does not block deletion.
                RoundedButton(
                    text = texts.sendAndDeleteButtonTile,
                    onClick = onSendAndDelete,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = answer != null,
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    ),
                    backgroundColor = colorResource(id = R.color.cardio_finder_button_red)
                )

                // The cancel button has no enabled rule and can be pressed at any time.
                RoundedButton(
                    text = texts.cancelButtonTitle,
                    onClick = onCancel,
                    modifier = Modifier.fillMaxWidth(),
                    contentColor = colorResource(id = R.color.dark_blue),
                    backgroundColor = colorResource(id = R.color.light_background)
                )
            }
        }
    )
}

/**
 * One option row. Only the radio button handles clicks, not the text beside it, and a click
 * reports this row's answer to the caller.
 */
@Composable
private fun SurveyAnswer(
    answer: Survey.Answer,
    selected: Boolean,
    onAnswer: (Survey.Answer) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = { onAnswer(answer) },
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colors.primary
            )
        )
        Text(
            modifier = Modifier.padding(vertical = 8.dp),
            text = answer.text,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * An option is shown as selected when a == answer, so Survey.Answer equality decides which radio
 * is checked. With two answers, the column shows divider, answer, divider, answer, divider. With
 * an empty list, it shows a single divider.
 */
@Composable
private fun SurveyQuestion(
    answers: List<Survey.Answer>,
    answer: Survey.Answer?,
    onAnswer: (Survey.Answer) -> Unit
) {
    Column(
        Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // This leading divider, together with the one after each row, puts a line above and below
        // every option.
        VerticalDivider()
        answers.forEach { a ->
            SurveyAnswer(a, a == answer, onAnswer = onAnswer)
            VerticalDivider()
        }
    }
}
