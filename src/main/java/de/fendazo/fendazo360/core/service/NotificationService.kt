package de.fendazo.fendazo360.core.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import de.fendazo.fendazo360.core.wording.models.SyncIds

import java.util.HashMap

object NotificationService {

    private val TAG = NotificationService::class.java.simpleName

    enum class EChannelType {
        REMINDER,
        TELECARE;

        val mId: String
            get() = when (this) {
                REMINDER -> "channel_reminder"
                TELECARE -> "channel_telecare"
            }

        val mTitle: String
            get() = when (this) {
                REMINDER -> SyncIds.PUSH_NOTIFICATION_CHANNEL_REMINDER.localizedText
                TELECARE -> SyncIds.PUSH_NOTIFICATION_CHANNEL_TELECARE.localizedText
            }
    }

    private val channels = HashMap<EChannelType, NotificationChannel>()

    init {
        createChannels()
    }

    /**
     * Creates the channels for the application
     */
    private fun createChannels() {
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        for (type in EChannelType.values()) {
            val channel = NotificationChannel(type.mId, type.mTitle, NotificationManager.IMPORTANCE_DEFAULT)
            channels[type] = channel
        }
    }

    /**
     * Returns the ChannelId with the given type for use in the *Builder for Notifications
     * @param channelType where to get the ID
     * @return the channel id if the api level is 26 or above or null otherwise
     */
    fun getChannelId(channelType: EChannelType): String? {

        if (Build.VERSION.SDK_INT < 26) {
            return null
        }

        return channels[channelType]?.id
    }

    /**
     * Registers all channels with android
     */
    fun registerChannels(context: Context) {
        if (Build.VERSION.SDK_INT < 26) {
            return
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.createNotificationChannels(channels.values.toList())

    }
}
