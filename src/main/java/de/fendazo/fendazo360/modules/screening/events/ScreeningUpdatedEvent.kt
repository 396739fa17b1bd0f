package de.fendazo.fendazo360.modules.screening.events

/**
 * Posted on the bus when the stored screening changed.
 */
class ScreeningUpdatedEvent
