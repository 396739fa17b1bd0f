/*
 * Holds the set of reasons for a wording synchronisation inconsistency as a sealed hierarchy. Four
 * reasons are singleton objects. The other three are classes, so each use makes a new instance,
 * and those instances do not compare equal to one another.
 */
package de.fendazo.fendazo360.core.wording

class SyncWordingIncosistencyEvent {

    sealed class Reason {
        object LOG_DB_UPDATE_START: Reason()
        object LOG_DB_UPDATE_END: Reason()
        object DATABASE_ADD_FAILED: Reason()
        object DATABASE_UPDATE_FAILED: Reason()
        class DATABASE_FETCH_FAILED: Reason()
        class INITIAL_LOAD_FAILED: Reason()
        class COUNT_FROM_BACKEND_NOT_VALID: Reason()
    }
    companion object {
        private val TAG = SyncWordingIncosistencyEvent::class.java.simpleName
    }
}
