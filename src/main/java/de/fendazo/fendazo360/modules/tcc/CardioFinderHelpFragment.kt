/*
 * Shows a scrollable Compose help screen built from one text set and a list of card configs, and
 * turns a tap on any card into navigation to a web view. FragmentContent wraps
 * CardioFinderHelpScreen in the app theme. That screen draws two header texts, then one
 * CardioFinderHelpCard per config. Each card hands its own config back through onCardClick, and
 * handleCardClicked maps that config to a url and pushes the web view fragment.
 */
package de.fendazo.fendazo360.modules.tcc

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.webview.ConstantHostWebViewFragment
import de.fendazo.fendazo360.core.ui.webview.WebViewFragment
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.composables.divider.VerticalDivider

/**
 * Help screen that displays three cards: FAQ, call and contact. Clicking a card opens the matching url
 * from [CardioFinderHelpUrls] in a web view.
 */
class CardioFinderHelpFragment : ComposeBaseFragment() {

    /**
     * Set up once per fragment instance when it is constructed. cardConfigs reads its card texts
     * from this same screenText, so the headers and the cards share one text source.
     */
    private val screenText = CardioFinderHelpScreenText()
    private val urls = CardioFinderHelpUrls()
    /**
     * The list order is the top-to-bottom order on screen, because the screen draws the cards with
     * forEach.
     */
    private val cardConfigs = listOf(
        CardioFinderHelpCardConfig.Faq(screenText),
        CardioFinderHelpCardConfig.Call(screenText),
        CardioFinderHelpCardConfig.Contact(screenText)
    )

    private fun handleCardClicked(config: CardioFinderHelpCardConfig) {
        // This when is an expression over the sealed config type. A new card subclass will not
        // compile until it gets a url branch here.
        val url = when (config) {
            is CardioFinderHelpCardConfig.Faq -> urls.faq
            is CardioFinderHelpCardConfig.Call -> urls.call
            is CardioFinderHelpCardConfig.Contact -> urls.contact
        }

        val activity = toNavigationActivity()
        // Each click builds a new web view fragment for the chosen url. Repeated taps each push
        // their own instance.
        val fragment: WebViewFragment = ConstantHostWebViewFragment.create(url)
        // Set before navigateTo, so the flag is already on the instance when it is handed to the
        // activity.
        fragment.shouldHandleBackPress = true
        activity.navigateTo(fragment)
    }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            CardioFinderHelpScreen(
                text = screenText,
                cards = cardConfigs,
                onCardClick = ::handleCardClicked
            )
        }
    }
}

/**
 * Lays out one card: a title row with the illustration on the right, a divider, then the body
 * text. The click modifier sits on the Card itself, so a tap anywhere on it, image included,
 * reports this card's config.
 */
@Composable
private fun CardioFinderHelpCard(
    config: CardioFinderHelpCardConfig,
    onCardClick: (CardioFinderHelpCardConfig) -> Unit
) {
    Card(
        modifier = Modifier.clickable {
            onCardClick(config)
        },
        shape = RoundedCornerShape(16.dp),
        backgroundColor = colorResource(id = config.colorRes),
        elevation = 16.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The row is bottom-aligned, so the title's baseline area lines up with the bottom
            // edge of the 100dp image rather than its top.
            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom
            ) {
                // weight(1f) gives the title all the width the fixed 100dp image leaves over.
                // softWrap then breaks long titles onto more lines instead of pushing the image
                // out of the card.
                Text(
                    text = config.text.title,
                    modifier = Modifier
                        .padding(start = 24.dp, top = 24.dp)
                        .weight(1f),
                    softWrap = true,
                    style = TextStyle(
                        color = colorResource(id = R.color.dark_blue),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Black
                    )
                )
                // Crop fills the 100dp square and cuts off whatever part of the drawable overflows
                // it.
                Image(
                    painter = painterResource(id = config.drawableRes),
                    contentDescription = "card_image",
                    modifier = Modifier.size(100.dp),
                    contentScale = ContentScale.Crop
                )
            }
            VerticalDivider(color = Color.Black.copy(alpha = .1f))
            // No top padding here. The gap above comes from the column's 8dp spacedBy, while
            // start, end and bottom match the title's 24dp inset.
            Text(
                text = config.text.text,
                modifier = Modifier.padding(bottom = 24.dp, start = 24.dp, end = 24.dp),
                color = colorResource(id = R.color.dark_blue),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

@Composable
private fun CardioFinderHelpScreen(
    text: CardioFinderHelpScreenText,
    cards: List<CardioFinderHelpCardConfig>,
    onCardClick: (CardioFinderHelpCardConfig) -> Unit
) {
    // verticalScroll comes before padding, so the 24dp padding sits inside the scrolling area and
    // scrolls with the content. spacedBy puts 16dp between the titles and between every card.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = text.screenTitle,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        Text(
            text = text.title,
            style = MaterialTheme.typography.h2
        )
        // With an empty list only the two header texts are drawn.
        cards.forEach { config ->
            CardioFinderHelpCard(
                config = config,
                onCardClick = onCardClick
            )
        }
    }
}

/**
 * Builds its own German sample texts and a no-op click handler, so the preview renders without a
 * fragment, urls or navigation.
 */
@Preview
@Composable
private fun CardioFinderHelpScreenPreview() {
    val text = CardioFinderHelpScreenText(
        screenTitle = "HILFE & KONTAKT",
        title = "Wir sind für Sie da",
        faqCardText = CardioFinderHelpScreenText.CardText(
            title = "Häufige Fragen & Antworten",
            text = "Finden Sie die Antwort auf häufig gestellte Fragen.",
        ),
        callCardText = CardioFinderHelpScreenText.CardText(
            title = "Kostenfreier Rückrufservice",
            text = "Bei medizinischen Fragen ruft Sie Fach-personal gern zurück.",
        ),
        contactCardText = CardioFinderHelpScreenText.CardText(
            title = "Direkt Kontakt aufnehmen",
            text = "Erreichen Sie uns ganz einfach per Telefon oder E-Mail. Wir helfen gern.",
        )
    )
    val cards = listOf(
        CardioFinderHelpCardConfig.Faq(text),
        CardioFinderHelpCardConfig.Call(text),
        CardioFinderHelpCardConfig.Contact(text)
    )
    HeartbeatsTheme {
        CardioFinderHelpScreen(
            text = text,
            cards = cards,
            onCardClick = {}
        )
    }
}
