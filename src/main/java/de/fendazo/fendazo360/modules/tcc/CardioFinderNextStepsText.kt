/*
 * Groups the localized wording for the next-steps screen: screen title, headline, body text,
 * dismiss button and three steps. Each step is a StepText pair of title and text. All defaults are
 * looked up when an instance is created, and each CardioFinderStepConfig subclass picks one of the
 * three step pairs.
 */
package de.fendazo.fendazo360.modules.tcc

import de.fendazo.fendazo360.core.wording.models.SyncIds

internal data class CardioFinderNextStepsText(
    val screenTitle: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_SCREEN_TITLE.localizedText,
    val title: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_TITLE.localizedText,
    val text: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_TEXT.localizedText,
    val dismissButtonText: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_DISMISS_BUTTON_TITLE.localizedText,
    val stepAppointmentText: StepText = StepText(
        title = SyncIds.CARDIO_FINDER_STEP_APPOINTMENT_TITLE.localizedText,
        text = SyncIds.CARDIO_FINDER_STEP_APPOINTMENT_TEXT.localizedText,
    ),
    val stepTelecardiologistText: StepText = StepText(
        title = SyncIds.CARDIO_FINDER_STEP_TELECARDIOLOGIST_TITLE.localizedText,
        text = SyncIds.CARDIO_FINDER_STEP_TELECARDIOLOGIST_TEXT.localizedText,
    ),
    val stepHelpText: StepText = StepText(
        title = SyncIds.CARDIO_FINDER_STEP_HELP_TITLE.localizedText,
        text = SyncIds.CARDIO_FINDER_STEP_HELP_TEXT.localizedText,
    )
) {
    /**
     * Lets all three step cards render from one type of title and text pair.
     */
    data class StepText(val title: String, val text: String)
}
