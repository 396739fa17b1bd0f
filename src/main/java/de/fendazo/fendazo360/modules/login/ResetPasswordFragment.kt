/*
 * Shows a password reset web page in a JavaScript-bridged web view and reacts to the JSON messages
 * the page posts back. Once the view exists, the page is loaded with retry, and each request
 * carries the app language as a header. A submitted action turns the global loading overlay on. A
 * finished action turns it off and shows an alert that matches the result. Alert buttons either
 * re-run the page's submit function or navigate up, and both wait until the fragment is started.
 */
package de.fendazo.fendazo360.modules.login

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fendazo.heartbeats.R
import com.fendazo.sdk.core.util.LocaleUtils
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.webview.JSWebViewFragment
import de.fendazo.fendazo360.core.ui.webview.openExternallyIfHostDiffers
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.sharedlogic.FendazoApplication
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class ResetPasswordFragment: JSWebViewFragment() {

    /**
     * ignoreUnknownKeys lets the page send fields that ForgotPasswordData does not declare without
     * the decode throwing.
     */
    private val jsonCoder = Json {
        ignoreUnknownKeys = true
        prettyPrint = true
    }

    private val resetPasswordUrl: String = "https://api.service.example/password/reset"

    /**
     * The url is ignored, so every request the web view makes gets the same X-Lang header.
     */
    override fun getExtraHeaders(url: String): Map<String, String> {
        return mapOf("X-Lang" to language)
    }

    override val displayStyle: BaseFragment.DisplayStyle.Default = BaseFragment.DisplayStyle.Default(
        toolbarBackgroundColor = FendazoApplication.getAppContext().getColor(R.color.white_smoke),
        toolbarTitleColor = FendazoApplication.getAppContext().getColor(R.color.dark_blue),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadUrlWithRetry(resetPasswordUrl)
    }

    /**
     * The work runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
     * Actions other than submitted and finished are ignored, and so is a finished action with a
     * null or unlisted result, though its overlay is still hidden.
     */
    override fun onMessageReceived(json: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val response = jsonCoder.decodeFromString<ForgotPasswordData>(json)

            when (response.action) {
                ForgotPasswordData.Action.PASSWORD_LOST_SUBMITTED -> {
                    GlobalOverlayFactory.setLoading(true)
                }
                ForgotPasswordData.Action.PASSWORD_LOST_FINISHED -> {
                    GlobalOverlayFactory.setLoading(false)

                    // Both listeners use the fragment's launchWhenStarted, so a button tapped
                    // while the fragment is stopped waits until it is started again before it
                    // acts.
                    val onResendClicked = DialogInterface.OnClickListener { _, _ ->
                        lifecycleScope.launchWhenStarted {
                            requestPasswordLost()
                        }
                    }

                    val onNavigateUpClicked = DialogInterface.OnClickListener { _, _ ->
                        lifecycleScope.launchWhenStarted {
                            // The null check skips navigation when the fragment is no longer
                            // attached to an activity.
                            if (activity != null) toNavigationActivity().navigateUp()
                        }
                    }

                    when (response.data?.result) {
                        // Success offers only OK, which navigates up, and back cannot dismiss the
                        // alert, so the user has to acknowledge it.
                        ForgotPasswordData.Result.SUCCESS -> {
                            AlertHelper.showOkAlert(
                                context = requireContext(),
                                message = SyncIds.FORGOT_PASSWORD_SCREEN_ALERT_PASSWORD_SUBMITTED.getLocalizedText(),
                                onOkClicked = onNavigateUpClicked,
                                dismissOnBackTouch = false
                            )
                        }
                        // The three error results share the same two choices: OK navigates up and
                        // retry resends the request from the page.
                        ForgotPasswordData.Result.SERVER_COMMUNICATION_ERROR -> {
                            AlertHelper.showServerErrorAlert(
                                context = requireContext(),
                                onOkClicked = onNavigateUpClicked,
                                onRetryClicked = onResendClicked
                            )
                        }
                        ForgotPasswordData.Result.NO_INTERNET -> {
                            AlertHelper.showNoInternetAlert(
                                context = requireContext(),
                                onOkClicked = onNavigateUpClicked,
                                onRetryClicked = onResendClicked
                            )
                        }
                        ForgotPasswordData.Result.TOO_MANY_REQUESTS -> {
                            AlertHelper.showTooManyRequestsAlert(
                                context = requireContext(),
                                onOkClicked = onNavigateUpClicked,
                                onRetryClicked = onResendClicked
                            )
                        }
                        else -> { }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The decision is left to openExternallyIfHostDiffers, with the reset URL as the reference
     * address.
     */
    override fun shouldOverrideUrl(urlToLoad: Uri): Boolean = requireActivity().openExternallyIfHostDiffers(
        initialUrl = Uri.parse(resetPasswordUrl),
        urlToLoad = urlToLoad
    )

    /**
     * The getter reads the value on every access, so each request header uses the language that is
     * current at that moment.
     */
    private val language: String
        get() = LocaleUtils.language2

    /**
     * The script result is discarded; the outcome comes back later through onMessageReceived.
     */
    private fun requestPasswordLost() {
        webView.evaluateJavascript("sendPasswordLost();", null)
    }
}
