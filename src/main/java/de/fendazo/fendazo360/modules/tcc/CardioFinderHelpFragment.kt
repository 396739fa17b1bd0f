package de.fendazo.fendazo360.modules.tcc

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.webview.ConstantHostWebViewFragment
import de.fendazo.fendazo360.core.ui.webview.WebViewFragment

/**
 * Help screen that displays three cards: FAQ, call and contact. Clicking a card opens the matching url
 * from [CardioFinderHelpUrls] in a web view.
 */
class CardioFinderHelpFragment : ComposeBaseFragment() {

    private val screenText = CardioFinderHelpScreenText()
    private val urls = CardioFinderHelpUrls()
    private val cardConfigs = listOf(
        CardioFinderHelpCardConfig.Faq(screenText),
        CardioFinderHelpCardConfig.Call(screenText),
        CardioFinderHelpCardConfig.Contact(screenText)
    )

    private fun handleCardClicked(config: CardioFinderHelpCardConfig) {
        val url = when (config) {
            is CardioFinderHelpCardConfig.Faq -> urls.faq
            is CardioFinderHelpCardConfig.Call -> urls.call
            is CardioFinderHelpCardConfig.Contact -> urls.contact
        }

        val activity = toNavigationActivity()
        val fragment: WebViewFragment = ConstantHostWebViewFragment.newInstance(url)
        fragment.handleBackPress = true
        activity.navigateTo(fragment)
    }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            showCardioFinderHelpScreen(
                screenText = screenText,
                cardConfigs = cardConfigs,
                onCardClicked = ::handleCardClicked
            )
        }
    }
}
