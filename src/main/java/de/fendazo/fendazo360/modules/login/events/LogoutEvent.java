package de.fendazo.fendazo360.modules.login.events;

/**
 * Event sent after logout
 */
public class LogoutEvent
{

}
