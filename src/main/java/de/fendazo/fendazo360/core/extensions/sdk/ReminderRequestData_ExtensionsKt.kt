/*
 * Converts and compares reminder data between the app's local Reminder and the SDK's
 * ReminderRequestData. toRequestData builds a new request, and updateFromReminder overwrites an
 * existing one in place. matchesReminder reports whether the two already agree. The local hour and
 * minute are Bytes while the request uses Ints, so each path converts between the two.
 */
package de.fendazo.fendazo360.core.extensions.sdk

import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData

import de.fendazo.fendazo360.modules.reminder.models.Reminder

import java.util.Calendar

/**
 * Throws a NullPointerException if the reminder has no id yet. Unlike updateFromReminder, this
 * also copies notificationRedirection.
 */
fun ReminderRequestData.Companion.toRequestData(localReminder: Reminder): ReminderRequestData {
    return ReminderRequestData(
        id = localReminder.id!!,
        name = localReminder.name,
        enabled = localReminder.isActivated,
        hour = localReminder.hour.toInt(),
        minute = localReminder.minute.toInt(),
        setOnMonday = localReminder.isMondayActivated,
        setOnTuesday = localReminder.isTuesdayActivated,
        setOnWednesday = localReminder.isWednesdayActivated,
        setOnThursday = localReminder.isThursdayActivated,
        setOnFriday = localReminder.isFridayActivated,
        setOnSaturday = localReminder.isSaturdayActivated,
        setOnSunday = localReminder.isSundayActivated,
        notificationRedirection = localReminder.notificationRedirection
    )
}

/**
 * Returns java.util.Calendar day constants in Monday-to-Sunday order, not numeric order. For
 * example, Monday and Sunday give [2, 1], because Calendar numbers Sunday as 1. If no day is
 * enabled, the list is empty.
 */
fun ReminderRequestData.toDayNumbers(): ArrayList<Int> {
    val dayNumbers = ArrayList<Int>()
    if (setOnMonday) {
        dayNumbers.add(Calendar.MONDAY)
    }
    if (setOnTuesday) {
        dayNumbers.add(Calendar.TUESDAY)
    }
    if (setOnWednesday) {
        dayNumbers.add(Calendar.WEDNESDAY)
    }
    if (setOnThursday) {
        dayNumbers.add(Calendar.THURSDAY)
    }
    if (setOnFriday) {
        dayNumbers.add(Calendar.FRIDAY)
    }
    if (setOnSaturday) {
        dayNumbers.add(Calendar.SATURDAY)
    }
    if (setOnSunday) {
        dayNumbers.add(Calendar.SUNDAY)
    }

    return dayNumbers
}

/**
 * Hour and minute are narrowed to Byte before the comparison. notificationRedirection is not
 * compared, so two objects that differ only there still match.
 */
fun ReminderRequestData.matchesReminder(localReminder: Reminder): Boolean {
    return id == localReminder.id &&
            enabled == localReminder.isActivated &&
            name == localReminder.name &&
            hour.toByte() == localReminder.hour &&
            minute.toByte() == localReminder.minute &&

            setOnMonday == localReminder.isMondayActivated &&
            setOnTuesday == localReminder.isTuesdayActivated &&
            setOnWednesday == localReminder.isWednesdayActivated &&
            setOnThursday == localReminder.isThursdayActivated &&
            setOnFriday == localReminder.isFridayActivated &&
            setOnSaturday == localReminder.isSaturdayActivated &&
            setOnSunday == localReminder.isSundayActivated
}

/**
 * Throws if the reminder id is null, like toRequestData. notificationRedirection keeps its current
 * value.
 */
fun ReminderRequestData.updateFromReminder(localReminder: Reminder) {
    id = localReminder.id!!
    enabled = localReminder.isActivated
    name = localReminder.name
    hour = localReminder.hour.toInt()
    minute = localReminder.minute.toInt()
    setOnMonday = localReminder.isMondayActivated
    setOnTuesday = localReminder.isTuesdayActivated
    setOnWednesday = localReminder.isWednesdayActivated
    setOnThursday = localReminder.isThursdayActivated
    setOnFriday = localReminder.isFridayActivated
    setOnSaturday = localReminder.isSaturdayActivated
    setOnSunday = localReminder.isSundayActivated
}
