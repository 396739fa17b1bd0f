/*
 * Sends the user onward after a successful registration, based on what the success result carries.
 * A URL takes precedence and opens the enrollment web view. Otherwise a disturber call type opens
 * the disturber fragment; each of these also passes DashboardFragment to navigateTo. With neither
 * set, the screen navigates up.
 */
package de.fendazo.fendazo360.modules.registration.ui.extentions

import androidx.fragment.app.Fragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.disturber.ui.DisturberFragment
import de.fendazo.fendazo360.modules.registration.RegistrationService
import de.fendazo.fendazo360.modules.registration.ui.EnrollmentJSWebViewFragment

fun Fragment.navigateFromRegistrationResult(result: RegistrationService.ERegistrationResult.SUCCESS) {
    when {
        result.url != null -> {
            toNavigationActivity().navigateTo(
                EnrollmentJSWebViewFragment.newInstance(result.url.toString()),
                DashboardFragment::class.java
            )
        }
        // Reached only when url is null, so a result that holds both values opens the web view and
        // never the disturber fragment.
        result.disturberCallType != null -> {
            toNavigationActivity().navigateTo(
                DisturberFragment.newInstance(result.disturberCallType),
                DashboardFragment::class.java
            )
        }
        else -> toNavigationActivity().navigateUp()
    }
}
