/*
 * Provides one shared function object that does nothing when invoked, reachable only through its
 * INSTANCE.
 */
package de.fendazo.fendazo360.modules.login

internal class LoginFragmentLoginScreenPreviewClosure1x5 private constructor() : () -> Unit {
    fun noOp() {
    }

    override fun invoke() {
        noOp()
    }

    companion object {
        val INSTANCE: LoginFragmentLoginScreenPreviewClosure1x5 = LoginFragmentLoginScreenPreviewClosure1x5()
    }
}
