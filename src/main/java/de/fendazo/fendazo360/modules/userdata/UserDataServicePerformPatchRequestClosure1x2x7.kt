/*
 * Wraps a no-argument callback as a function object; each invoke calls it exactly once.
 */
package de.fendazo.fendazo360.modules.userdata

class UserDataServicePerformPatchRequestClosure1x2x7(private val callback: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        invokeCallback()
    }

    private fun invokeCallback() {
        callback()
    }
}
