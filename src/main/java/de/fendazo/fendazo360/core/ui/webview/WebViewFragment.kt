/*
 * Hosts a WebView inside a fragment, and subclasses shape its behaviour by choosing which URLs to
 * intercept, which headers to send and how to react to main-frame load errors. The view binding
 * exists only from onCreateView until onDestroyView, so webView must not be touched outside that
 * span. Loading goes through loadUrlWithRetry, which either loads directly or shows a single retry
 * dialog whose retry action calls back into it. A page's geolocation prompt is granted at once
 * when fine location is already held; otherwise the origin and callback are stored, a rationale
 * alert leads to the system permission request, and the result is passed to the stored callback.
 */
package de.fendazo.fendazo360.core.ui.webview

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.sdk.core.network.util.NetworkErrorHelper

import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.alerts.showRetryAlert
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.extensions.getOrCreateArguments
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentWebViewBinding
import de.fendazo.sharedbase.utils.Log

import kotlinx.coroutines.launch

abstract class WebViewFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws while it is null.
     */
    private var binding: FragmentWebViewBinding? = null
    /**
     * The origin and the callback below are stored together while a location permission request is
     * pending, and both are cleared once the result is delivered.
     */
    private var pendingGeolocationOrigin: String? = null
    private var pendingGeolocationCallback: GeolocationPermissions.Callback? = null

    /**
     * Flag indicating whether the [showRetryAlert]-dialog is currently visible or not.
     *
     * This prevents multiple showings of this dialog from stacking upon each other.
     */
    private var retryAlertShowing: Boolean = false

    /**
     * Backed by the arguments bundle, so the value survives fragment recreation; it reads false
     * when the key or the bundle is missing.
     */
    var shouldHandleBackPress: Boolean
        get() = arguments?.getBoolean(ARG_HANDLE_BACK_PRESS) ?: false
        set(value) = getOrCreateArguments().putBoolean(ARG_HANDLE_BACK_PRESS, value)

    /**
     * Reads true both when the key is missing and when there are no arguments, so only an explicit
     * false turns the retry dialog off.
     */
    open var shouldShowRetry: Boolean
        get() = arguments?.getBoolean(ARG_SHOW_RETRY, true) ?: true
        set(value) = getOrCreateArguments().putBoolean(ARG_SHOW_RETRY, value)

    /**
     * Goes through webView, so it throws if called before onCreateView or after onDestroyView.
     */
    fun setAllowFileAccess(value: Boolean) {
        webView.settings.allowFileAccess = value
    }

    /**
     * Invoked only for main-frame failures; subresource errors are just logged by the client.
     */
    protected open fun onLoadError(request: WebResourceRequest) {
    }

    open fun getExtraHeaders(url: String): Map<String, String> {
        return emptyMap()
    }

    abstract fun shouldOverrideUrl(url: Uri): Boolean

    val webView: WebView
        get() = requireBinding().webView

    private fun requireBinding(): FragmentWebViewBinding =
        checkNotNull(binding) { "Fragment view binding is only valid from onViewCreated, until onDestroyView" }

    fun loadUrlWithRetry(url: String) {
        // With retry disabled the URL loads even when offline. Example: shouldShowRetry is true
        // and hasInternet is false, so the alert is shown and nothing is loaded.
        if (!shouldShowRetry || NetworkErrorHelper.instance.hasInternet()) {
            webView.loadUrl(url, getExtraHeaders(url))
        } else {
            showRetryAlert(url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebViewBinding.inflate(inflater)
        return requireBinding().root
    }

    fun showRetryAlert(url: String) {
        // Tied to the view lifecycle, so the coroutine is cancelled when the view is destroyed.
        // The check and set of the flag keep a second call from stacking another dialog while one
        // is open.
        viewLifecycleOwner.lifecycleScope.launch {
            if (retryAlertShowing) return@launch

            retryAlertShowing = true

            // Cancel navigates up without clearing the flag; retry clears it first, so that
            // loadUrlWithRetry can show the dialog again if the device is still offline.
            requireActivity().showRetryAlert(cancelAction = {
                toNavigationActivity().navigateUp()
            }, retryAction = {
                retryAlertShowing = false

                // try to reload the content
                loadUrlWithRetry(url)
            })
        }
    }

    override fun onDestroyView() {
        // Nulling the binding here means later access to webView fails fast instead of reaching a
        // destroyed view.
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment can outlive its view, so a flag left true by an earlier view would
        // otherwise block every later dialog.
        retryAlertShowing = false

        webView.webViewClient = createWebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.setGeolocationEnabled(true)

        // Keep the page's text size fixed regardless of the system font scale.
        webView.settings.textZoom = DEFAULT_TEXT_ZOOM

        webView.webChromeClient = createWebChromeClient()
    }

    private fun createWebViewClient() = object : WebViewClient() {

        // Returning true keeps the WebView from loading the URL itself, which lets the subclass
        // take over that navigation.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            return shouldOverrideUrl(request.url)
        }

        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest, error: WebResourceError?
        ) {
            @Suppress("DEPRECATION") super.onReceivedError(view, request, error)
            Log.w("Webview", "Failed to load url: ${request.url}")
            // Subresource failures such as images or scripts do not trigger the subclass hook.
            if (request.isForMainFrame) onLoadError(request)
        }
    }

    private fun createWebChromeClient() = object : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String, callback: GeolocationPermissions.Callback
        ) {
            requestGeolocationPermission(origin, callback)
        }
    }

    private fun requestGeolocationPermission(
        origin: String, callback: GeolocationPermissions.Callback
    ) {
        // Only fine location is checked. When it is granted, the callback gets allow true and
        // retain false, so the page is asked again on its next prompt.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Store pending request
            pendingGeolocationOrigin = origin
            // A new prompt that arrives before the previous result replaces the stored pair, so
            // only the latest callback receives the answer.
            pendingGeolocationCallback = callback
            // Show a rationale and request permission
            showLocationPermissionRationale()
        } else {
            callback.invoke(origin, true, false)
        }
    }

    // Launcher for location permission
    private val locationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onGeolocationPermissionResult(isGranted)
    }

    private fun onGeolocationPermissionResult(isGranted: Boolean) {
        val callback = pendingGeolocationCallback
        val origin = pendingGeolocationOrigin
        // If a result arrives with nothing stored, no callback is invoked and a non-fatal
        // exception is recorded instead.
        if (callback != null && origin != null) {
            callback.invoke(origin, isGranted, false)
            pendingGeolocationCallback = null
            pendingGeolocationOrigin = null
        } else {
            // Report this issue to Crashlytics
            val exception = IllegalStateException("Geolocation permission requested but callback or origin not available.")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    private fun launchLocationPermissionRequest() {
        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun showLocationPermissionRationale() {
        // The system permission request starts only from this alert's action, so the page's prompt
        // stays pending until that action runs.
        AlertHelper2.showOkAlert(
            requireContext(), SyncIds.ALERT_MESSAGE_GEOLOCATION_PERMISSION.localizedText
        ) {
            launchLocationPermissionRequest()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only when the argument enables it and the WebView has history. Example:
        // on the first page canGoBack is false, so handling falls through to the base class.
        return if (shouldHandleBackPress && webView.canGoBack()) {
            webView.goBack()
            true
        } else super.onBackPressed()
    }

    companion object {
        /**
         * Argument which, if given & set to `true`, lets the web fragment intercept a received
         * "Back" button press and navigate back within its [WebView].
         */
        private const val ARG_HANDLE_BACK_PRESS = "argHandleBackPress"

        /**
         * Argument which, unless set to `false`, will show a retry dialog in the case there is
         * no active internet connection. Depending on the user decision this will then either retry
         * to load the web content or navigate up.
         */
        private const val ARG_SHOW_RETRY = "argShowRetry"

        /**
         * textZoom is a percentage, so 100 renders the page text unscaled.
         */
        private const val DEFAULT_TEXT_ZOOM = 100
    }
}
