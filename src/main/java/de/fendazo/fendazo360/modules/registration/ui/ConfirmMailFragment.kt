/*
 * Shows the mail-confirmation overlay in the theme, and on continue dismisses the surrounding card
 * overlay and navigates on with the disturber type and enrollment URL read from the parent
 * fragment's arguments.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.core.ui.cardOverlayOf
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType

import java.net.URL

class ConfirmMailFragment : ComposeBaseFragment() {

    // The arguments are held by the parent card overlay fragment.
    private val disturberType: DisturberCallType?
        get() = parentFragment?.arguments?.getSerializable("argDisturber") as? DisturberCallType

    private val enrollmentUrl: URL?
        get() {
            val urlString = parentFragment?.arguments?.getString("argEnrollmentUrl")
            // A missing argument gives null, but a present string that is not a valid URL makes
            // the URL constructor throw MalformedURLException.
            return urlString?.let { URL(it) }
        }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            ConfirmMailOverlay(
                onContinueClicked = ::handleContinueClicked
            )
        }
    }

    private fun handleContinueClicked() {
        // Navigation is handed to dismiss as its callback rather than run directly after it.
        cardOverlayOf().dismiss {
            navigateAfterSuccessfulRegistration(
                url = enrollmentUrl,
                type = disturberType
            )
        }
    }
}
