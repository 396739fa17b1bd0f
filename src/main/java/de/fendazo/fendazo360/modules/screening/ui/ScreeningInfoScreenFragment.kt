/*
 * Shows an info screen for one screening, with its name, its detailed information and an optional
 * button to end the program. The arguments are read into fields before super.onViewCreated runs,
 * so the screenConfig getter, which reads those fields on every access, finds them set. A click on
 * the button opens a confirmation alert. If the user confirms, a screening with contract info ends
 * through the finish web view. A screening without contract info ends by calling
 * ScreeningService.finishScreening directly, with the global loading overlay shown while the call
 * runs.
 */
package de.fendazo.fendazo360.modules.screening.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.user.models.EStatus
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenIconConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.screening.ScreeningService.EScreeningFinishResult
import de.fendazo.fendazo360.modules.screening.models.Screening
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

class ScreeningInfoScreenFragment : InfoScreenFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The Screening must be passed as a Parcelable; if it is missing, requireNotNull throws
        // with this message.
        screening = requireNotNull(requireArguments().getParcelable<Screening>(ARG_SCREENING)) {
            "Argument $ARG_SCREENING must be provided"
        }
        // getBoolean returns false when the key is absent, which would override the field's
        // default of true; newInstance always puts the key.
        showRevokeButton = requireArguments().getBoolean(ARG_SHOW_REVOKE_BUTTON)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Being a getter, the config is rebuilt on each access, so the label and enabled state follow
     * the current contract status.
     */
    override val screenConfig get() = InfoScreenConfig(
        iconConfig = InfoScreenIconConfig(icon = IconView.EIcon.INFO),
        titleConfig = InfoScreenTextConfig(text = screening.mName),
        textConfig = InfoScreenTextConfig(text = screening.mDetailedInformation),
        buttonConfigs = createRevocationButton()
    )

    private fun createRevocationButton(): List<InfoScreenButtonConfig> = if (showRevokeButton)
        listOf(
            InfoScreenButtonConfig(
                buttonId = "revokeButton",
                text = getActionButtonLabel(),
                textColorResId = R.color.white_95_TP,
                background = RoundIconButton.EBackground.CYAN,
                isEnabled = isRevokeButtonEnabled(),
                onClick = ::showConfirmFinishScreeningAlert
            )
        )
    else
        emptyList()

    private fun getActionButtonLabel(): String {
        // The label follows the contract status; for example CANCEL_POSSIBLE yields the cancel
        // label, and a screening without contract info yields the generic end label.
        return when (screening.mContractInfo?.mStatus) {
            EStatus.REVOCATION_POSSIBLE -> SyncIds.INFO_SCREEN_REVOKE_SCREENING_PROGRAM_BUTTON.localizedText
            EStatus.CANCEL_POSSIBLE -> SyncIds.INFO_SCREEN_CANCEL_SCREENING_PROGRAM_BUTTON.localizedText
            EStatus.CANCELLED -> SyncIds.INFO_SCREEN_ALREADY_CANCELED_SCREENING_PROGRAM_BUTTON.localizedText
            null -> SyncIds.INFO_SCREEN_END_SCREENING_PROGRAM_BUTTON.localizedText
        }
    }

    /**
     * Method for disabling the revocation button.
     *
     * @return Status of the button, if enabled or not
     */
    private fun isRevokeButtonEnabled(): Boolean {
        // A screening without contract info gives a null status here, so its button stays enabled.
        return screening.mContractInfo?.mStatus != EStatus.CANCELLED
    }

    private fun showConfirmFinishScreeningAlert() {
        val context = requireContext()
        // The trailing empty lambda is the alert's other action, so choosing it only closes the
        // alert.
        AlertHelper2.showAreYouSureToFinishScreeningAlert(
            context,
            yesAction = ::confirmFinishScreening
        ) {}
    }

    private fun confirmFinishScreening() {
        // Whether contract info is present decides the path: the contract path needs the finish
        // web view, while the other path patches the screening through the service alone.
        if (screening.mContractInfo != null) {
            openFinishScreeningWebView()
        } else {
            finishScreeningWithoutWebView()
        }
    }

    private fun openFinishScreeningWebView() {
        val finishUrl = screening.mContractInfo?.mFinishUrlString
        // Contract info without a finish URL is recorded to Crashlytics, and the click then has no
        // visible effect.
        if (finishUrl == null) {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("Revoke contract clicked but finish url is null")
            )
            return
        }
        toNavigationActivity().navigateTo(FinishScreeningJSWebViewFragment.create(finishUrl))
    }

    private fun finishScreeningWithoutWebView() {
        // The callback turns the overlay off before checking the result, so the overlay is hidden
        // whatever the outcome.
        GlobalOverlayFactory.setLoading(true)
        ScreeningService.finishScreening(requireContext(), requireActivity().supportFragmentManager) { result ->
            GlobalOverlayFactory.setLoading(false)
            // USER_NEED_TO_ENROLL is only recorded and the screen stays open. Any other result,
            // such as a network error, ends the callback without retry or navigation.
            when (result) {
                EScreeningFinishResult.SUCCESS,
                EScreeningFinishResult.USER_LOGGED_OUT -> toNavigationActivity().navigateUp()
                EScreeningFinishResult.USER_NEED_TO_ENROLL -> {
                    FirebaseCrashlytics.getInstance().recordException(
                        IllegalStateException("Finished Screening (patch user), but received userNeedToEnroll result.")
                    )
                }
                else -> return@finishScreening
            }
        }
    }


    private lateinit var screening: Screening
    /**
     * The default of true only holds until onViewCreated overwrites it from the arguments.
     */
    private var showRevokeButton = true

    companion object {

        fun newInstance(screening: Screening, showRevokeButton: Boolean) = ScreeningInfoScreenFragment().apply {
            arguments = bundleOf(
                ARG_SCREENING to screening,
                ARG_SHOW_REVOKE_BUTTON to showRevokeButton
            )
        }

        private const val ARG_SCREENING = "argScreening"
        private const val ARG_SHOW_REVOKE_BUTTON = "argShowRevokeButton"
    }
}
