/*
 * Declares a state machine typed by enum states and enum events.
 */
package com.fendazo.sdk.core.util.StateMachine

class StateMachine<STATE : Enum<STATE>, EVENT : Enum<EVENT>> {

    sealed class Lock {
        object ObjectLock : Lock()
    }

    companion object {
        private val TAG = StateMachine::class.java.simpleName
    }
}
