package de.fendazo.fendazo360.core.passwordCriteria

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Password should contain a lower case letter.
 *
 * @param description Text to show
 */
class LowercaseLetterPasswordCriteria(private val description: String = SyncIds.REGISTRATION_SCREEN_PASSWORD_CRITERIA_LOWERCASE_LETTER.getLocalizedText()) :
    PasswordCriteria {
    /**
     * Returns true if the password contains a lower case letter.
     */
    override fun isSatisfiedBy(password: String): Boolean =
        password.any { character -> character.isLowerCase() }

    override fun getDescription(): String = description
}
