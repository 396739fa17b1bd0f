/*
 * Result of SandboxHelper.parseIntent: on success both the referrer and referrerInfo are set, and
 * on failure referrerInfo is null.
 */
package de.fendazo.fendazo360.modules.sandbox.models

class SandboxParsingResult(
    val success: Boolean,
    val referrer: ESandboxReferrer?,
    val referrerInfo: SandboxReferrerInfo?
) {
    companion object {
        @Suppress("unused")
        private val tag = SandboxParsingResult::class.java.simpleName
    }
}
