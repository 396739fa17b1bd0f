package de.fendazo.fendazo360.modules.login

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class AccountTest {

    /** Logged in, the drawer's account entry opens the account screen; "Logout" and confirming logs out: the dashboard, with the welcome for who is logged out. */
    @Test
    fun logoutFromAccountScreen() {
        val navigation = toAccountScreen()
        shadowOf(navigation).clickMenuItem(R.id.logout)
        assertTrue(Host.waitUntil { Host.dialogText() == "Logout screen user will logout alert message" })
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "WelcomeFragment" })
        assertFalse(LoginUtil.isLoggedIn())
    }

    /** On the account screen the user saves an access code: it is redeemed on the server (PATCH users/{id}), "saved" shows, the app syncs and returns to the dashboard. */
    @Test
    fun saveAccessCodeOnAccountScreen() {
        Host.backend!!.addPartnerId("PROGRAM7", "email", "screening")
        val navigation = toAccountScreen()
        navigation.findViewById<EditText>(R.id.logoutVoucherEditText).setText("PROGRAM7")
        Host.tap(navigation.findViewById<android.view.View>(R.id.logoutSaveButton))
        assertTrue(Host.waitUntil { Host.dialogText() == "Logout screen save success alert message" })
        assertEquals("PROGRAM7", Host.backend!!.account(LoginUtil.getUserId())!!.optString("screeningPartnerId"))
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) in listOf("DashboardFragment", "DisturberFragment") })
    }

    /** "Delete account": summary → survey (delete needs an answer) → DELETE users/{id}: the account is gone and the app logged out. */
    @Test
    fun deleteAccount() {
        val navigation = toAccountScreen()
        val userId = LoginUtil.getUserId()!!
        shadowOf(navigation).clickMenuItem(R.id.deleteAccount)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "AccountDeletionSummaryFragment" })
        Host.waitUntil(3) { false }
        Host.click(navigation) { it == "Logout screen delete account button delete account" }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "AccountDeletionSurveyFragment" })
        val delete = "Logout screen delete account button send and delete account"
        assertTrue(clickable(navigation, delete).config.getOrNull(SemanticsProperties.Disabled) != null)
        Host.nodes(navigation).first { it.config.getOrNull(SemanticsProperties.Selected) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Host.waitUntil(1) { false }
        Host.click(navigation) { it == delete }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "AccountDeletionConfirmationFragment" })
        assertNull(Host.backend!!.account(userId))
        assertFalse(LoginUtil.isLoggedIn())
    }

    /** A username-only user saves a code that needs an e-mail: the e-mail dialog rejects an invalid address, then the PATCH is sent again with the address and "check your inbox" shows. */
    @Test
    fun accessCodeNeedingEmailAsksForIt() {
        Host.backend!!.addPartnerId("MAILPROG", "email", "screening")
        val navigation = toAccountScreen { Host.loggedIn("nomail", null) }
        val userId = LoginUtil.getUserId()
        navigation.findViewById<EditText>(R.id.logoutVoucherEditText).setText("MAILPROG")
        Host.tap(navigation.findViewById<android.view.View>(R.id.logoutSaveButton))
        assertTrue(Host.waitUntil { Host.emailDialogInput() != null })
        val dialog = ShadowDialog.getLatestDialog()
        val input = Host.emailDialogInput()!!
        input.setText("not-a-mail")
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Alert message error mail not valid", input.error?.toString())
        assertTrue(dialog.isShowing)
        input.setText("nomail@example.com")
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message mail confirmation check inbox" })
        val account = Host.backend!!.account(userId)!!
        assertEquals("nomail@example.com", account.getString("pendingEmail"))
        assertEquals("MAILPROG", account.getString("screeningPartnerId"))
    }

    private fun toAccountScreen(login: () -> Activity = { Host.loggedIn() }): Activity {
        val navigation = login()
        Host.openMenuEntry(navigation, EMenuType.PROFILE)
        check(Host.waitUntil { Host.visibleFragment(navigation) == "LegacyLoginFragment" })
        return navigation
    }

    private fun clickable(activity: Activity, text: String): SemanticsNode {
        var node: SemanticsNode? = Host.nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node!!
    }
}
