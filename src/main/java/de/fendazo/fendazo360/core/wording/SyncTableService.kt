/*
 * Fetches wording from the backend and maps the request outcome onto a GetWordingResult for the
 * caller. getWording sends a WordingRequest carrying the caller's timestamp through
 * HeartbeatsRequestHandler. In the completion block it converts the handling result and response,
 * hands the converted result to the callback, and then rewrites the stored reminder push texts. No
 * state is kept between calls.
 */
package de.fendazo.fendazo360.core.wording

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.modules.wording.network.WordingRequest
import com.fendazo.sdk.modules.wording.network.WordingResponse
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.core.wording.models.SyncTableServiceInterface
import de.fendazo.fendazo360.modules.reminder.utils.ReminderUtils
import de.fendazo.sharedlogic.FendazoApplication

object SyncTableService: SyncTableServiceInterface {

    private val TAG = SyncTableService::class.java.simpleName

    /**
     * The timestamp tells the backend which version the caller already has; the locale is not sent
     * and is only copied into a NewData result.
     */
    override fun getWording(locale: String, timestamp: Long, callback: (GetWordingResult) -> Unit) {
        val request = WordingRequest(timestamp)

        HeartbeatsRequestHandler.performRequest(request) { result, response ->
            callback(result.toWordingResult(response, locale))
            // Runs after the callback returns, so anything the callback refreshes synchronously is
            // already in place when the reminder texts are read.
            updateReminderTexts()
        }
    }

    /**
     * Failure covers both a failed request and a backend result other than SUCCESS. EmptyData
     * means the backend succeeded but sent no data or no lastModified.
     */
    private fun ERequestHandlingResult.toWordingResult(response: WordingResponse?, locale: String): GetWordingResult {
        return if (this is ERequestHandlingResult.SUCCESS) {
            // A SUCCESS handling result is expected to arrive with a non-null response.
            when (response!!.baseResult) {
                BaseResponse.EResult.SUCCESS -> {
                    val data = response.data
                    val lastModified = response.lastModified
                    // Both values are needed because NewData stores the texts under lastModified
                    // as the new timestamp.
                    if (data != null && lastModified != null) {
                        GetWordingResult.NewData(locale, data, lastModified)
                    } else {
                        GetWordingResult.EmptyData
                    }
                }
                else -> GetWordingResult.Failure
            }
        } else {
            GetWordingResult.Failure
        }
    }

    /**
     * Copies four localized SyncIds texts into the reminder standard and three-week message
     * settings through ReminderUtils.
     */
    private fun updateReminderTexts() {
        val context = FendazoApplication.getAppContext()

        ReminderUtils.setStandardText(
            context,
            SyncIds.REMINDER_PUSH_MESSAGE_USER_MEASUREMENT_DEFAULT_MESSAGE.getLocalizedText())

        ReminderUtils.setStandardTitle(
            context,
            SyncIds.REMINDER_PUSH_MESSAGE_USER_MEASUREMENT_DEFAULT_TITLE.getLocalizedText())

        ReminderUtils.setThreeWeekText(
            context,
            SyncIds.REMINDER_PUSH_MESSAGE_APP_MEASUREMENT_DEFAULT_MESSAGE.getLocalizedText())

        ReminderUtils.setThreeWeekNoTitleText(
            context,
            SyncIds.REMINDER_PUSH_MESSAGE_APP_MEASUREMENT_DEFAULT_TITLE.getLocalizedText())
    }
}
