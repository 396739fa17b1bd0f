/*
 * Declares an empty marker interface that the validator classes implement.
 */
package de.fendazo.fendazo360.core.extensions.app.EditText.Validator

interface IValidatorConvertible {
}
