/*
 * Provides one shared function object whose invocation calls an empty method, so calling it does
 * nothing.
 */
package de.fendazo.fendazo360.modules.login

internal class LoginFragmentLoginScreenPreviewClosure1x3 private constructor() : () -> Unit {
    fun noOp() {
    }

    override fun invoke() {
        noOp()
    }

    companion object {
        val INSTANCE: LoginFragmentLoginScreenPreviewClosure1x3 = LoginFragmentLoginScreenPreviewClosure1x3()
    }
}
