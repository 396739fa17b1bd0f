/*
 * Provides one shared instance that can be passed wherever a (Boolean, EAlertButtonAction) -> Unit
 * callback is expected.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.Screening

import com.fendazo.sdk.modules.screening.model.EAlertButtonAction

// Alert result handler that ignores the result.
internal object ScreeningAlertReceivedEventHandleAlertClosure : (Boolean, EAlertButtonAction) -> Unit {
    /**
     * The empty body means calling this has no side effects and changes no state.
     */
    override fun invoke(alertNotCanceledOrDeleted: Boolean, alertAction: EAlertButtonAction) {
    }
}
