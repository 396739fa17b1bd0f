/*
 * Shows one sharing's name and details and a single button that switches it on or off. newInstance
 * puts the sharing into the arguments, and onViewCreated reads it back before anything reads
 * screenConfig. A click runs toggleSharingActivated, which hands the work to SharingService and
 * reacts to the result: it reloads the sharing and the config on success, pops back on logout or
 * enrolment, and offers a retry on a network error.
 */
package de.fendazo.fendazo360.modules.sharings

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenIconConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.sharings.models.Sharing

/**
 * Provides the [InfoScreenFragment] configuration for a single sharing.
 */
class SharingInfoScreenFragment : InfoScreenFragment() {
     /**
      * Set in onViewCreated; reading it earlier, for example through screenConfig, throws
      * UninitializedPropertyAccessException.
      */
     private lateinit var sharing: Sharing

    private fun toggleSharingActivated() {
        // The completion lambda touches requireContext and requireActivity, so it relies on the
        // fragment still being attached when the result arrives.
        SharingService.toggleSharingForId(
            requireContext(),
            requireActivity().supportFragmentManager,
            sharing.mId
        ) { result ->
            when (result) {
                SharingService.ESharingsFinishResult.SUCCESS -> {
                    // success, we have to reload
                    SharingService.findSharingById(sharing.mId)?.let { sharing = it }
                    reloadConfig()
                }
                // Both this branch and the enrol branch leave the screen by popping the activity's
                // back stack rather than showing an error.
                SharingService.ESharingsFinishResult.USER_LOGGED_OUT -> {
                    // user was logged out, pop back
                    requireActivity().supportFragmentManager.popBackStack()
                }
                SharingService.ESharingsFinishResult.ABORTED_ON_NETWORK_ERROR -> {
                    // Retry starts the whole toggle again from the same sharing id, and cancel
                    // does nothing, leaving the screen unchanged.
                    AlertHelper2.showNoInternetAvailableRetryAndCancelError(
                        context = requireContext(),
                        retryAction = { toggleSharingActivated() },
                        cancelAction = null
                    )
                }
                // Toggling is only offered here to enrolled users, so this result is logged as an
                // unexpected state before leaving.
                SharingService.ESharingsFinishResult.USER_NEED_TO_ENROLL -> {
                    // user must need enroll, this is not possible from here, send crashlytic log
                    FirebaseCrashlytics.getInstance().recordException(
                        IllegalStateException(
                            "Tried to toggle sharing $sharing, but userNeedToEnroll returned as result."
                        )
                    )

                    // and pop back
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        }
    }

    /**
     * A getter, so every read builds a fresh config from the current sharing, which picks up the
     * value swapped in after a successful toggle.
     */
    override val screenConfig: InfoScreenConfig
        get() = InfoScreenConfig(
            iconConfig = InfoScreenIconConfig(IconView.EIcon.MEASUREMENT),
            titleConfig = InfoScreenTextConfig(sharing.mName),
            textConfig = InfoScreenTextConfig(sharing.mDetailedInformation),
            buttonConfigs = listOf(
                InfoScreenButtonConfig(
                    buttonId = "toggleActivatedButton",
                    text =
                        when (sharing.mActive) {
                            // The label names the action, not the state: an active sharing
                            // (mActive true) shows the deactivate text, and an inactive one shows
                            // the activate text.
                            true -> SyncIds.INFO_SCREEN_DEACTIVATE_SHARING_PROGRAM_BUTTON.localizedText
                            false -> SyncIds.INFO_SCREEN_ACTIVATE_SHARING_PROGRAM_BUTTON.localizedText
                        },
                    background =
                        when (sharing.mActive) {
                            // Active sharings get the lighter CYAN background and inactive ones
                            // get CYAN_DARK.
                            true -> RoundIconButton.EBackground.CYAN
                            false -> RoundIconButton.EBackground.CYAN_DARK
                        },
                    onClick = ::toggleSharingActivated
                )
            )
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing or null argument fails fast with IllegalArgumentException instead of a later
        // lateinit error.
        sharing = requireArguments().getParcelable("argSharing")
            ?: throw IllegalArgumentException("Argument argSharing must be provided.")
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        fun newInstance(sharing: Sharing): SharingInfoScreenFragment =
            SharingInfoScreenFragment().apply {
                // The key must match the one read in onViewCreated.
                arguments = bundleOf("argSharing" to sharing)
            }
    }
}
