package de.fendazo.fendazo360.core.extensions.app.EditText.Validator

/**
 * Custom exception class for the EditText validation
 */
class EditTextValidationException: Exception() {

    companion object{
        val className: String = EditTextValidationException::class.java.simpleName
    }
}
