package de.fendazo.fendazo360.modules.trackingsettings.events;

/**
 * Tracking settings have been reloaded.
 */
public class SettingsReloadedEvent
{
}
