/*
 * Presents TermsOfUseDisclaimerFragment as the only page of a pager without a toolbar, and moves
 * on to the dashboard once that page is completed.
 */
package de.fendazo.fendazo360.modules.disclaimer.ui

import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.intro.PagerFragment
import de.fendazo.fendazo360.modules.intro.ui.TermsOfUseDisclaimerFragment

class DisclaimerUpdatePagerFragment : PagerFragment() {

    override val displayStyle = BaseFragment.DisplayStyle.NoToolbar()

    override fun getPageCount(): Int = 1

    override fun createPage(position: Int): TermsOfUseDisclaimerFragment = TermsOfUseDisclaimerFragment()

    /**
     * Finishes the hosting activity instead of stepping back from this screen. Returning true
     * reports the back press as handled.
     */
    override fun onBackPressed() :Boolean{
        requireActivity().finish()
        return true
    }

    /**
     * Navigation goes through the hosting NavigationActivity, and toNavigationActivity requires
     * one.
     */
    override fun onAllPagesCompleted() {
        val activity = toNavigationActivity()
        activity.navigateTo(
            DashboardFragment(),
            DashboardFragment::class.java,
            animate = true
        )
    }
}
