/*
 * Shows an information screen for a CardioCallInfo passed in the fragment arguments. The
 * InfoScreenFragment base builds the screen from the screenConfig supplied here. The config takes
 * its title, text, optional extra text and call button label from the info. One button dials the
 * number through CardioCallInfoIntentUtil, and the other opens the report list for the related
 * dossier or report. newInstance puts the info into the arguments bundle, and onViewCreated reads
 * it back before handing over to the base class.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.heartbeats.R

import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenIconConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.models.EReportNavigation
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportListFragment
import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo
import de.fendazo.fendazo360.modules.tcc.utils.CardioCallInfoIntentUtil
import de.fendazo.sharedbase.utils.Typefaces

class CardioCallInfoScreenFragment : InfoScreenFragment() {

    /**
     * Set in onViewCreated, and read by screenConfig and both click handlers, so none of them may
     * be used before that point.
     */
    private lateinit var cardioCallInfo: CardioCallInfo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the info under the key newInstance used. If it is missing, this throws an
        // IllegalArgumentException instead of leaving the lateinit field unset.
        cardioCallInfo = requireArguments().getParcelable(ARGUMENT_CARDIO_CALL) ?: throw IllegalArgumentException(
            "CardioCallInfo must provided as argument ($ARGUMENT_CARDIO_CALL)"
        )
        // The field is assigned before this call, so it is ready if the base class reads
        // screenConfig during view setup.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * This is a getter, so each read builds a new config from the current cardioCallInfo.
     */
    override val screenConfig: InfoScreenConfig
        get() = InfoScreenConfig(
            backgroundColorResId = android.R.color.white,
            iconConfig = InfoScreenIconConfig(
                icon = IconView.EIcon.ATTENTION,
                colorResId = R.color.prominent_red,
                size = 40f,
                backgroundResId = R.drawable.cardio_call_info_icon_background
            ),
            titleConfig = InfoScreenTextConfig(
                text = cardioCallInfo.mIfoTitle,
                size = 24f,
                typefaceIdentifier = Typefaces.Identifier.LatoBold,
                colorResId = R.color.dark_blue
            ),
            textConfig = InfoScreenTextConfig(
                text = cardioCallInfo.mInfoText,
                size = 16f,
                typefaceIdentifier = Typefaces.Identifier.LatoBold,
                colorResId = R.color.bluish_gray
            ),
            extraTextConfig = cardioCallInfo.mInfoExtraText?.let {
                // Built only when mInfoExtraText is non-null; otherwise extraTextConfig stays
                // null.
                InfoScreenTextConfig(
                    text = it,
                    size = 16f,
                    typefaceIdentifier = Typefaces.Identifier.LatoBold,
                    colorResId = R.color.bluish_gray
                )
            },
            buttonConfigs = listOf(
                InfoScreenButtonConfig(
                    buttonId = "1",
                    text = cardioCallInfo.mPhoneNumberButtonText,
                    textColorResId = android.R.color.white,
                    textTypefaceIdentifier = Typefaces.Identifier.LatoBold,
                    background = RoundIconButton.EBackground.CYAN
                ) { openCardioCall() },
                InfoScreenButtonConfig(
                    buttonId = "2",
                    text = SyncIds.CARDIO_CALL_FOREWORD_INFO_SCREEN_BUTTON_TO_REPORTS.localizedText,
                    textColorResId = R.color.bluish_gray,
                    textTypefaceIdentifier = Typefaces.Identifier.LatoBold,
                    background = RoundIconButton.EBackground.WHITE_WITH_BLUISH_GRAY_BORDER
                ) { navigateToRelatedReport() }
            )
        )

    private fun navigateToRelatedReport() {
        val dossierId = cardioCallInfo.mDossier?.dossierId
        val reportId = cardioCallInfo.mReport?.reportId
        // The dossier takes precedence. For example, if both dossierId and reportId are set, the
        // list opens for the dossier. The report id is used only when the dossier or its id is
        // null.
        val reportDetailFragment = when {
            dossierId != null -> ReportListFragment.instanceForTccListWithDossier(dossierId, EReportNavigation.OPEN_REPORT_ONLY) {}
            reportId != null -> ReportListFragment.instanceForTccListWithReport(reportId, EReportNavigation.OPEN_REPORT_ONLY) {}
            else -> {
                // With neither id there is no target, so the click only records a non-fatal
                // exception in Crashlytics and returns without navigating.
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Clicked on goToReport in CardioCallInfoScreen but report & dossier are null."))
                return
            }
        }
        toNavigationActivity().navigateTo(reportDetailFragment)
    }

    private fun openCardioCall() {
        CardioCallInfoIntentUtil.dialPhoneNumber(requireActivity(), cardioCallInfo)
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        private const val ARGUMENT_CARDIO_CALL = "argCardioCallInfo"

        /**
         * Use this instead of the constructor so the required argument is present. Storing the
         * info with bundleOf and reading it with getParcelable requires CardioCallInfo to be
         * Parcelable.
         */
        fun newInstance(cardioCallInfo: CardioCallInfo): CardioCallInfoScreenFragment =
            CardioCallInfoScreenFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_CARDIO_CALL to cardioCallInfo
                )
            }
    }
}
