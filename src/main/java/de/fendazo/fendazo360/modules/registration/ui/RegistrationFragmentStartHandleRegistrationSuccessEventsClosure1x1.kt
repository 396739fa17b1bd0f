package de.fendazo.fendazo360.modules.registration.ui

import com.fendazo.sdk.core.models.EInputPolicy
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.wording.models.SyncIds
import kotlinx.coroutines.CoroutineScope

/**
 * Collects [RegistrationViewModel.RegistrationSuccessEvent]s of [fragment] and continues after a
 * successful registration depending on the event's input policy.
 */
internal class RegistrationFragmentStartHandleRegistrationSuccessEventsClosure1x1(
    private val fragment: RegistrationFragment,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends for as long as the registration success flow is collected, so it returns only if
     * that flow completes or the calling coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Events are handled one at a time in arrival order, and any input policy other than EMAIL
        // or USERNAME is ignored.
        fragment.viewModel.registrationSuccessFlow.collect { evt ->
            when (evt.inputPolicy) {
                EInputPolicy.EMAIL -> {
                    // Replaces the current content with a confirm-mail overlay, passing on the
                    // event's enrollment URL and disturber.
                    fragment.toNavigationActivity().replaceContentFragment(
                        ConfirmMailCardOverlayFragment.newInstance(evt.enrollmentURL, evt.disturber)
                    )
                }
                EInputPolicy.USERNAME -> {
                    // Shows a localized success alert instead of navigating at once.
                    AlertHelper2.showOkAlert(
                        fragment.requireContext(),
                        SyncIds.REGISTRATION_WITH_USERNAME_SUCCESS_MESSAGE.localizedText,
                    ) {
                        // Runs from the alert's callback, so navigation waits until the user
                        // dismisses it.
                        fragment.navigateAfterSuccessfulRegistration(evt.enrollmentURL, evt.disturber)
                    }
                }
                else -> Unit
            }
        }
    }
}
