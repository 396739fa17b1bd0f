/*
 * Declares a transition typed by enum states and events, with a two-value result.
 */
package com.fendazo.sdk.core.util.StateMachine

class Transition<STATE : Enum<STATE>, EVENT : Enum<EVENT>> {

    enum class EResult { SUCCESS, FAILURE }

    companion object {
        private val TAG = Transition::class.java.simpleName
    }
}
