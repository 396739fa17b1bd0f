/*
 * Adapts a View click callback into a call to handleIconClick on the stored receiver, which is
 * cast to DashboardFragment at every click and throws ClassCastException if it is another type.
 */
package de.fendazo.fendazo360.modules.dashboard.ui

import android.view.View

internal class DashboardFragmentSetupQuickTestButtonClosure1x2(
    private val receiver: Any,
) : (View) -> Unit {
    override fun invoke(p0: View) = (receiver as DashboardFragment).handleIconClick(p0)
}
