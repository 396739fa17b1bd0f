/*
 * Shows the cardio finder info as a bottom sheet built in code, with a headline, text, header
 * image and two buttons. The info object comes in through the fragment arguments set by
 * newInstance and is read in onViewCreated. That happens after onCreateView has built the sheet,
 * which is fine because only the click listeners use it. The primary button passes the info on to
 * the web view screen. The secondary button opens the detail screen without it.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.views.CardioBottomSheet
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo
import de.fendazo.fendazo360.modules.tcc.ui.fragments.CardioFinderJSWebViewFragment

/**
 * Overlay fragment for cardio finder expansion card using view.
 */
class CardioFinderBottomSheetOverlayFragment : Fragment() {
    companion object {
        /**
         * Creates new instance of the [CardioFinderBottomSheetOverlayFragment].
         *
         * @param cardioFinderInfo Info object containing data necessary for the new screen.
         */
        fun newInstance(cardioFinderInfo: CardiofinderInfo) = CardioFinderBottomSheetOverlayFragment().apply {
            // The info is kept in the arguments bundle rather than a field, so it survives the
            // fragment being recreated; creating the fragment without newInstance makes
            // onViewCreated throw.
            arguments = bundleOf(ARG_CARDIO_FINDER to cardioFinderInfo)
        }

        /** Fragment argument for cardio finder info object. */
        private const val ARG_CARDIO_FINDER = "argCardioFinder"
    }

    /** Cardio finder info containing data of cardio finder. */
    private lateinit var cardioFinderInfo: CardiofinderInfo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize parameter.
        cardioFinderInfo = requireArguments().getParcelable(ARG_CARDIO_FINDER)
            ?: throw IllegalArgumentException("$ARG_CARDIO_FINDER must be provided.")
    }

    /**
     * The sheet is created directly in code, so inflater and container go unused; the return type
     * is narrowed to CardioBottomSheet.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CardioBottomSheet {
        val cardioBottomSheet = CardioBottomSheet(requireContext()).apply {
            // All visible texts are localized lookups by sync id. The secondary button is set
            // apart by its transparent background and smaller 14f text.
            setupWithConfiguration(
                CardioBottomSheet.Configuration(
                    title = SyncIds.EXPANSION_VIEW_CARDIO_FINDER_HEADLINE.getLocalizedText(),
                    message = SyncIds.EXPANSION_VIEW_CARDIO_FINDER_CONTENT.getLocalizedText(),
                    primaryButton = CardioBottomSheet.ButtonConfiguration(
                        title = SyncIds.EXPANSION_VIEW_CARDIO_FINDER_BUTTON_SCHEDULE_NOW.getLocalizedText(),
                        color = RoundIconButton.EBackground.SOFT_CYAN,
                        secondaryColor = android.R.color.white,
                        onClickListener = { openCardioFinderWebView() },
                    ),
                    secondaryButton = CardioBottomSheet.ButtonConfiguration(
                        title = SyncIds.EXPANSION_VIEW_CARDIO_FINDER_BUTTON_SHOW_DETAILS.getLocalizedText(),
                        color = RoundIconButton.EBackground.TRANSPARENT,
                        secondaryColor = R.color.lights_gray,
                        size = 14f,
                        onClickListener = { openDetailInfoScreen() },
                    ),
                    headerImage = ContextCompat.getDrawable(context, R.drawable.header_image_cardio_finder)
                )
            )
        }
        return cardioBottomSheet
    }

    /**
     * Navigates to cardio finder web view.
     */
    private fun openCardioFinderWebView() {
        // This reads the lateinit field, which is safe only because clicks can come only after
        // onViewCreated has assigned it.
        toNavigationActivity().navigateTo(CardioFinderJSWebViewFragment.newInstance(cardioFinderInfo))
    }

    /**
     * Navigates to detail info screen fragment.
     */
    private fun openDetailInfoScreen() {
        toNavigationActivity().navigateTo(CardioFinderDetailInfoScreenFragment())
    }

}
