package de.fendazo.fendazo360.modules.blog

import android.webkit.WebView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppRunner::class)
class BlogTest {

    /** On a German phone the menu has the blog: it opens the blog address in the web view. */
    @Test
    @Config(qualifiers = "de")
    fun blogEntryLoadsTheBlog() {
        val navigation = Host.launchApp().last()
        Host.openMenuEntry(navigation, EMenuType.BLOG)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "BlogWebViewFragment" })

        val fragment = (navigation as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.last { it.isVisible }
        val webView = fragment.requireView().let { it as? WebView ?: findWebView(it) }!!
        assertTrue(Host.waitUntil { shadowOf(webView).lastLoadedUrl == "https://www.example.com/blog-url" })
    }

    private fun findWebView(v: android.view.View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }
}
