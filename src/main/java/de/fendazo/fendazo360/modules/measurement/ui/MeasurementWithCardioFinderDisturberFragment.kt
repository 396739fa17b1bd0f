/*
 * Shows a Compose info screen in HeartbeatsTheme with two choices: open next-steps information, or
 * start the measurement anyway. The fragment reads its measurement type from arguments that the
 * card overlay sets under "argMeasurementType". It hands two callbacks to a private composable
 * that lays out the screen. Each callback calls dismiss on cardOverlayOf() and navigates inside
 * the lambda given to that call.
 */
package de.fendazo.fendazo360.modules.measurement.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.cardOverlayOf
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreen
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.newMeasurement.extensions.startMeasurementWithBlacklistCheck
import de.fendazo.fendazo360.modules.tcc.CardioFinderNextStepsInfoFragment

class MeasurementWithCardioFinderDisturberFragment : ComposeBaseFragment() {

    /**
     * One text holder is created per fragment instance and passed to the composable; the preview
     * builds its own holder with literal strings.
     */
    private val text = MeasurementWithCardioFinderDisturberText()

    /**
     * Same check as in the card overlay: anything other than an EMeasurementType under the key
     * throws IllegalArgumentException.
     */
    private fun Bundle.readMeasurementType() = when (val argument = getSerializable("argMeasurementType")) {
        is EMeasurementType -> argument
        else -> requireNotNull(null) { "Argument argMeasurementType required." }
    }

    /**
     * Read on every access, so the arguments are only checked when the continue callback runs.
     */
    private val measurementType: EMeasurementType
        get() {
            return requireArguments().readMeasurementType()
        }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            MeasurementWithCardioFinderDisturber(
                onNextStepsClick = {
                    cardOverlayOf().dismiss {
                        // Navigation happens in the lambda passed to dismiss, not directly in the
                        // click handler, so its timing follows that dismiss call.
                        toNavigationActivity().navigateTo(
                            fragment = CardioFinderNextStepsInfoFragment(),
                        )
                    }
                },
                onContinueClick = {
                    cardOverlayOf().dismiss {
                        // Receives the type originally given to the overlay's invoke, so
                        // continuing starts the same kind of measurement.
                        toNavigationActivity().startMeasurementWithBlacklistCheck(
                            measurementType
                        )
                    }
                },
                text = text,
            )
        }
    }
}

@Composable
private fun MeasurementWithCardioFinderDisturber(
    onNextStepsClick: () -> Unit,
    onContinueClick: () -> Unit,
    text: MeasurementWithCardioFinderDisturberText,
) {
    // Buttons appear in list order: next steps is filled turquoise with white text, and continue
    // reverses those two colors.
    InfoScreen(
        backgroundColor = Color.White,
        headerImage = painterResource(id = R.drawable.measurement_cardio_finder_header),
        title = text.title,
        text = text.text,
        buttonList = listOf(
            InfoScreenButtonConfig(
                text = text.nextStepsButtonText,
                textColor = Color.White,
                backgroundColor = colorResource(id = R.color.main_turqoise),
                onClick = onNextStepsClick,
            ),
            InfoScreenButtonConfig(
                text = text.continueButtonText,
                textColor = colorResource(id = R.color.main_turqoise),
                backgroundColor = Color.White,
                onClick = onContinueClick,
            ),
        ),
    )
}

@Preview
@Composable
private fun MeasurementWithCardioFinderDisturberPreview() {
    // The preview passes literal German strings and no-op callbacks.
    HeartbeatsTheme {
        MeasurementWithCardioFinderDisturber(
            onNextStepsClick = {},
            onContinueClick = {},
            text = MeasurementWithCardioFinderDisturberText(
                title = "Halt! Eine weitere Messung ist nicht nötig.",
                text = "Bei Ihnen wurde bereits ein Verdacht auf Vorhofflimmern festgestellt. Dieser Verdacht ist unabhängig von zukünftigen Messergebnissen ernstzunehmen.",
                nextStepsButtonText = "Das sollten Sie jetzt tun",
                continueButtonText = "Dennoch messen",
            )
        )
    }
}
