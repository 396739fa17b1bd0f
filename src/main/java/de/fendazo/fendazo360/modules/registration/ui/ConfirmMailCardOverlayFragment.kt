package de.fendazo.fendazo360.modules.registration.ui

import androidx.core.os.bundleOf
import de.fendazo.fendazo360.core.ui.CardOverlayFragment
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import java.net.URL

class ConfirmMailCardOverlayFragment : CardOverlayFragment() {

    override fun createContentFragment(): ConfirmMailFragment = ConfirmMailFragment()

    companion object {

        private const val argEnrollmentUrl = "argEnrollmentUrl"
        private const val argDisturber = "argDisturber"

        fun newInstance(
            enrollmentUrl: URL?,
            disturberOpenMode: DisturberCallType?,
        ) = ConfirmMailCardOverlayFragment().apply {
            arguments = bundleOf(
                argEnrollmentUrl to enrollmentUrl?.toString(),
                argDisturber to disturberOpenMode,
            )
        }

    }
}
