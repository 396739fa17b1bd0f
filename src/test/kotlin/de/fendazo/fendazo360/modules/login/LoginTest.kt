package de.fendazo.fendazo360.modules.login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** Login "Sign up" opens the access-code screen; continuing with an empty code shows the inline error. */
    @Test
    fun emptyVoucherShowsTheInlineError() {
        val navigation = toLoginScreen()
        click(navigation) { it.startsWith("Login screen register button text part one") }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "VoucherFragment" })
        click(navigation) { it == "Registration screen button label continue registration" }
        assertTrue(Host.waitUntil { "Registration alert message partner can not be empty" in Host.texts(navigation) })
        assertEquals("VoucherFragment", Host.visibleFragment(navigation))
    }

    private fun toLoginScreen(): Activity {
        val navigation = Host.launchApp().last()
        assertTrue(Host.waitUntil { "Welcome screen login button text" in Host.texts(navigation) })
        click(navigation) { it == "Welcome screen login button text" }
        Host.waitUntil(3) { Host.visibleFragment(navigation) in listOf("LegalsFragment", "LoginFragment") }
        if (Host.visibleFragment(navigation) == "LegalsFragment") {
            nodes(navigation).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.take(2)
                .forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
            click(navigation) { it == "Legals screen button text" }
        }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "LoginFragment" })
        return navigation
    }

    /** Clicks the first Compose node with a matching text, or the nearest clickable node around it. */
    private fun click(activity: Activity, text: (String) -> Boolean) {
        var node: SemanticsNode? = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { text(it.text) } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        Host.waitUntil(1) { false }
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) roots += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }
}
