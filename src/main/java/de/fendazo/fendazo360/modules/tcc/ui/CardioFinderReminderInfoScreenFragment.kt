/*
 * Shows a reminder info screen for the cardio finder flow in one of two layouts, chosen by a
 * boolean argument. The regular layout links to a detail screen, while the final layout offers a
 * survey and treats the back press as an unsubscribe. Arguments are read in onViewCreated before
 * bindViews, so the lateinit info and the flag are set before any click handler can use them. The
 * survey is added on the parent fragment manager's back stack, and a back-stack listener keeps
 * surveyShown in step so that onBackPressed pops the survey first.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.fendazo.sdk.modules.survey.Survey
import com.fendazo.sdk.modules.survey.parseSurveyOrNull
import de.fendazo.fendazo360.core.alerts.showRetryDialog
import de.fendazo.fendazo360.core.extensions.app.newlinesToBr
import de.fendazo.fendazo360.core.extensions.app.setHtmlText
import de.fendazo.fendazo360.core.extensions.app.setHtmlValue
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentCardioFinderReminderInfoScreenBinding
import de.fendazo.fendazo360.modules.notification.UserNotificationService
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo
import de.fendazo.fendazo360.modules.tcc.ui.extension.openCardiofinder
import de.fendazo.fendazo360.modules.tcc.ui.fragments.CardioFinderSurveyFragment
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardioFinderReminderInfoScreenFragment: BaseFragment() {

    companion object {
        /**
         * Both values go into the arguments bundle under keys that onViewCreated reads back, so
         * the key strings in both places must stay identical.
         */
        fun newInstance(cardioFinderInfo: CardiofinderInfo, showUnsubscribeButton: Boolean) =
            CardioFinderReminderInfoScreenFragment()
                .apply { arguments = bundleOf(
                    "argCardioFinderInfo" to cardioFinderInfo,
                    "argShowUnsubscibeButton" to showUnsubscribeButton
                ) }
    }

    private lateinit var binding: FragmentCardioFinderReminderInfoScreenBinding
    private lateinit var cardiofinderInfo: CardiofinderInfo
    private var showUnsubscribeButton: Boolean = false
    /**
     * This is set to true in showSurvey as soon as the transaction is committed, then recomputed
     * by backStackListener on every back-stack change.
     */
    private var surveyShown: Boolean = false
    private val backStackListener = FragmentManager.OnBackStackChangedListener { refreshBackStackState() }
    /**
     * The survey is parsed once, on first access. When parsing yields null, the survey button does
     * nothing.
     */
    private val survey: Survey? by lazy { SyncIds.CARDIOFINDER_SURVEY.localizedText.parseSurveyOrNull() }


    private fun startCardioFinder(view: View) = toNavigationActivity().openCardiofinder(cardiofinderInfo)

    private fun onSurveyButtonClicked(view: View) = showSurvey()

    private fun openDetailInfoScreen(view: View) = toNavigationActivity().navigateTo(CardioFinderDetailInfoScreenFragment())

    private fun showSurvey() {
        // If there is no parsed survey, the method returns without changing surveyShown or adding
        // a fragment.
        val survey = survey ?: return

        surveyShown = true
        // Using add rather than replace keeps this screen under the survey. addToBackStack(null)
        // is what lets popBackStack in onBackPressed remove the survey again.
        parentFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .add(binding.bottomSheetFragmentContainer.id, CardioFinderSurveyFragment(survey))
            .addToBackStack(null)
            .commit()
    }

    private fun refreshBackStackState() {
        // The state is derived from what the container holds. For example, after the survey entry
        // is popped the container is empty, so this becomes false.
        surveyShown = parentFragmentManager.findFragmentById(binding.bottomSheetFragmentContainer.id) != null
    }

    /**
     * Sends an empty answers map to the unsubscribe call on the IO dispatcher while the global
     * loading overlay is shown. A true result navigates up, and a false one opens a retry dialog.
     */
    private suspend fun sendEmptySurveyResult() {
        GlobalOverlayFactory.setLoading(true)
        val answers = HashMap<String, String>()
        val success = withContext(Dispatchers.IO) {
            UserNotificationService.unsubscribeFromCardioFinderReminderUserNotification(answers)
        }
        // The overlay is cleared before branching, so it is hidden both after navigating and while
        // the retry dialog is open.
        GlobalOverlayFactory.setLoading(false)
        if(success)
            toNavigationActivity().navigateUp()

        else {
            val activity = requireActivity()
            activity.showRetryDialog {
                // The retry action relaunches this same method, so a user can retry repeatedly
                // until the call reports success.
                requireActivity().lifecycleScope.launch { sendEmptySurveyResult() }
            }
        }
    }

    private fun bindViews() {
        with(binding) {
            with(scheduleNowButton) {
                setText(SyncIds.CARDIOFINDER_REMINDER_INFO_SCREEN_BUTTON_SCHEDULE_NOW.localizedText)
                setOnClickListener(::startCardioFinder)
            }

            // The flag swaps the headline, body text and button wording, and routes the button to
            // the survey instead of the detail screen.
            if(showUnsubscribeButton) {
                with(headline) {
                    val html = SyncIds.CARDIOFINDER_REMINDER_INFO_SCREEN_FINAL_TITLE.localizedText
                    setHtmlText(html)
                }
                with(bodyText) {
                    val html = SyncIds.CARDIOFINDER_REMINDER_INFO_SCREEN_FINAL_TEXT.localizedText
                    setHtmlValue(html.newlinesToBr())
                }

                showDetailsButtonTextView.text = SyncIds.CARDIOFINDER_REMINDER_INFO_SCREEN_BUTTON_ALREADY_SCHEDULED.localizedText
                // Only the final layout recolors the button background; the regular branch keeps
                // whatever the layout defines.
                showDetailsButtonBackground.setBackgroundColor(requireContext().getColor(com.fendazo.heartbeats.R.color.jagged_ice))
                showDetailsButtonBackground.setOnClickListener(::onSurveyButtonClicked)

            } else { //regular setup with opening detail info screen
                with(headline) {
                    val html = SyncIds.CARDIOFINDER_REMINDER_INFO_SCREEN_TITLE.localizedText
                    setHtmlText(html)
                }
                with(bodyText) {
                    val html = SyncIds.CARDIOFINDER_REMINDER_INFO_SCREEN_TEXT.localizedText
                    setHtmlValue(html.newlinesToBr())
                }
                showDetailsButtonTextView.text = SyncIds.CARDIOFINDER_REMINDER_INFO_SCREEN_BUTTON_SHOW_DETAILS.localizedText
                showDetailsButtonBackground.setOnClickListener(::openDetailInfoScreen)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardioFinderReminderInfoScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing, requireNotNull throws IllegalArgumentException with the
        // given message.
        cardiofinderInfo = requireNotNull(requireArguments().getParcelable<CardiofinderInfo>("argCardioFinderInfo")) {
            "Argument argCardioFinderInfo required." }
        showUnsubscribeButton = requireArguments().getBoolean("argShowUnsubscibeButton")

        // The listener is registered per view and removed in onDestroyView, so a recreated view
        // does not leave duplicate listeners on the parent manager.
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)

        bindViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    /**
     * Returning true consumes the back press and false lets the caller handle it. An open survey
     * takes priority over the unsubscribe path.
     */
    override fun onBackPressed(): Boolean {
        return when {
            surveyShown -> {
                parentFragmentManager.popBackStack()

                true
            }

            showUnsubscribeButton -> {
                val activity = requireActivity()
                // The call is launched in the activity's scope, so it keeps running even if this
                // fragment's view is destroyed first.
                activity.lifecycleScope.launch {
                    sendEmptySurveyResult()
                }
                true
            }

            else -> {
                false
            }
        }
    }
}
