/*
 * Describes a parcelable push message. badgeNumber turns its badge text into a number.
 */
package de.fendazo.fendazo360.core.push.models

import android.os.Parcelable

import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection

interface IPushMessage: Parcelable {
    val context: EPushContext
    val badgeCount: String?
    val title: String
    val body: String
    val notificationRedirection: ENotificationRedirection

    fun setNotification(notification: BaseNotification?)

    companion object {
    }
}

/**
 * A null or empty badgeCount gives -1. Other text is parsed with toInt, so "3" gives 3 and
 * non-numeric text throws NumberFormatException.
 */
val IPushMessage.badgeNumber: Int get() { return if (badgeCount.isNullOrEmpty()) -1 else badgeCount!!.toInt() }
