package de.fendazo.fendazo360.modules.measurement.events

/** EventBus event: the measurement request could not be completed. */
class MeasurementRequestFailedEvent
