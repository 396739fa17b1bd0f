/*
 * Checks a password against a list of criteria and passes it only when every criterion is
 * satisfied.
 */
package de.fendazo.fendazo360.core.passwordCriteria

/**
 * An empty list accepts any password, because all returns true when there is nothing to check.
 */
fun List<PasswordCriteria>.isValidPassword(password: String): Boolean =
    all { passwordCriteria -> passwordCriteria.isSatisfiedBy(password) }
