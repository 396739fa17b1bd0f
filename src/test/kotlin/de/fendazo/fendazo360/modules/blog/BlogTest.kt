package de.fendazo.fendazo360.modules.blog

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.junit.Assert.assertFalse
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

        // An image of the page that fails to load brings no retry alert; the page itself failing does.
        val client = shadowOf(webView).webViewClient
        client.onReceivedError(webView, request("https://www.example.com/blog-url/image.png", false), offline)
        assertFalse(Host.waitUntil(1) { Host.dialogText() != null })
        client.onReceivedError(webView, request("https://www.example.com/blog-url", true), offline)
        assertTrue(Host.waitUntil { Host.dialogText() != null })
    }

    private val offline = object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "offline"
    }

    private fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun findWebView(v: android.view.View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }
}
