package de.fendazo.fendazo360.core.passwordCriteria

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Password should have at least a minimum length.
 *
 * @param description Text to show
 */
class MinLengthPasswordCriteria(
    private val description: String = SyncIds.REGISTRATION_SCREEN_PASSWORD_CRITERIA_MIN_LENGTH.getLocalizedText(),
    private val minLength:Int
) : PasswordCriteria {

    /**
     * Return true if the password contains at minimum minLength characters
     */
    override fun isSatisfiedBy(password: String): Boolean = password.length >= minLength

    override fun getDescription(): String = description
}
