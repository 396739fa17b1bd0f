/*
 * Picks the screen to show after a successful registration: an enrollment web view when a URL is
 * given, otherwise a disturber screen for the call type, otherwise the dashboard itself.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.fragment.app.Fragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.disturber.ui.DisturberFragment
import java.net.URL

fun Fragment.navigateAfterSuccessfulRegistration(url: URL?, type: DisturberCallType?) {
    when {
        // The URL is checked first, so when both arguments are non-null the type is ignored.
        url != null -> {
            toNavigationActivity().navigateTo(
                EnrollmentJSWebViewFragment.newInstance(url),
                DashboardFragment::class.java
            )
        }

        type != null -> {
            toNavigationActivity().navigateTo(
                DisturberFragment.newInstance(type),
                DashboardFragment::class.java
            )
        }

        else -> {
            // Reached only when both arguments are null; only this branch sets popUpInclusive.
            toNavigationActivity().navigateTo(
                DashboardFragment(),
                DashboardFragment::class.java,
                popUpInclusive = true
            )
        }
    }
}
