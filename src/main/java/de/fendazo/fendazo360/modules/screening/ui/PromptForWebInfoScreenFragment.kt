/*
 * Shows an info screen built from a PromptInformationForWeb passed in the fragment arguments. The
 * screen has a button that opens the prompt's URL. When terminate information is present, it also
 * has a second button that asks the user to confirm before ending the prompt. newInstance stores
 * the data in a bundle, and onViewCreated reads it into a lateinit field before the superclass
 * runs. Confirming termination posts an event on a coroutine and then navigates up.
 */
package de.fendazo.fendazo360.modules.screening.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.user.models.EPromptInformationForWebBrowserType
import com.fendazo.sdk.modules.user.models.PromptInformationForWeb
import com.fendazo.sdk.modules.user.models.TerminateInformation
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.extensions.app.startActivitySafely
import de.fendazo.fendazo360.core.extensions.app.toEIcon
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenIconConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.UserHasHitButtonWantToTerminatePromptScreenEvent
import de.fendazo.fendazo360.core.utils.eventhighway.HeartbeatsEventHighway
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import kotlinx.coroutines.launch

class PromptForWebInfoScreenFragment : InfoScreenFragment() {

    /**
     * Set only in onViewCreated; reading it earlier, for example through screenConfig or a button
     * handler, throws UninitializedPropertyAccessException.
     */
    private lateinit var promptInformationForWeb: PromptInformationForWeb

    private fun openWebView() {
        val promptInformationForWeb = promptInformationForWeb
        val openUrlInfo = promptInformationForWeb.openUrlInformation
        val url = openUrlInfo.url
        val browserType = openUrlInfo.browserType

        // WEB_VIEW pushes an in-app JS web view fragment, and BROWSER hands the URL to an external
        // ACTION_VIEW intent through startActivitySafely. Any other browser type makes the button
        // click do nothing at all.
        when (browserType) {
            EPromptInformationForWebBrowserType.WEB_VIEW -> {
                val navigationActivity = toNavigationActivity()
                val fragment = PromptForWebJSWebViewFragment.newInstance(url.toString())
                navigationActivity.navigateTo(fragment, DashboardFragment::class.java)
            }
            EPromptInformationForWebBrowserType.BROWSER -> {
                requireContext().startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
            }
            else -> {
                // do nothing
            }
        }
    }


    private fun showConfirmTerminateAlert(terminateInformation: TerminateInformation) {
        requireContext().apply {
            // Declining runs an empty action, so the screen and prompt stay as they are.
            AlertHelper2.showYesOrNoForPromptToTerminateScreen(context = this,
                title = terminateInformation.terminateDialogTitle,
                message = terminateInformation.terminateDialogText,
                yesAction = {
                    requireActivity().lifecycleScope.launch {
                        // The event is launched in the activity's lifecycleScope rather than the
                        // fragment's. It therefore is not tied to this fragment, which navigateUp
                        // removes right after. launch returns at once, so navigation does not wait
                        // for the event to be delivered.
                        HeartbeatsEventHighway.enterEvent(UserHasHitButtonWantToTerminatePromptScreenEvent(mPromptInformationForWeb = promptInformationForWeb))
                    }

                    this@PromptForWebInfoScreenFragment.toNavigationActivity().navigateUp()
                },
                noAction = {
                    //nothing to do here
                })
        }
    }

    /**
     * Rebuilt on every access, so each read produces new config objects and new click lambdas from
     * the current promptInformationForWeb.
     */
    override val screenConfig: InfoScreenConfig get() {
        val promptInformationForWeb = promptInformationForWeb
        val terminateInformation = promptInformationForWeb.terminateInformation

        val text1Info = InfoScreenTextConfig(text = promptInformationForWeb.title)
        val text2Info = InfoScreenTextConfig(text = promptInformationForWeb.text)
        // The result is null when the prompt has no icon or when its name does not map through
        // toEIcon; the config then carries no icon.
        val icon = promptInformationForWeb.icon?.let { name ->
            name.name.toEIcon()?.let {
                InfoScreenIconConfig(icon = it)
            }
        }

        // listOfNotNull drops the null second entry. The list therefore holds one button when
        // terminateInformation is null and two otherwise, with the open button always first.
        val buttons = listOfNotNull(
                InfoScreenButtonConfig(
                        buttonId = "openWebView",
                        text = promptInformationForWeb.openUrlInformation.openUrlButton.label,
                        textColorResId = R.color.white_95_TP,
                        background = RoundIconButton.EBackground.CYAN_DARK,
                        onClick = {
                            openWebView()
                        }),
                if (terminateInformation !=  null) {
                    InfoScreenButtonConfig(
                            buttonId = "notShowAgain",
                            text = terminateInformation.terminateButton.label,
                            textColorResId = R.color.white_95_TP,
                            background = RoundIconButton.EBackground.CYAN
                    ) {
                        // Captures the non-null local terminateInformation, so the dialog uses the
                        // values read when this config was built.
                        showConfirmTerminateAlert(terminateInformation)
                    }
                } else {
                    null
                }
        )

        return InfoScreenConfig(
                iconConfig = icon,
                titleConfig = text1Info,
                textConfig = text2Info,
                buttonConfigs = buttons.toList()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The key must match the one written in newInstance. If the argument is missing or null,
        // this throws IllegalArgumentException instead of leaving the field uninitialised.
        promptInformationForWeb = requireArguments().getParcelable("argPromptInfoForWeb")
                ?: throw IllegalArgumentException("Argument argPromptInfoForWeb is required")

        // Called after the assignment so the superclass's view setup already sees the prompt data
        // if it reads screenConfig.
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

        /**
         * Stores the prompt under the same key that onViewCreated reads, so the data is kept in
         * the fragment's arguments bundle.
         */
        fun newInstance(promptInformationForWeb: PromptInformationForWeb): PromptForWebInfoScreenFragment {
            return PromptForWebInfoScreenFragment().apply {
                arguments = bundleOf(
                    "argPromptInfoForWeb" to promptInformationForWeb
                )
            }
        }
    }
}
