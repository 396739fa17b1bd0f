/*
 * Defines three validator kinds; their ordinals follow this declaration order.
 */
package de.fendazo.fendazo360.core.extensions.app.EditText.Validator

enum class ValidatorType {
    EMAIL,
    PASSWORD,
    USERNAME
}
