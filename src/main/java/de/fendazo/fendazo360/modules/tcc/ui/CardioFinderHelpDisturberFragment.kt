/*
 * Shows the help disturber screen with two actions. The help action dismisses the card overlay and
 * then navigates to the help fragment. The discard action only dismisses the overlay.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.cardOverlayOf
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.tcc.CardioFinderHelpFragment

class CardioFinderHelpDisturberFragment : ComposeBaseFragment() {

    /**
     * Strings are resolved once, when the fragment instance is constructed, and not on
     * recomposition. A wording change later in this fragment's life is therefore not shown.
     */
    private val helpText = CardioFinderHelpDisturberText(
        title = SyncIds.CARDIO_FINDER_HELP_DISTURBER_TITLE.getLocalizedText(),
        text = SyncIds.CARDIO_FINDER_HELP_DISTURBER_TEXT.getLocalizedText(),
        showHelpButtonText = SyncIds.CARDIO_FINDER_HELP_DISTURBER_BUTTON_HELP_TEXT.getLocalizedText(),
        discardButtonText = SyncIds.CARDIO_FINDER_HELP_DISTURBER_BUTTON_DISMISS_TEXT.getLocalizedText()
    )

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            CardioFinderHelpDisturberScreen(
                text = helpText,
                onShowHelp = {
                    cardOverlayOf().dismiss {
                        toNavigationActivity().navigateTo(CardioFinderHelpFragment())
                    }
                },
                onDiscard = { cardOverlayOf().dismiss() }
            )
        }
    }
}
