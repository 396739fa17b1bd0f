/*
 * Implements the marker interface with no behaviour beyond a companion class-name string.
 */
package de.fendazo.fendazo360.core.extensions.app.EditText.Validator.Validators

import de.fendazo.fendazo360.core.extensions.app.EditText.Validator.IValidatorConvertible

class EmailValidator: IValidatorConvertible {

    companion object{
        /**
         * Read from the Java class, so it follows any rename of the class.
         */
        val className: String = EmailValidator::class.java.simpleName
    }
}
