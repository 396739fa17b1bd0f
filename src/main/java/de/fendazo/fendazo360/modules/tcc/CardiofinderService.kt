/*
 * Namespace for the outcome type passed to appointment patch callbacks.
 */
package de.fendazo.fendazo360.modules.tcc

object CardiofinderService {

    private val TAG = CardiofinderService::class.java.simpleName

    /**
     * Shared result type that both patch closures translate into.
     */
    enum class EScheduledAppointmentPatchResult {
        SUCCESS,
        USER_CANCELLED
    }
}
