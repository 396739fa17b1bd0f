package de.fendazo.fendazo360.core.extensions.app.EditText.Validator

/**
 * Errors which can appear during the EditText Validation
 */
sealed class EditTextValidationError {

    /**
     * Called when the field is empty
     */
    object EMPTY : EditTextValidationError()

    /**
     * Called when the input does not fulfill the pattern
     */
    class PATTERN_NOT_FULFILLED : EditTextValidationError()
}
