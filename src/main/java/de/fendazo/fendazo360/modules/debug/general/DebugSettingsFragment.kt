/*
 * Shows a debug settings screen built with Compose inside a fragment. The fragment gets a
 * GeneralDebugSettingsViewModel and passes it to DebugSettings. DebugSettings first shows an OK
 * alert whenever the model has a message, then lays out titled sections. Most entries hand their
 * click straight to a view model method, and one button opens the measurement debug fragment.
 */
package de.fendazo.fendazo360.modules.debug.general

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import de.fendazo.fendazo360.core.ui.compose.alert.Alert
import de.fendazo.fendazo360.core.ui.compose.alert.config.okAlertConfig
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.extensions.requireNavigationActivity
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.modules.debug.compose.ActionDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.debugSettingsScreen
import de.fendazo.fendazo360.modules.debug.compose.debugSettingsSection
import de.fendazo.fendazo360.modules.debug.general.viewModel.GeneralDebugSettingsViewModel
import de.fendazo.fendazo360.modules.debug.measurement.MeasurementDebugSettingFragment

class DebugSettingsFragment :
    ComposeBaseFragment() {
    /**
     * viewModels creates the model lazily on first access and keeps it scoped to this fragment;
     * the Factory lambda is used only when no instance exists yet.
     */
    private val model by viewModels<GeneralDebugSettingsViewModel> { GeneralDebugSettingsViewModel.Factory() }

    @Composable
    override fun FragmentContent() {
        DebugSettings(model)
    }
}

@Composable
fun DebugSettings(
    model: GeneralDebugSettingsViewModel
) {
    // collectAsState is called with no initial value, so message is a StateFlow; each new value
    // triggers recomposition, which shows or hides the alert.
    val infoAlert by model.message.collectAsState()
    // The alert appears only while the message is non-null. Dismissing the alert and tapping its
    // button both call clearMessage.
    infoAlert?.let { text ->
        Alert(
            config = okAlertConfig(text = text, onDismissRequest = model::clearMessage, onButtonClick = model::clearMessage)
        )
    }

    // The context is read here, during composition, because the button's onClick runs later as a
    // plain callback where LocalContext.current cannot be read.
    val context = LocalContext.current

    debugSettingsScreen(title = "General Settings") {
        // The App Info section takes its content from the shared singleton lambda instead of
        // building an inline composable.
        debugSettingsSection(title = "App Info", content = `ComposableSingletons$DebugSettingsFragmentKt`.content)
        debugSettingsSection(title = "Measurement") {
            RoundedButton(
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = {
                    context.requireNavigationActivity().navigateTo(
                        MeasurementDebugSettingFragment()
                    )
                },
                text = "Show measurement settings"
            )
        }

        debugSettingsSection(title = "Disclaimer") {

            // The entry passes a reference to a view model method rather than a lambda, so this
            // composable holds no reset logic of its own.
            ActionDebugEntry(
                actionTitle = "Invalidate",
                onClick = model::resetDisclaimerAcceptance,
                description = "Will reset the date the disclaimer hast last been accepted. Hence" +
                    "the disclaimer should show again on next app start."

            )
        }

        debugSettingsSection(title = "Firebase") {
            ActionDebugEntry(
                actionTitle = "Force crash",
                onClick = model::testCrash,
                description = "Will trigger an exception which crashes the app."
            )

            ActionDebugEntry(
                actionTitle = "Track debug event",
                onClick = model::emitDebugTestEvent,
                description = "Tracks event with the name DEBUG_TESTEVENT"
            )
        }

        // Both token entries only call into the model.
        debugSettingsSection(title = "Bearer Token") {
            ActionDebugEntry(
                actionTitle = "Invalidate Access Token",
                onClick = model::invalidateAccessToken,
                description = "Will invalidate the Access Token. This should result in a token refresh on the next network request and (normally) " +
                    "a user should not notice anything."
            )

            ActionDebugEntry(
                actionTitle = "Invalidate Refresh Token",
                onClick = model::invalidateRefreshToken,
                description = "Will invalidate the Refresh Token. (Will not produce any effect until the" +
                    "access token is also not valid anymore.) This should result in the logout screen to be shown. The behavior should be the same as " +
                    "when the user was not active for a while and the session timed out (refresh token is not valid any more on the server)"
            )
        }
    }
}
