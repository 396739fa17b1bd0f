/*
 * Maps a notification type string and its optional data object to one of five content variants in
 * a sealed hierarchy. fromJson dispatches on the exact type string, and each variant that carries
 * a payload has a companion deserializer reading required fields with JSONObject getters. Those
 * getters throw on missing or mistyped fields, so callers must catch. CardioFinderHelp needs no
 * data and is returned even when data is null, while an unknown type gives null.
 */
package com.fendazo.sdk.modules.notification.models

import android.net.Uri
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.getStringOrNull
import java.net.URL
import org.json.JSONObject

sealed interface UserNotificationContent {

    companion object {
        fun fromJson(data: JSONObject?, type: String): UserNotificationContent? {
            // For a payload type such as "InAppMessageNotification" with null data, data?.let
            // skips the deserializer and returns null.
            return when (type) {
                "SpecialCareReportNotification" ->
                    data?.let(SpecialCareReport::deserialize)

                "CardioHelpDataNotification" ->
                    CardioFinderHelp

                "InAppMessageNotification" ->
                    data?.let(InAppMessage::deserialize)

                "CardioReminderDataNotification" ->
                    data?.let(CardioFinderReminder::deserialize)

                "EnrollmentReminderNotification" ->
                    data?.let(EnrollmentReminder::deserialize)

                else -> null
            }
        }
    }

    data class InAppMessage(
        val title: String,
        val text: String,
        val img: URL?,
        val buttonText: String,
        val buttonAction: Uri
    ) : UserNotificationContent {

        companion object : IJsonDeserializer<InAppMessage> {
            override fun deserialize(rawData: JSONObject) =
                    InAppMessage(
                        rawData.getString("title"),
                        rawData.getString("text"),
                        if (rawData.isNull("img")) {
                            // isNull is true both when "img" is absent and when it holds JSON
                            // null, so either case gives no image.
                            null
                        } else {
                            // A present string goes to the URL constructor, which throws
                            // MalformedURLException for an invalid value and fails the whole
                            // notification.
                            rawData.getStringOrNull("img")?.let(::URL)
                        },
                        rawData.getString("buttonText"),
                        Uri.parse(rawData.getString("buttonAction"))
                    )
        }
    }

    data class EnrollmentReminder(
        val enrollmentUrl: URL
    ) : UserNotificationContent {
        companion object : IJsonDeserializer<EnrollmentReminder> {
            /**
             * A malformed enrollmentUrl makes the URL constructor throw, so there is no reminder
             * without a usable link.
             */
            override fun deserialize(rawData: JSONObject) =
                EnrollmentReminder(URL(rawData.getString("enrollmentUrl")))
        }
    }

    /**
     * A singleton, because the help notification has no fields and every instance would be
     * identical.
     */
    object CardioFinderHelp : UserNotificationContent

    /**
     * A plain class rather than a data class, so two reminders with equal fields are not equal.
     */
    class CardioFinderReminder(
        val unsubscribe: Boolean,
        val phase: Phase
    ) : UserNotificationContent {
        enum class Phase {
            HOT,
            WARM,
            COLD
        }

        companion object : IJsonDeserializer<CardioFinderReminder> {
            /**
             * Matching is case-sensitive: "warm" gives WARM, but "WARM" or an empty string throws
             * IllegalStateException and the notification is dropped.
             */
            private fun fromString(phase: String): Phase {
                return when(phase) {
                    "hot" ->
                        Phase.HOT
                    "warm" ->
                        Phase.WARM
                    "cold" ->
                        Phase.COLD
                    else -> throw IllegalStateException(
                        "CardioReminderDataNotification with phase: $phase not supported."
                    )
                }
            }

            override fun deserialize(rawData: JSONObject) =
                CardioFinderReminder(
                    rawData.getBoolean("unsubscribe"),
                    fromString(rawData.getString("phase"))
                )
        }
    }

    data class SpecialCareReport(
        val title: String,
        val body: String,
        val confirmedAfib: Boolean,
        val dossierId: String,
        val dossierUrl: String
    ) : UserNotificationContent {

        companion object : IJsonDeserializer<SpecialCareReport> {
            /**
             * getBoolean also accepts the strings "true" and "false", while dossierUrl stays a raw
             * String and is not checked as a URL here.
             */
            override fun deserialize(rawData: JSONObject) =
                SpecialCareReport(
                    rawData.getString("title"),
                    rawData.getString("body"),
                    rawData.getBoolean("confirmedAfib"),
                    rawData.getString("dossierId"),
                    rawData.getString("dossierUrl")
                )
        }
    }


}
