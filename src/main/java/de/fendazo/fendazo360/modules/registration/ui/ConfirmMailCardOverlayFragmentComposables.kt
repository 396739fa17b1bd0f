/*
 * Renders ConfirmMailOverlay for the IDE preview with four fixed English strings and a no-op
 * continue handler, without the app theme wrapper that the other preview uses.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

// region Preview
@Preview
@Composable
internal fun ConfirmMailCardOverlayFragmentPreview() {
    ConfirmMailOverlay(
        text = RegistrationSuccessOverlayText(
            "Registration Successful",
            "Please check your mails.",
            "If you don't received a mail, check spam folder.",
            "Continue"
        ),
        onContinueClicked = { }
    )
}
// endregion
