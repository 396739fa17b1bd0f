package de.fendazo.fendazo360.core.passwordCriteria

/**
 * Protocol to validate the given password.
 */
interface PasswordCriteria {
    /**
     * If the given password fulfills the criteria this method returns true.
     */
    fun isSatisfiedBy(password: String):Boolean

    /**
     * Returns the description string which will be shown in the UI
     */
    fun getDescription():String
}
