/*
 * Decides whether a fragment is one that the navigation menu can open. A private lookup maps each
 * menu type to a fragment class. The extension then checks the given fragment's runtime class
 * against the classes of the items the menu data holder lists at call time.
 */
package de.fendazo.fendazo360.modules.navigationmenu.models

import androidx.fragment.app.Fragment
import de.fendazo.fendazo360.modules.aboutheartbeats.ui.UsageOfAppFragment
import de.fendazo.fendazo360.modules.basedata.ui.UserInfoFragment
import de.fendazo.fendazo360.modules.blog.BlogWebViewFragment
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.debug.general.DebugSettingsFragment
import de.fendazo.fendazo360.modules.disclaimer.ui.AppInformationFragment
import de.fendazo.fendazo360.modules.login.LoginFragment
import de.fendazo.fendazo360.modules.login.ui.LegacyLoginFragment
import de.fendazo.fendazo360.modules.navigationmenu.adapter.NavigationMenuDataHolder
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import de.fendazo.fendazo360.modules.payment.ui.ProductChoiceFragment
import de.fendazo.fendazo360.modules.reminder.ui.ReminderFragment
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportListFragment
import de.fendazo.fendazo360.modules.screening.ui.ScreeningInfoScreenFragment
import de.fendazo.fendazo360.modules.tutorial.ui.TutorialFragment

/**
 * The when has no else branch, so a new EMenuType value will not compile until it is given a
 * fragment class here.
 */
private fun getFragmentClass(type: NavigationMenuItem.EMenuType): Class<out Fragment> {
    return when (type) {
        EMenuType.DASHBOARD -> DashboardFragment::class.java
        EMenuType.PERSON -> UserInfoFragment::class.java
        EMenuType.REPORTS -> ReportListFragment::class.java
        EMenuType.BLOG -> BlogWebViewFragment::class.java
        EMenuType.MEASUREMENT_TUTORIAL -> TutorialFragment::class.java
        EMenuType.PAYMENT -> ProductChoiceFragment::class.java
        EMenuType.REMINDER -> ReminderFragment::class.java
        EMenuType.LOGIN -> LoginFragment::class.java
        EMenuType.PROFILE -> LegacyLoginFragment::class.java

        EMenuType.TERMS -> AppInformationFragment::class.java

        EMenuType.MEANING -> UsageOfAppFragment::class.java
        EMenuType.DOSSIER -> ScreeningInfoScreenFragment::class.java

        EMenuType.DEBUG -> DebugSettingsFragment::class.java
    }
}

fun Fragment?.isMenuEntry(): Boolean {
    // A null fragment is never a menu entry.
    if (this == null) return false

    val dataHolder = NavigationMenuDataHolder.getInstance()
    return dataHolder.menuItems.any {
        // Classes must be exactly equal, so a subclass of a mapped fragment does not count. For
        // example, a DashboardFragment yields true only if menuItems holds a DASHBOARD item, and
        // an empty list yields false.
        getFragmentClass(it.menuType) == this.javaClass
    }
}
