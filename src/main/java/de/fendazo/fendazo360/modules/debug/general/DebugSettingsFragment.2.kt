package de.fendazo.fendazo360.modules.debug.general

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import de.fendazo.fendazo360.core.ui.compose.alert.Alert
import de.fendazo.fendazo360.core.ui.compose.alert.config.okAlertConfig
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.extensions.requireNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.modules.debug.compose.ActionDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.debugSettingsScreen
import de.fendazo.fendazo360.modules.debug.compose.debugSettingsSection
import de.fendazo.fendazo360.modules.debug.general.viewModel.GeneralDebugSettingsViewModel
import de.fendazo.fendazo360.modules.debug.measurement.MeasurementDebugSettingFragment

@Composable
fun DebugSettings(
    model: GeneralDebugSettingsViewModel = viewModel(factory = GeneralDebugSettingsViewModel.Factory())
) {
    val infoAlert by model.infoAlert.collectAsState()
    infoAlert?.let { text ->
        Alert(
            config = okAlertConfig(message = text),
            onDismissRequest = model::dismissInfoAlert
        )
    }

    val context = LocalContext.current

    debugSettingsScreen(title = "General Settings") {
        debugSettingsSection(title = "App Info") {}
        debugSettingsSection(title = "Measurement") {
            RoundedButton(
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = {
                    context.requireNavigationActivity().navigateTo(
                        MeasurementDebugSettingFragment(),
                        addToBackStack = true
                    )
                },
                text = "Show measurement settings"
            )
        }

        debugSettingsSection(title = "Disclaimer") {

            ActionDebugEntry(
                title = "Invalidate",
                onAction = model::invalidateDisclaimer,
                description = "Will reset the date the disclaimer hast last been accepted. Hence" +
                    "the disclaimer should show again on next app start."

            )
        }

        debugSettingsSection(title = "Firebase") {
            ActionDebugEntry(
                title = "Force crash",
                onAction = model::crashApp,
                description = "Will trigger an exception which crashes the app."
            )

            ActionDebugEntry(
                title = "Track debug event",
                onAction = model::trackDebugEvent,
                description = "Tracks event with the name DEBUG_TESTEVENT"
            )
        }

        debugSettingsSection(title = "Bearer Token") {
            ActionDebugEntry(
                title = "Invalidate Access Token",
                onAction = model::invalidateAccessToken,
                description = "Will invalidate the Access Token. This should result in a token refresh on the next network request and (normally) " +
                    "a user should not notice anything."
            )

            ActionDebugEntry(
                title = "Invalidate Refresh Token",
                onAction = model::invalidateRefreshToken,
                description = "Will invalidate the Refresh Token. (Will not produce any effect until the" +
                    "access token is also not valid anymore.) This should result in the logout screen to be shown. The behavior should be the same as " +
                    "when the user was not active for a while and the session timed out (refresh token is not valid any more on the server)"
            )
        }
    }
}
