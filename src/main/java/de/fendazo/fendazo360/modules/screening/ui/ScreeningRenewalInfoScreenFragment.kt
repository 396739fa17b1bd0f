/*
 * Shows an info screen that offers to renew a screening contract, using a contract, renewal
 * details and an action kind passed in as fragment arguments. newInstance packs these three values
 * into the argument bundle. onViewCreated unpacks them into lateinit fields and records the
 * display before it hands over to the base class. screenConfig reads those fields to build two
 * buttons. The renew button opens an enrollment web view, and the other button either goes back
 * or, for the quit case, asks for confirmation before it finishes the screening or opens the
 * renewal.
 */
package de.fendazo.fendazo360.modules.screening.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.user.models.ERenewalActions
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.registration.ui.EnrollmentJSWebViewFragment
import de.fendazo.fendazo360.modules.screening.ScreeningRenewalService
import de.fendazo.fendazo360.modules.screening.models.ContractInfo
import de.fendazo.fendazo360.modules.screening.models.RenewalInfo

class ScreeningRenewalInfoScreenFragment : InfoScreenFragment() {

    /**
     * These three fields are set only in onViewCreated, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contractInfo: ContractInfo
    private lateinit var renewalInfo: RenewalInfo

    private lateinit var renewalActions: ERenewalActions

    companion object {
        private const val ARG_CONTRACT_INFO = "argContractInfo"
        private const val ARG_RENEWAL_INFO = "argRenewalInfo"
        private const val ARG_RENEWAL_ACTION = "argRenewalAction"

        /**
         * Stores the values under the ARG_ keys that onViewCreated reads back.
         */
        fun newInstance(
            contractInfo: ContractInfo,
            renewalInfo: RenewalInfo,
            renewalActions: ERenewalActions,
        ) : ScreeningRenewalInfoScreenFragment {
            return ScreeningRenewalInfoScreenFragment().apply {
                arguments = bundleOf(
                    ARG_CONTRACT_INFO to contractInfo,
                    ARG_RENEWAL_INFO to renewalInfo,
                    ARG_RENEWAL_ACTION to renewalActions,
                )
            }
        }
    }

    /**
     * Used for RENEW_AND_LATER: it returns to the previous screen without renewing anything.
     */
    private fun postponeRenewal() {
        toNavigationActivity().navigateUp()
    }

    /**
     * Used for RENEW_AND_QUIT: the first lambda finishes the screening and the second opens the
     * renewal web view instead.
     */
    private fun showFinishContractConfirmAlert() {
        AlertHelper2.showAreYouSureToCancelRenewal (
            requireContext(),
            { finishScreening() },
            { showRenewScreeningWebView() }
        )
    }

    private fun finishScreening() {
        val finishUrlString = contractInfo.mFinishUrlString

        // A missing URL is reported to Crashlytics as a non-fatal exception instead of being
        // thrown.
        if (finishUrlString == null) {
            // Still we have to leave screening somehow
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Finish Screening clicked but finish url is null."))
            toNavigationActivity().navigateUp()
            return
        }

        val navigationActivity = toNavigationActivity()
        val fragment = FinishScreeningJSWebViewFragment.create(finishUrlString)
        // Both web view paths pass DashboardFragment's class along with the new fragment.
        navigationActivity.navigateTo(fragment, DashboardFragment::class.java)
    }

    private fun showRenewScreeningWebView() {
        val navigationActivity = toNavigationActivity()
        // Unlike the finish URL, the renewal URL is passed on without a null check.
        val fragment = EnrollmentJSWebViewFragment.newInstance(renewalInfo.mRenewalUrlString)
        navigationActivity.navigateTo(fragment, DashboardFragment::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument throws IllegalArgumentException, so the fragment has to be created
        // through newInstance.
        contractInfo = requireArguments().getParcelable(ARG_CONTRACT_INFO) ?: throw IllegalArgumentException("Argument argContractInfo must be provided.")
        renewalInfo = requireArguments().getParcelable(ARG_RENEWAL_INFO) ?: throw IllegalArgumentException("Argument argRenewalInfo must be provided.")

        renewalActions = requireArguments().getParcelable(ARG_RENEWAL_ACTION) ?: throw IllegalArgumentException("Argument argRenewalAction must be provided.")

        // Runs on every view creation, so a recreated view records the display again.
        ScreeningRenewalService.recordDisplayed()

        // The base class is called only after all three fields are set.
        super.onViewCreated(view, savedInstanceState)
    }

    override val screenConfig: InfoScreenConfig get() {
        val title = InfoScreenTextConfig(text = renewalInfo.mRenewalTitle)
        val text = InfoScreenTextConfig(text = renewalInfo.mRenewalText)

        // Both whens are expressions without an else, so they must cover every ERenewalActions
        // value, and a new value would stop this from compiling.
        val postponeOrQuitButtonTitle = when (renewalActions) {
            ERenewalActions.RENEW_AND_LATER -> SyncIds.SCREENING_RENEWAL_SCREEN_BUTTON_TITLE_RENEW_LATER.getLocalizedText()
            ERenewalActions.RENEW_AND_QUIT -> SyncIds.SCREENING_RENEWAL_SCREEN_BUTTON_TITLE_FINISH_SCREENING.getLocalizedText()
        }

        val postponeOrQuitButtonStyle = RoundIconButton.EBackground.CYAN
        val postponeOrQuitButtonAction = when (renewalActions) {
            // These references are bound to this fragment instance, so a click runs against its
            // current fields.
            ERenewalActions.RENEW_AND_LATER -> ::postponeRenewal
            ERenewalActions.RENEW_AND_QUIT -> ::showFinishContractConfirmAlert
        }

        // The two buttons share the cyan background and white_95_TP text colour; only the second
        // button's title and action depend on renewalActions.
        val postponeOrQuitButton = InfoScreenButtonConfig(
            buttonId = "postponeOrQuitButton",
            text = postponeOrQuitButtonTitle,
            textColorResId = R.color.white_95_TP,
            background = postponeOrQuitButtonStyle,
            onClick = postponeOrQuitButtonAction,
        )

        val renewButtonTitle = SyncIds.SCREENING_RENEWAL_SCREEN_BUTTON_TITLE_RENEW_NOW.getLocalizedText()
        val renewButtonStyle = RoundIconButton.EBackground.CYAN
        val renewButton = InfoScreenButtonConfig(
            buttonId = "renewButton",
            text = renewButtonTitle,
            textColorResId = R.color.white_95_TP,
            background = renewButtonStyle,
            onClick = ::showRenewScreeningWebView,
        )

        // The button configs are listed with the postpone or quit button first and the renew
        // button second.
        return InfoScreenConfig(
            titleConfig = title,
            textConfig = text,
            buttonConfigs = listOf(postponeOrQuitButton, renewButton),
        )
    }
}
