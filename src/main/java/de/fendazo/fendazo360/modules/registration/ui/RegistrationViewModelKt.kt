/*
 * Checks a login name against the given input policy, using the email pattern or the username
 * pattern.
 */
package de.fendazo.fendazo360.modules.registration.ui

import com.fendazo.sdk.core.models.EInputPolicy
import java.util.regex.Pattern

internal fun validateInput(input: String, inputPolicy: EInputPolicy) = when (inputPolicy) {
    EInputPolicy.EMAIL -> isValidEmail(input)
    EInputPolicy.USERNAME -> isValidUsername(input)
}

/**
 * Pattern.matches must cover the whole string: at least five ASCII letters or digits, so "abc12"
 * passes and "abc_1" fails.
 */
private fun isValidUsername(username: String) =
    Pattern.matches("^[A-Z0-9a-z]{5,}\$", username)


private fun isValidEmail(email: String) =
    Pattern.matches("^[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,63}\$", email)
