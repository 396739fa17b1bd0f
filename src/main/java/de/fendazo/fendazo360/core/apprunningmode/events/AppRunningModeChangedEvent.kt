/*
 * Declares a marker class with no state; its instances carry nothing but their type.
 */
package de.fendazo.fendazo360.core.apprunningmode.events

class AppRunningModeChangedEvent {

    companion object {
        private val className = AppRunningModeChangedEvent::class.java.simpleName
    }
}
