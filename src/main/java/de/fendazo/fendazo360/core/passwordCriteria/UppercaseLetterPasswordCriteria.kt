package de.fendazo.fendazo360.core.passwordCriteria

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Password should contain an uppercase letter.
 *
 * @param description Text to show
 */
class UppercaseLetterPasswordCriteria(private val description: String = SyncIds.REGISTRATION_SCREEN_PASSWORD_CRITERIA_UPPERCASE_LETTER.getLocalizedText()) :
    PasswordCriteria {
    /**
     * Returns true if the password contains an uppercase letter.
     */
    override fun isSatisfiedBy(password: String): Boolean =
        password.any { character -> character.isUpperCase() }

    override fun getDescription(): String = description
}
