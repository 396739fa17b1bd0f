package de.fendazo.fendazo360.modules.measurement.ui

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * This data class holds the texts of the measurement with the CardioFinder disturber.
 *
 * @property [title] of the disturber;
 * defaulting to [SyncIds.MEASUREMENT_WITH_CARDIO_FINDER_DISTURBER_TITLE]
 * @property [text] of the disturber;
 * defaulting to [SyncIds.MEASUREMENT_WITH_CARDIO_FINDER_DISTURBER_TEXT]
 * @property [nextStepsButtonText] for the next steps button of the disturber;
 * defaulting to [SyncIds.MEASUREMENT_WITH_CARDIO_FINDER_DISTURBER_BUTTON_NEXT_STEPS_TEXT]
 * @property [continueButtonText] for the continue button of the disturber;
 * defaulting to [SyncIds.MEASUREMENT_WITH_CARDIO_FINDER_DISTURBER_BUTTON_MEASURE_ANYWAY_TEXT]
 */
data class MeasurementWithCardioFinderDisturberText(
    val title: String = SyncIds.MEASUREMENT_WITH_CARDIO_FINDER_DISTURBER_TITLE.getLocalizedText(),
    val text: String = SyncIds.MEASUREMENT_WITH_CARDIO_FINDER_DISTURBER_TEXT.getLocalizedText(),
    val nextStepsButtonText: String = SyncIds.MEASUREMENT_WITH_CARDIO_FINDER_DISTURBER_BUTTON_NEXT_STEPS_TEXT.getLocalizedText(),
    val continueButtonText: String = SyncIds.MEASUREMENT_WITH_CARDIO_FINDER_DISTURBER_BUTTON_MEASURE_ANYWAY_TEXT.getLocalizedText()
)
