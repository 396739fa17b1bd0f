/*
 * Draws the cardio finder card in Compose for the result lights fragment, with a localized title,
 * text and button label. A click anywhere on the card opens the fragment's cardio finder
 * next-steps screen.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.composables.accentuatedCard.AccentuatedCard
import de.fendazo.fendazo360.core.wording.models.SyncIds

internal class MeasurementResultLightsFragmentShowCardioFinderCardClosure1x1(
    private val fragment: MeasurementResultLightsFragment
) {

    @Composable
    fun renderCardioFinderCard() {
        // The click handler sits on the card's modifier, so the whole card opens the next steps,
        // not only its button; the background is black at half opacity.
        AccentuatedCard(
            modifier = Modifier.clickable(
                onClick = {
                    fragment.openCardioFinderNextSteps()
                }
            ),
            title = SyncIds.MEASUREMENT_RESULT_CARDIO_FINDER_CARD_TITLE.localizedText,
            icon = painterResource(R.drawable.achtungfooter),
            text = SyncIds.MEASUREMENT_RESULT_CARDIO_FINDER_CARD_TEXT.localizedText,
            titleColor = colorResource(R.color.dark_blue),
            buttonText = SyncIds.MEASUREMENT_RESULT_CARDIO_FINDER_CARD_BUTTON_TEXT.localizedText,
            buttonColor = colorResource(R.color.dark_blue),
            buttonIcon = painterResource(R.drawable.ic_arrow_circle),
            backgroundColor = Color.Black.copy(alpha = 0.5f)
        )
    }

}
