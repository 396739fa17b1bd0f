/*
 * Holds one event together with its fire-once, executed, cancelled and blocked flags.
 */
package com.fendazo.sdk.core.util.eventhighway

class EventFile (val event: IEvent, val fireOnce: Boolean, var executed: Boolean, var cancelled: Boolean, var blocked: Boolean) {
}
