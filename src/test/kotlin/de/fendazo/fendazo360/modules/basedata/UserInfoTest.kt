package de.fendazo.fendazo360.modules.basedata

import android.view.View
import android.widget.Spinner
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class UserInfoTest {

    /** The menu's person entry opens the base data; a new year of birth and gender are saved on the server and in the app. */
    @Test
    fun savesYearOfBirthAndGender() {
        val navigation = Host.loggedIn()
        Host.openMenuEntry(navigation, EMenuType.PERSON)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "UserInfoFragment" })
        assertTrue("Person data title" in Host.texts(navigation))

        val spinner = navigation.findViewById<Spinner>(R.id.yearOfBirthSpinner)
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == 1985 })
        Host.waitUntil(1) { false }
        Host.tap(navigation.findViewById<View>(R.id.genderMale))

        val person = { Host.backend!!.person(LoginUtil.getUserId()!!) }
        assertTrue(Host.waitUntil { person().optString("gender") == "male" && person().optString("yearOfBirth") == "1985" })
        assertTrue(Host.waitUntil { DatabaseProvider.getUserInfo()?.yearOfBirth == 1985 })
    }
}
