/*
 * Shows a Compose screen about a telecardiologist option and offers a button to contact one. The
 * fragment creates one CardioFinderTelecardiologistInfoText and passes it, with a click callback,
 * to a private screen composable. The callback calls
 * openCardiofinderIfAvailable(showTelecardiologist = true) on the result of
 * toNavigationActivity(). The screen puts a heading, title, image, body text and a benefits box in
 * scrolling content, and keeps the button in sticky content. The benefits come from one
 * newline-separated string that parseListItems splits, and a preview fills the screen with German
 * sample text.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.tcc.ui.extension.openCardiofinderIfAvailable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList.TextWithIconList
import de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList.TextWithIconListItemConfig

class CardioFinderTelecardiologistInfoFragment : ComposeBaseFragment() {
    /**
     * Built with no arguments as a property, so one instance lives as long as the fragment and
     * every recomposition reads the same texts.
     */
    private val infoText = CardioFinderTelecardiologistInfoText()

    /**
     * Supplies the composable content for ComposeBaseFragment, wrapped in HeartbeatsTheme.
     */
    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            // The click lambda runs navigation only when the button is tapped, so nothing
            // navigates while the screen is composing.
            CardioFinderTelecardiologistInfoScreen(
                viewModel = infoText,
                onContactTelecardiologistClick = {
                    toNavigationActivity()
                        .openCardiofinderIfAvailable(showTelecardiologist = true)
                }
            )
        }
    }
}

/**
 * Screen showing information about the telecardiologist option.
 * Displays an explanation, a list of benefits, and a button to contact the telecardiologist.
 */
@Composable
private fun CardioFinderTelecardiologistInfoScreen(
    viewModel: CardioFinderTelecardiologistInfoText,
    onContactTelecardiologistClick: () -> Unit
) {
    // The button goes in stickyContent, apart from the scrolling content, so it stays reachable
    // however long the body text is. rememberScrollState keeps the scroll position across
    // recompositions. The button's azureish_white background matches the benefits box below.
    StickyColumn(
        Modifier.padding(top = 16.dp),
        rememberScrollState(),
        false,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        stickyContent = {
            RoundedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.azureish_white))
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                onClick = onContactTelecardiologistClick,
                backgroundColor = colorResource(R.color.main_turqoise),
                text = viewModel.buttonText
            )
        },
        content = {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = viewModel.screenTitle,
                style = MaterialTheme.typography.h5
            )

            Text(
                modifier = Modifier.padding(horizontal = 48.dp),
                text = viewModel.title,
                style = MaterialTheme.typography.h2,
                textAlign = TextAlign.Center
            )

            Image(
                painter = painterResource(R.drawable.ic_cardio_finder_telecardiologist),
                contentDescription = null,
                modifier = Modifier
                    .size(160.dp)
                    .padding(vertical = 8.dp)
            )

            Text(
                modifier = Modifier.padding(horizontal = 32.dp),
                text = viewModel.text,
                style = MaterialTheme.typography.body2
            )

            Column(
                modifier = Modifier
                    .background(color = colorResource(R.color.azureish_white))
                    .padding(horizontal = 32.dp)
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // The list heading sits in the same tinted box as the items, 24dp above them,
                // because of the Column's spacedBy arrangement.
                Text(
                    text = viewModel.listTitle,
                    style = MaterialTheme.typography.subtitle1
                )

                // Each non-blank line of listItems becomes one row. For example, "A\n \n B " is
                // trimmed to "A\n \n B", split into ["A", " ", " B"], filtered to ["A", " B"] and
                // trimmed to ["A", "B"]. An empty or all-blank string gives an empty list.
                TextWithIconList(
                    items = viewModel.listItems.parseListItems()
                        .map {
                            // Every row gets the same check icon tinted main_turqoise, and only
                            // the text differs. painterResource and colorResource are composable
                            // calls, which work here because map is inline.
                            TextWithIconListItemConfig(
                                painterResource(R.drawable.ic_check),
                                colorResource(R.color.main_turqoise),
                                it.trim()
                            )
                        }
                )
            }
        }
    )
}

/** Splits the text into lines, dropping blank ones and trimming each. */
private fun String.parseListItems() = trim().split("\n").filter { it.isNotBlank() }.map { it.trim() }

/**
 * Preview composable for CardioFinderTelecardiologistInfoScreen with mock data
 */
@Preview
@Composable
private fun CardioFinderTelecardiologistInfoScreenPreview() {
    // The sample benefits string holds four lines, one ending in a space, which parseListItems
    // removes. The body text keeps its blank lines, including the " \n" one, because body text is
    // not parsed.
    val mockViewModel = CardioFinderTelecardiologistInfoText(
        screenTitle = "EKG ZU HAUSE",
        title = "Untersuchung durch den Telekardiologen",
        text = "Lassen Sie sich das EKG-Gerät bequem nach Hause liefern. \n" +
               "\n" +
               "Beim Anlegen des EKGs werden Sie telefonisch durch einen Mitarbeiter unseres Partners, der Herzklinik Ulm, unterstützt. Zudem erhalten Sie eine Anleitung per Post. \n" +
               "\n" +
               "Ihre Daten werden durch unsere Tele- kardiologen analysiert und bewertet. \n" +
               "Die Ergebnisse und nächste Schritte werden anschließend  telefonisch mit Ihnen besprochen.\n" +
               " \n" +
               "Nach Abschluss der Untersuchung erhalten Sie einen Arztbrief inkl. Therapie-Empfehlung zur Besprechung mit Ihrem Haus- und Facharzt per Post nach Hause.",
        listTitle = "Ihre Vorteile bei Nutzung des Telekardiologen",
        listItems = "Keine Kosten für Sie\n" +
                    "Bequem und einfach per Telefon in Ihrem vertrauten Umfeld \n" +
                    "Schnelle Diagnose und  Therapiestart\n" +
                    "Kardiologen der Herzklinik Ulm",
        buttonText = "Telekardiologen kontaktieren"
    )

    HeartbeatsTheme {
        // The empty callback keeps the preview from trying to navigate when the button is tapped.
        CardioFinderTelecardiologistInfoScreen(
            viewModel = mockViewModel,
            onContactTelecardiologistClick = {},
        )
    }
}
