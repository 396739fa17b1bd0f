/*
 * Renders a legal-consent screen in Jetpack Compose, plus a preview of it. LegalsScreen lays out a
 * title, a body text and two or three LegalCheckbox cards, with a RoundedButton passed as the
 * StickyColumn's sticky content. All state is hoisted: checked flags and the button's enabled flag
 * come in as parameters, and every user action goes back out through callbacks. The caller must
 * therefore feed updated values back in before anything on screen changes.
 */
package de.fendazo.fendazo360.modules.disclaimer.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.ui.compose.font.fontFamily
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

import com.fendazo.heartbeats.R

/**
 * Each checkbox card has two separate touch targets. The Checkbox reports toggles through
 * onCheckedChange, and only the lower text reports taps through onClick. The upper text is not
 * clickable.
 */
@Composable
internal fun LegalCheckbox(
    modifier: Modifier,
    upperText: String,
    lowerText: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onClick: () -> Unit,
) {
    // A zero elevation and the bright_gray background set the card apart by colour alone, with no
    // shadow.
    Card(
        modifier = modifier,
        backgroundColor = colorResource(id = R.color.bright_gray),
        shape = RoundedCornerShape(12.dp),
        elevation = 0.dp
    ) {
        // The 16.dp spacing puts a fixed gap between the checkbox and the text column, on top of
        // the card's 16.dp inner padding.
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The box shows exactly the `checked` argument. If the caller does not change that
            // value inside onCheckedChange, the box stays as it was after a tap.
            Checkbox(
                modifier = Modifier.size(24.dp),
                checked = checked,
                onCheckedChange = onCheckedChange
            )
            // The 8.dp spacing separates the two texts vertically.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = upperText,
                    style = MaterialTheme.typography.body1
                )
                // remember is keyed on onClick, so the LegalsFragmentLegalCheckboxClosure1x1x1x1x1
                // instance is rebuilt only when a different onClick is passed in. An unchanged
                // callback reuses the same click handler across recompositions.
                Text(
                    modifier = Modifier.clickable(
                        onClick = remember(onClick) { LegalsFragmentLegalCheckboxClosure1x1x1x1x1(onClick) }
                    ),
                    text = lowerText,
                    style = TextStyle(
                        color = colorResource(id = R.color.dark_blue),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily,
                        lineHeight = 22.sp
                    ),
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}

/**
 * The button's enabled state is not derived from the checkbox flags here. The caller must compute
 * buttonEnabled itself, for example from whichever boxes are required. Every callback defaults to
 * a no-op, so an unwired action is silently ignored.
 */
@Composable
internal fun LegalsScreen(
    text: LegalsScreenText = LegalsScreenText(),
    showCheckBox3: Boolean = true,
    checkBox1Checked: Boolean,
    checkBox2Checked: Boolean,
    checkBox3Checked: Boolean,
    onCheckBox1CheckedChange: (Boolean) -> Unit = {},
    onCheckBox2CheckedChange: (Boolean) -> Unit = {},
    onCheckBox3CheckedChange: (Boolean) -> Unit = {},
    onCheckBox1Click: () -> Unit = {},
    onCheckBox2Click: () -> Unit = {},
    onCheckBox3Click: () -> Unit = {},
    buttonEnabled: Boolean,
    onButtonClick: () -> Unit = {}
) {
    // The two padding calls add up, giving 32.dp on the sides, 24.dp on top and 32.dp at the
    // bottom. The scroll state is remembered, so the scroll position survives recomposition.
    StickyColumn(
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .padding(top = 24.dp, bottom = 32.dp),
        scrollState = rememberScrollState(),
        backgroundColor = colorResource(id = R.color.white_smoke),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        stickyContent = {
            RoundedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
                    .padding(top = 16.dp, bottom = 32.dp),
                enabled = buttonEnabled,
                onClick = onButtonClick,
                backgroundColor = colorResource(id = R.color.dark_blue),
                contentColor = Color.White,
                text = text.buttonText
            )
        },
        content = {
            Text(text = text.title, style = MaterialTheme.typography.h5)
            Text(text = text.text, style = MaterialTheme.typography.body1)
            LegalCheckbox(
                modifier = Modifier.fillMaxWidth(),
                upperText = text.checkBox1UpperText,
                lowerText = text.checkBox1LowerText,
                checked = checkBox1Checked,
                onCheckedChange = onCheckBox1CheckedChange,
                onClick = onCheckBox1Click
            )
            LegalCheckbox(
                modifier = Modifier.fillMaxWidth(),
                upperText = text.checkBox2UpperText,
                lowerText = text.checkBox2LowerText,
                checked = checkBox2Checked,
                onCheckedChange = onCheckBox2CheckedChange,
                onClick = onCheckBox2Click
            )
            if (showCheckBox3) {
                // When showCheckBox3 is false, this card is not composed at all. In that case
                // checkBox3Checked and both checkbox-3 callbacks have no effect.
                LegalCheckbox(
                    modifier = Modifier.fillMaxWidth(),
                    upperText = text.checkBox3UpperText,
                    lowerText = text.checkBox3LowerText,
                    checked = checkBox3Checked,
                    onCheckedChange = onCheckBox3CheckedChange,
                    onClick = onCheckBox3Click
                )
            }
        }
    )
}

/**
 * The preview passes only the required parameters. Every callback is therefore a no-op, and
 * tapping a box or the text changes nothing.
 */
@Preview
@Composable
internal fun LegalsScreenPreview() {
    // The arguments are positional, so each string lands in the LegalsScreenText parameter at the
    // same position.
    val text = LegalsScreenText(
        "Please consed to our stuff.",
        "You don't need to actually read it. Nobody does. ;)",
        "I agree to give all my money to the developers of this app",
        "Read more about the awesome devs here",
        "I agree that this app is absolutely flawless and I will never find any bugs",
        "Why this app is awesome",
        "Biggie is better than 2 Pac",
        "I live for the funk",
        "Continue"
    )
    // The theme wrapper gives MaterialTheme.typography, used for the title and body styles, its
    // values in the preview.
    HeartbeatsTheme {
        // Checkbox 2 is unchecked and buttonEnabled is false, so the preview shows a disabled
        // button next to a mix of checked and unchecked boxes.
        LegalsScreen(
            text = text,
            checkBox1Checked = true,
            checkBox2Checked = false,
            checkBox3Checked = true,
            buttonEnabled = false
        )
    }
}
