package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import kotlinx.coroutines.launch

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
                question1 = survey.firstQuestion.text,
                question2 = survey.secondQuestion.text,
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
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()

    StickyColumn(
        header = {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = texts.title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )

            Text(
                text = texts.question1,
                style = MaterialTheme.typography.body1
            )

            if (survey != null) {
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
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged {
                        coroutineScope.launch {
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
                        text = texts.question2
                    )
                }
            )
        },
        scrollState = rememberScrollState(),
        modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
        content = {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                RoundedButton(
                    text = texts.sendAndDeleteButtonTile,
                    onClick = onSendAndDelete,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = answer != null,
                    textStyle = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    ),
                    backgroundColor = colorResource(id = R.color.cardio_finder_button_red)
                )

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
        VerticalDivider()
        answers.forEach { a ->
            SurveyAnswer(a, a == answer, onAnswer = onAnswer)
            VerticalDivider()
        }
    }
}
