package de.fendazo.fendazo360.modules.disclaimer.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import de.fendazo.fendazo360.core.ui.webview.WebViewFragment
import de.fendazo.fendazo360.core.ui.webview.openExternallyIfHostDiffers
import de.fendazo.fendazo360.modules.disclaimer.controller.instance

/** The app's legal information: the local disclaimer file; links to other hosts open externally. */
class AppInformationFragment : WebViewFragment() {

    enum class DisplayType { ABOUT_THE_APP }

    private val disclaimerUrl: String
        get() = "file://${instance.requireLocalDisclaimer().path}"

    override fun shouldOverrideUrl(url: Uri): Boolean =
        requireActivity().openExternallyIfHostDiffers(Uri.parse(disclaimerUrl), url)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAllowFileAccess(true)
        shouldShowRetry = false
        loadUrlWithRetry(disclaimerUrl)
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(isOnboarding: Boolean, displayType: DisplayType, showToolbar: Boolean) = AppInformationFragment()
    }
}
