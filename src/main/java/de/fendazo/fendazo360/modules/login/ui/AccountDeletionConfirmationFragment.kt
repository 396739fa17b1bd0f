/*
 * Shows the account-deletion confirmation screen inside HeartbeatsTheme. Tapping close and
 * pressing back both call the same method, which opens a new dashboard.
 */
package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment

class AccountDeletionConfirmationFragment : ComposeBaseFragment() {

    /**
     * Passes a fresh DashboardFragment with popUpTo set to the dashboard class and popUpInclusive
     * true.
     */
    private fun navigateToDashboard() {
        toNavigationActivity().navigateTo(
            fragment = DashboardFragment(),
            popUpTo = DashboardFragment::class.java,
            popUpInclusive = true
        )
    }

    override fun onBackPressed(): Boolean {
        navigateToDashboard()

        return true
    }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            AccountDeletionConfirmationScreen(onCloseClick = ::navigateToDashboard)
        }
    }
}
