package de.fendazo.fendazo360.modules.sandbox.models

/**
 * Outcome given to SandboxProcessor.initialize's completion: info stored, call skipped, or
 * failure.
 */
enum class ESandboxInitResult {
    SUCCESS,
    ALREADY_INITIALIZED,
    ERROR_OR_CANCELED
}
