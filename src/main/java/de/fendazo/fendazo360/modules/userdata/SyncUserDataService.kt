/*
 * Refreshes the logged-in user's account data from the server and fans the response out to local
 * storage, processors and event buses. `sync` checks the login, optionally shows the global
 * loading overlay, and sends a `GetUserRequest` through `HeartbeatsRequestHandler`. A
 * `SyncUserDataServiceSyncClosure` handles the answer and holds a retry callback and an abort
 * callback. `handleSyncSuccess` snapshots the consumable counts, persists person, login, vouchers,
 * reminders, modes and web prompts, then starts report and dossier downloads. It ends by passing a
 * `SUCCESS` carrying before/after counts to the caller and posting `DataSyncCompletedEvent`;
 * `reportApiError` is the failure counterpart.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context
import android.content.DialogInterface
import android.util.Log

import com.fendazo.sdk.modules.login.models.LoginInformation
import com.fendazo.sdk.modules.login.network.GetUserRequest
import com.fendazo.sdk.modules.login.network.GetUserResponse
import com.fendazo.sdk.modules.login.network.models.EGetUserResponseErrorCode
import com.fendazo.sdk.modules.login.network.models.UserResponseData
import com.fendazo.sdk.modules.payment.network.models.ScreeningResponseData
import com.fendazo.sdk.modules.payment.network.models.SharingsResponseData
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import com.fendazo.sdk.modules.reports.network.models.ShortReportPremiumFull
import com.fendazo.sdk.modules.screening.model.ScreeningAlert
import com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData
import com.fendazo.sdk.modules.user.models.ModesSummary
import com.fendazo.sdk.modules.user.models.Person
import com.fendazo.sdk.modules.user.models.PromptInformationForWeb
import com.fendazo.sdk.modules.user.models.VoucherSummary

import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.network.download.AbstractDownloadItem
import de.fendazo.fendazo360.core.service.DownloadService
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.PromptInformationForWebReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.Events.Screening.ScreeningAlertReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.HeartbeatsEventHighway
import de.fendazo.fendazo360.modules.basedata.models.UserInfo
import de.fendazo.fendazo360.modules.disturber.DisturberManager
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.payment.VoucherSyncProcessor
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.reminder.ReminderSyncProcessor
import de.fendazo.fendazo360.modules.report.ReportSyncProcessor
import de.fendazo.fendazo360.modules.report.events.ReportSyncDoneEvent
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.sharings.SharingService
import de.fendazo.fendazo360.modules.tcc.DossierSyncProcessor
import de.fendazo.fendazo360.modules.userdata.events.DataSyncCompletedEvent
import de.fendazo.fendazo360.modules.userdata.events.SyncErrorEvent
import de.fendazo.sharedbase.eventbus.BusProvider
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object SyncUserDataService : ABaseService() {
    private val TAG = SyncUserDataService::class.java.simpleName

    /**
     * Outcome handed to every `completion` callback: success with consumable counts, a server
     * error code, or an abort.
     */
    sealed class ESyncResult {
        class SUCCESS(
            private val analyzeBefore: Int,
            private val analyzeAfter: Int,
            private val dossierBefore: Int,
            private val dossierAfter: Int,
        ) :
            ESyncResult() {
            /**
             * Dossier wins over analyze: with dossier 2→3 and analyze 0→1,
             * `DOSSIER_AFTER_LOGIN_SETTINGS` is returned if `DisturberManager` allows it. If it
             * refuses, the analyze increase is checked next. Equal or falling counts on both give
             * null.
             */
            fun pickDisturberCall(): DisturberCallType? {
                if (dossierAfter > dossierBefore && DisturberManager.getInstance()
                        .shouldDisturb(DisturberCallType.DOSSIER_AFTER_LOGIN_SETTINGS)
                ) {
                    return DisturberCallType.DOSSIER_AFTER_LOGIN_SETTINGS
                } else if (analyzeAfter > analyzeBefore && DisturberManager.getInstance()
                        .shouldDisturb(DisturberCallType.ANALYZE_AFTER_LOGIN_SETTINGS)
                ) {
                    return DisturberCallType.ANALYZE_AFTER_LOGIN_SETTINGS
                }

                return null
            }
        }

        /**
         * Wraps the error code reported by the server so callers can branch on it.
         */
        class API_ERROR(val errorCode: EGetUserResponseErrorCode) : ESyncResult()
        /**
         * Used both when no user is logged in and when the user dismisses the sync dialog via the
         * close callback.
         */
        object USER_ABORTED : ESyncResult()
    }

    /**
     * Fire-and-forget variant: no overlay, and the result is only logged.
     */
    fun startBackgroundSync(context: Context) {
        Log.i("UserSync", "Background sync started")
        sync(context, false, completion = {
            Log.i("UserSync", "Background sync finished with result: ${it}")
        })
    }

    fun sync(context: Context, showOverlay: Boolean, completion: (ESyncResult) -> Unit) {
        // Without a login there is no user id to request, so the caller is told `USER_ABORTED`
        // immediately and no request is sent.
        if (!LoginUtil.isLoggedIn()) {
            Log.w("UserSync", "Aborting user sync: No user logged in.")
            completion(ESyncResult.USER_ABORTED)
            return
        }

        // ReTrigger Callback
        var welcomeCallback: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { _, _ ->
                sync(context, showOverlay, completion = completion)
            }

        // Clears the overlay this call may have shown, then reports the abort to the same
        // completion that a retry would have used.
        var closeCallback: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { _, _ ->
                if (showOverlay) {
                    GlobalOverlayFactory.setLoading(false)
                }
                completion(ESyncResult.USER_ABORTED)
            }

        // The `!!` throws a `NullPointerException` if `getUserId` returns null despite
        // `isLoggedIn` having passed.
        val getUserRequest = GetUserRequest(LoginUtil.getUserId()!!)

        // Shown before the request is sent. It is hidden again in `closeCallback` and in
        // `handleSyncSuccess`'s completion step, but not in `reportApiError`.
        if (showOverlay) {
            GlobalOverlayFactory.setLoading(true)
        }

        // Carries everything needed to continue after the response, including both dialog
        // callbacks and the original completion.
        val handler = SyncUserDataServiceSyncClosure(
            context,
            showOverlay,
            welcomeCallback,
            closeCallback,
            completion,
        )

        HeartbeatsRequestHandler.performRequest(getUserRequest, handler)
    }

    private fun createReportDownloads(
        context: Context,
        shortReports: ArrayList<ShortReportPremiumFull>,
        analyzedReports: ArrayList<TCCAnalyzeResponseData>
    ): ArrayList<AbstractDownloadItem> {
        return ReportSyncProcessor.syncReports(context, shortReports, analyzedReports)
    }

    private fun createDossierDownloads(
        context: Context,
        dossiers: ArrayList<TCCAnalyzeResponseData>
    ): List<AbstractDownloadItem> {
        return DossierSyncProcessor.syncDossiers(dossiers)
    }

    /**
     * Hands both lists to their processors and merges the results. With 0 reports and 0 dossiers
     * it posts `ReportSyncDoneEvent` directly. With, say, 2 report items and 1 dossier item it
     * starts one download batch of 3.
     */
    internal fun finishSyncIfDone(context: Context, userData: UserResponseData) {
        val shortReports = userData.reports
        val analyzedReports = userData.analyzedReports
        val dossiers = userData.dossiers

        val reportDownloads = createReportDownloads(context, shortReports, analyzedReports)
        val dossierDownloads = createDossierDownloads(context, dossiers)

        if ((reportDownloads + dossierDownloads).isEmpty()) {
            BusProvider.post(ReportSyncDoneEvent());
        } else {
            // `startDownloads` takes an `ArrayList`, so the concatenated `List` is copied into
            // one.
            DownloadService.startDownloads(context, ArrayList(reportDownloads + dossierDownloads))
        }
    }

    private fun applyScreeningResponse(screeningResponse: ScreeningResponseData?) {
        ScreeningService.applyResponse(screeningResponse)
    }

    private fun syncSharings(sharings: List<SharingsResponseData>?) {
        SharingService.saveSharings(sharings)
    }

    /**
     * Null or empty lists produce no event. Otherwise one `ScreeningAlertReceivedEvent` carries
     * the whole list and is entered from a background coroutine, so this method returns before it
     * is delivered.
     */
    private fun handleScreeningAlerts(context: Context, alerts: ArrayList<ScreeningAlert>?) {
        if (alerts == null || alerts.size == 0) return

        GlobalScope.launch {
            HeartbeatsEventHighway.enterEvent(ScreeningAlertReceivedEvent(alerts))
        }
    }

    /**
     * Only year of birth and gender from the person are stored, replacing whatever `UserInfo` was
     * saved before.
     */
    private fun saveUserInfo(userInfo: Person) {
        val baseData = UserInfo(
            userInfo.yearOfBirth,
            userInfo.gender
        )

        // TODO : Keep?
        DatabaseProvider.replaceUserInfo(baseData)
    }

    /**
     * A null summary is not skipped: each helper receives null for its part, and
     * `handleScreeningAlerts` then does nothing.
     */
    private fun applyModesSummary(context: Context, modesSummary: ModesSummary?) {
        applyScreeningResponse(modesSummary?.screening)
        syncSharings(modesSummary?.sharings)
        handleScreeningAlerts(context, modesSummary?.alerts)
    }

    /**
     * Launches a separate coroutine per prompt, so the events may reach the highway in any order.
     * A null list posts nothing.
     */
    private fun handlePromptInformationsForWeb(promptInformationsForWebRequest: ArrayList<PromptInformationForWeb>?) {
        promptInformationsForWebRequest?.forEach {
            GlobalScope.launch {
                HeartbeatsEventHighway.enterEvent(PromptInformationForWebReceivedEvent(it))
            }
        }
    }

    private fun syncReminders(reminders: ArrayList<ReminderRequestData>) {
        ReminderSyncProcessor.syncReminders(reminders)
    }

    private fun saveLoginInformation(loginInformation: LoginInformation) {
        LoginUtil.saveLogin(loginInformation.username, loginInformation.shortenedEmail, loginInformation.id)
    }

    private fun syncVouchers(voucherSummary: VoucherSummary?) {
        VoucherSyncProcessor.sync(voucherSummary)
    }

    /**
     * Consumable counts are read before vouchers and other data are applied, so the difference
     * later reflects what this sync changed.
     */
    internal fun handleSyncSuccess(
        context: Context,
        response: GetUserResponse,
        showOverlay: Boolean,
        completion: (ESyncResult) -> Unit
    ) {
        val dossierConsumableBefore = ConsumablesService.getDossierConsumableCount()
        val analyzeConsumableBefore = ConsumablesService.getReportAnalyzeConsumableCount()

        // The `!!` throws if the response carries no user data.
        val userData = response.userData!!

        saveUserInfo(userData.person)
        saveLoginInformation(userData.loginInformation)
        syncVouchers(userData.voucherSummary)
        syncReminders(userData.reminder)
        applyModesSummary(context, userData.modesSummary)
        handlePromptInformationsForWeb(userData.promptInformationsForWeb)

        // Shared final step for both threading paths: hides the overlay, reads the new counts,
        // calls the completion, then posts the matching event. For example, dossier 1→2 and
        // analyze 5→5 yield `SUCCESS(5, 5, 1, 2)`.
        fun handleCompletion() {
            if (showOverlay) {
                GlobalOverlayFactory.setLoading(false)
            }

            val dossierConsumableAfter = ConsumablesService.getDossierConsumableCount()
            val analyzeConsumableAfter = ConsumablesService.getReportAnalyzeConsumableCount()

            completion(
                ESyncResult.SUCCESS(
                    analyzeConsumableBefore,
                    analyzeConsumableAfter,
                    dossierConsumableBefore,
                    dossierConsumableAfter,
                )
            )

            BusProvider.post(
                DataSyncCompletedEvent(
                    showOverlay,
                    analyzeConsumableBefore,
                    analyzeConsumableAfter,
                    dossierConsumableBefore,
                    dossierConsumableAfter,
                )
            )
        }

        // Im Hintergrund verarbeiten, Abschluss auf dem Main-Thread
        if (!showOverlay) {
            // Without an overlay, the download setup runs on the default dispatcher, and
            // completion is posted back to the main thread afterwards. The returned `Deferred` is
            // not kept, so callers cannot await it.
            GlobalScope.async {
                finishSyncIfDone(context, userData)
                GlobalScope.launch(Dispatchers.Main) {
                    handleCompletion()
                }
            }
        } else {
            // With the overlay shown, everything runs on the calling thread, so `completion` fires
            // before this method returns. The "after" counts are read once `finishSyncIfDone`
            // returns, while started downloads may still be running.
            finishSyncIfDone(context, userData)
            handleCompletion()
        }
    }

    /**
     * The caller's completion runs before `SyncErrorEvent` is posted, and the loading overlay is
     * left as it is.
     */
    internal fun reportApiError(
        errorCode: EGetUserResponseErrorCode,
        completion: (ESyncResult) -> Unit
    ) {
        completion(ESyncResult.API_ERROR(errorCode))
        BusProvider.post(SyncErrorEvent(errorCode))
    }
}
