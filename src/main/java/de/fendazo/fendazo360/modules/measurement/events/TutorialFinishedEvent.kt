package de.fendazo.fendazo360.modules.measurement.events

/** EventBus event: the tutorial shown from the measurement was finished. */
class TutorialFinishedEvent
