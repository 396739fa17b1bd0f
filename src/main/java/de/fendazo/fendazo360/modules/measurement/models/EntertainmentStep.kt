package de.fendazo.fendazo360.modules.measurement.models

import de.fendazo.sharedui.model.TutorialStep

/** A tip shown during the legacy measurement; [index] is the background colour resource. */
class EntertainmentStep : TutorialStep() {
    var index: Int = 0
}
