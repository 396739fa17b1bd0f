/*
 * The seven weekdays as constants, in order from Monday to Sunday.
 */
package de.fendazo.fendazo360.modules.reminder.models;

public enum EWeekdays {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
