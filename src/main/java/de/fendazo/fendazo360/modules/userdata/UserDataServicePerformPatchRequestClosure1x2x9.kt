/*
 * Wraps a no-argument callback as a function object that forwards every invoke to it.
 */
package de.fendazo.fendazo360.modules.userdata

class UserDataServicePerformPatchRequestClosure1x2x9(private val callback: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        invokeCallback()
    }

    private fun invokeCallback() {
        callback()
    }
}
