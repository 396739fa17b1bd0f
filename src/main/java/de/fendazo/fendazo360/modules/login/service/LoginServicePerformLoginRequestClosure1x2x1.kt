/*
 * Invoking it calls the stored Boolean callback with true.
 */
package de.fendazo.fendazo360.modules.login.service

internal class LoginServicePerformLoginRequestClosure1x2x1(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(true)
    }
}
