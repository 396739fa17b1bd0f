package de.fendazo.fendazo360.modules.reminder.models;

/**
 * Enum for the different types of reminders/notifications.<br>
 * USER: typical reminder/notification for user - can be scheduled by user.
 */
public enum EReminderType {
    USER
}
