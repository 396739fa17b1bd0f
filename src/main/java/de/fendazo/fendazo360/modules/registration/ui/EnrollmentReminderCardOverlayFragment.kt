/*
 * Card overlay that hosts EnrollmentReminderFragment and keeps the enrollment URL in its own
 * arguments, where the child reads it.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.core.os.bundleOf
import de.fendazo.fendazo360.core.ui.CardOverlayFragment
import java.net.URL

class EnrollmentReminderCardOverlayFragment : CardOverlayFragment() {

    companion object {

        fun newInstance(enrollmentUrl: URL) = EnrollmentReminderCardOverlayFragment().apply {
            // This key must match the one EnrollmentReminderFragment reads through
            // requireParentFragment.
            arguments = bundleOf("argEnrollmentUrl" to enrollmentUrl.toString())
        }

    }

    override fun createContentFragment(): EnrollmentReminderFragment = EnrollmentReminderFragment()
}
