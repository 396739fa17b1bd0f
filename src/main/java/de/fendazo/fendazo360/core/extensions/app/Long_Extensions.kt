@file:JvmName("Long_ExtensionsKt")

package de.fendazo.fendazo360.core.extensions.app

import de.fendazo.fendazo360.core.wording.models.SyncIds
import java.util.concurrent.TimeUnit

fun Long.hoursToMillis(): Long = TimeUnit.HOURS.toMillis(this)

/** The remaining time in days, hours or minutes ("%d" in the wording stands for the number). */
fun formatRemainingTime(remainingSeconds: Number): String {
    val seconds = remainingSeconds.toLong()
    val days = TimeUnit.SECONDS.toDays(seconds)
    val hours = TimeUnit.SECONDS.toHours(seconds)
    val minutes = TimeUnit.SECONDS.toMinutes(seconds)
    val (count, one, multiple) = when {
        days > 0 -> Triple(days, SyncIds.PAYMENT_ACTIVE_DURATION_FOR_ONE_DAY, SyncIds.PAYMENT_ACTIVE_DURATION_FOR_MULTIPLE_DAYS)
        hours > 0 -> Triple(hours, SyncIds.PAYMENT_ACTIVE_DURATION_FOR_ONE_HOUR, SyncIds.PAYMENT_ACTIVE_DURATION_FOR_MULTIPLE_HOURS)
        else -> Triple(minutes, SyncIds.PAYMENT_ACTIVE_DURATION_FOR_ONE_MINUTE, SyncIds.PAYMENT_ACTIVE_DURATION_FOR_MULTIPLE_MINUTES)
    }
    return (if (count == 1L) one else multiple).localizedText.replace("%d", count.toString())
}
