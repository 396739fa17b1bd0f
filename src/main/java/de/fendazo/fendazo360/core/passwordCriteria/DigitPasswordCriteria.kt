package de.fendazo.fendazo360.core.passwordCriteria

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Password should contain at least a digit.
 *
 * @param description Text to show
 */
class DigitPasswordCriteria(private val description: String = SyncIds.REGISTRATION_SCREEN_PASSWORD_CRITERIA_DIGIT.getLocalizedText()) :
    PasswordCriteria {
    /**
     * Returns true if the password contains a digit.
     */
    override fun isSatisfiedBy(password: String): Boolean =
        password.any { character -> character.isDigit() }

    override fun getDescription(): String = description
}
