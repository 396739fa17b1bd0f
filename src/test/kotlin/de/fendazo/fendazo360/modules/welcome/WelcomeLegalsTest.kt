package de.fendazo.fendazo360.modules.welcome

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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import host.AppRunner

@RunWith(AppRunner::class)
class WelcomeLegalsTest {

    private fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** The merged (clickable) nodes of the screen, as a user's tap finds them. */
    private fun nodes(activity: Activity) = roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun button(activity: Activity, text: String) = nodes(activity).first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
    }

    private fun click(n: SemanticsNode) = n.config[SemanticsActions.OnClick].action!!.invoke()

    /** The welcome screen the app shows a new user at start; its register button leads to the legal consent. */
    private fun openLegals(): Activity {
        val navigation = Host.launchApp().last()
        assertTrue(Host.waitUntil { "Welcome screen register button text" in Host.texts(navigation) })
        click(button(navigation, "Welcome screen register button text"))
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "LegalsFragment" })
        return navigation
    }

    @Test
    fun welcomeRegisterLeadsToTheLegalConsent() {
        val navigation = openLegals()
        assertTrue(Host.waitUntil { "Legals screen checkbox 1 title" in Host.texts(navigation) })
    }

    /** Continue stays disabled while one required box is unticked and is enabled once both are ticked. */
    @Test
    fun continueNeedsBothRequiredBoxes() {
        val navigation = openLegals()
        fun boxes() = nodes(navigation).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        fun continueEnabled() = SemanticsProperties.Disabled !in button(navigation, "Legals screen button text").config
        assertTrue(Host.waitUntil { boxes().size >= 2 })
        assertFalse(continueEnabled())
        click(boxes()[0])
        Host.waitUntil(1) { false }
        assertFalse(continueEnabled())
        click(boxes()[1])
        assertTrue(Host.waitUntil { continueEnabled() })
    }
}
