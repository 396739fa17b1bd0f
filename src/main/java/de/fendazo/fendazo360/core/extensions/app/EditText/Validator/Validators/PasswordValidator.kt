/*
 * Implements the marker interface with no behaviour beyond a companion class-name string.
 */
package de.fendazo.fendazo360.core.extensions.app.EditText.Validator.Validators

import de.fendazo.fendazo360.core.extensions.app.EditText.Validator.IValidatorConvertible

class PasswordValidator: IValidatorConvertible {

    companion object{
        /**
         * Read from the Java class at load, so it tracks renames of the class.
         */
        val className: String = PasswordValidator::class.java.simpleName

    }
}
