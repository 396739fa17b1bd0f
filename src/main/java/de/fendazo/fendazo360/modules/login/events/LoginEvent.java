/*
 * Holds the login event type and its enumeration of possible login outcomes, one success and five
 * failures.
 */
package de.fendazo.fendazo360.modules.login.events;

/**
 * Event sent on login
 */
public class LoginEvent
{
    // TYPES
    public enum EResult
    {
        SUCCESS, INVALID_LOGIN, SERVER_COMMUNICATION_ERROR, NO_INTERNET, TOO_MANY_FAILURES, REGISTRATION_NOT_CONFIRMED
    }

}
