/*
 * Holds a singleton object whose only member is a private class-name string.
 */
package de.fendazo.fendazo360.core.extensions.app.EditText.Validator

object ValidatorFactory {
    private val className: String = ValidatorFactory::class.java.simpleName
}
