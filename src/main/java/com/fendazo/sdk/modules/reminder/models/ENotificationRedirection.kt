/*
 * Enumerates where a reminder notification leads, each constant carrying the string that
 * ReminderRequestData writes and reads as notificationRedirection.
 */
package com.fendazo.sdk.modules.reminder.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class ENotificationRedirection : ISerializableEnum {
    NONE {
        override val mSerializedName: String = "none"
    },
    MEASUREMENT {
        override val mSerializedName: String = "measurement"
    },
    REPORTLIST {
        override val mSerializedName: String = "reportList"
    }
}
