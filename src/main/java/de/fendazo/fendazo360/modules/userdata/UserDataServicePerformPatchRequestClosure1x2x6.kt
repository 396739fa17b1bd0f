/*
 * Wraps a no-argument callback as a function object that calls it once per invocation.
 */
package de.fendazo.fendazo360.modules.userdata

class UserDataServicePerformPatchRequestClosure1x2x6(private val callback: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        invokeCallback()
    }

    private fun invokeCallback() {
        callback()
    }
}
