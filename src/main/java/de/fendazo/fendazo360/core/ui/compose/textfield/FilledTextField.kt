/*
 * Draws a labeled Material text field with a white background whose label color, underline and
 * error message follow an error flag, and which can mask its input as a password. The caller owns
 * the text: each edit goes out through onValueChanged and appears only once the caller passes the
 * new text back in. The only local state is a remembered visibility flag, which chooses between
 * the masked and the plain visual transformation and is passed to the trailing icon button. The
 * error message slides in and out using the two private transition builders at the end of the
 * file, which split one duration into two halves that run one after the other.
 */
@file:OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)

package de.fendazo.fendazo360.core.ui.compose.textfield

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource

import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.font.fontFamily

/**
 * The error message appears only when isError is true and errorText is non-null. Setting isError
 * without a message changes only the colors.
 */
@Composable
fun FilledTextField(
    modifier: Modifier = Modifier,
    descriptionText: String,
    placeholderText: String,
    text: String,
    errorText: String? = null,
    textSize: TextUnit = 18.sp,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isPassword: Boolean = false,
    isError: Boolean = false,
    onValueChanged: (text: String) -> Unit,
) {
    // Used for the description label, not only for errors: it fades from dark blue to red over 500
    // ms when isError turns true, and back again when it turns false.
    val errorColor by animateColorAsState(
        targetValue = if (isError) colorResource(R.color.prominent_red) else colorResource(R.color.dark_blue),
        animationSpec = tween(500)
    )

    // Password visibility, initially hidden only for password input
    val passwordVisible = remember { mutableStateOf(!isPassword) }
    // Password visibility control
    val passwordVisibilityTransformation = if (passwordVisible.value) VisualTransformation.None
    else PasswordVisualTransformation()

    // The input and the placeholder share this style, so they have the same size and font. The
    // placeholder only swaps in dark blue at 45% alpha.
    val textStyle = TextStyle(
        color = colorResource(R.color.dark_blue),
        fontSize = textSize,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily
    )

    // animateContentSize comes before the caller's modifier, so the height change when the error
    // line appears or disappears is animated rather than jumping.
    Column(
        modifier = Modifier
            .animateContentSize()
            .then(modifier),
        horizontalAlignment = Alignment.Start
    ) {

        // Drawn above the field in the animated label color, so it turns red together with the
        // error underline.
        Text(
            text = descriptionText,
            modifier = Modifier
                .padding(bottom = 4.dp)
                .align(Alignment.Start),
            color = errorColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        // When neither an error nor a password is involved, null is passed for the trailing icon
        // instead of an empty lambda, so the field gets no trailing slot at all.
        val showTrailingIcon = isError || isPassword

        // The clip comes before the background, so the white fill takes the shape with only the
        // top corners rounded. The field's own background color is transparent so that this white
        // shows through. Passing isError makes the field use errorIndicatorColor for its
        // underline.
        TextField(
            value = text,
            onValueChange = onValueChanged,
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 4.dp,
                        topEnd = 4.dp
                    )
                )
                .background(color = Color.White),
            singleLine = singleLine,
            textStyle = textStyle,
            placeholder = {
                Text(
                    text = placeholderText,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = if (singleLine == false) Int.MAX_VALUE else 1,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyle.copy(color = colorResource(R.color.dark_blue).copy(alpha = 0.45f))
                )
            },
            trailingIcon = if (showTrailingIcon) {
                {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Crossfade(
                            targetState = isError,
                        ) {
                        }
                        // Password icon in case of password input
                        if (isPassword) {
                            // Only password fields get a button, so a field that is in error but
                            // is not a password gets a Row with no button in it.
                            IconButton(
                                onClick = remember(passwordVisible) {
                                    // The key is the state holder itself, which stays the same
                                    // across recompositions, so this click handler is created once
                                    // and not on every recomposition.
                                    FilledTextFieldFilledTextFieldClosure1x1x1x2x1(passwordVisible)
                                },
                                content = { FilledTextFieldFilledTextFieldClosure1x1x1x3(passwordVisible)() }
                            )
                        }
                    }
                }
            } else null,
            visualTransformation = passwordVisibilityTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            isError = isError,
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = colorResource(R.color.bright_turqoise),
                unfocusedIndicatorColor = colorResource(R.color.bluish_gray),
                errorIndicatorColor = colorResource(R.color.prominent_red),
                backgroundColor = Color.Transparent
            )
        )

        AnimatedVisibility(
            visible = isError,
            enter = enterTransition(),
            exit = exitTransition(),
        ) {
            // If errorText is null, the visible block is empty and only the colors signal the
            // error.
            errorText?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .padding(top = 4.dp),
                    color = colorResource(R.color.prominent_red),
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * With the default of 500, the height expands from 0 to 250 ms and the fade-in runs from 250 to
 * 500 ms, so space opens before the text shows. Integer division means 501 gives two halves of 250
 * each.
 */
private fun enterTransition(duration: Int = 500) =
    expandVertically(animationSpec = tween(duration / 2)) + fadeIn(
        animationSpec = tween(
            durationMillis = duration / 2,
            delayMillis = duration / 2
        )
    )

/**
 * This mirrors the enter transition: the text fades out from 0 to 250 ms, then the space shrinks
 * from 250 to 500 ms, so nothing collapses while the text is still visible.
 */
private fun exitTransition(duration: Int = 500) =
    fadeOut(animationSpec = tween(duration / 2)) + shrinkVertically(
        animationSpec = tween(
            durationMillis = duration / 2,
            delayMillis = duration / 2
        )
    )
