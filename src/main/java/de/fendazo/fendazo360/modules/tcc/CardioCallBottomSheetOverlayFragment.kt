/*
 * Shows a bottom sheet for a cardio call, built from a CardioCallInfo passed in the fragment
 * arguments. newInstance puts the info into the argument bundle, and onCreate reads it back into a
 * lateinit field. onCreateView then builds the sheet from a header image, the info's title and
 * text, and a single button that dials the number through CardioCallInfoIntentUtil. Both the view
 * and the dial action depend on onCreate having found that argument.
 */
package de.fendazo.fendazo360.modules.tcc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.views.CardioBottomSheet
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo
import de.fendazo.fendazo360.modules.tcc.utils.CardioCallInfoIntentUtil

@StabilityInferred(parameters = 0)
class CardioCallBottomSheetOverlayFragment : Fragment() {

    /**
     * This field is assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardioCallInfo: CardioCallInfo

    private fun startCardioCall() {
        val cardioCallInfoIntentUtil = CardioCallInfoIntentUtil

        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // button is clicked.
        val activity = requireActivity()
        cardioCallInfoIntentUtil.dialPhoneNumber(activity, cardioCallInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment created without the argument, for example without newInstance, fails here
        // with a clear message instead of failing later in onCreateView.
        cardioCallInfo = requireArguments().getParcelable(ARG_CARDIO_CALL_INFO) ?: throw IllegalArgumentException("$ARG_CARDIO_CALL_INFO argument required.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CardioBottomSheet {
        val requireContext = requireContext()

        val cardioBottomSheetView = CardioBottomSheet(requireContext)
        val headerImage = ContextCompat.getDrawable(cardioBottomSheetView.context, R.drawable.header_image_cardio_call)

        val overlayTitle = cardioCallInfo.mOverlayTitle
        val overlayDescription = cardioCallInfo.mOverlayText
        val buttonConfiguration1 = CardioBottomSheet.ButtonConfiguration(
            title = cardioCallInfo.mPhoneNumberButtonText, color = RoundIconButton.EBackground.SOFT_CYAN, secondaryColor = android.R.color.white,
            onClickListener = {
                startCardioCall()
            })

        // Only the dial button is shown; passing null as the secondary button leaves the sheet
        // with a single action.
        val configuration = CardioBottomSheet.Configuration(title = overlayTitle, message = overlayDescription, primaryButton = buttonConfiguration1, secondaryButton = null, headerImage = headerImage)
        cardioBottomSheetView.setupWithConfiguration(configuration)

        return cardioBottomSheetView
    }

    companion object {
        /**
         * Both newInstance and onCreate use this key, so changing it in one place alone would
         * break the lookup.
         */
        private const val ARG_CARDIO_CALL_INFO = "argCardioCallInfo"

        /**
         * Because the info travels in the argument bundle, it is restored when the system
         * recreates the fragment, and onCreate can read it again.
         */
        fun newInstance(cardioCallInfo: CardioCallInfo): CardioCallBottomSheetOverlayFragment {
            val cardioCallBottomSheetFragment = CardioCallBottomSheetOverlayFragment()
            val args = bundleOf(ARG_CARDIO_CALL_INFO to cardioCallInfo)
            cardioCallBottomSheetFragment.arguments = args
            return cardioCallBottomSheetFragment
        }
    }
}
