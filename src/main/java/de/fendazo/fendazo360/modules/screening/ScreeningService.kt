/*
 * Keeps the user's current screening and a one-shot contract confirmation URL in a process-wide
 * singleton. applyResponse stores a server response through ScreeningDao, derives the pending URL
 * and third-party consent from its contract info, refreshes renewal state and posts
 * ScreeningUpdatedEvent. The current screening is read back as the first stored entry.
 * finishScreening syncs user data and maps the sync result onto EScreeningFinishResult for the
 * caller.
 */
package de.fendazo.fendazo360.modules.screening

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.util.identity
import com.fendazo.sdk.modules.payment.network.models.ScreeningResponseData
import com.fendazo.sdk.modules.screening.model.ScreeningAlert
import com.fendazo.sdk.modules.user.models.EPatchConsequences
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.thirdpartyhandling.ThirdPartyService
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.screening.events.ScreeningUpdatedEvent
import de.fendazo.fendazo360.modules.screening.models.Screening
import de.fendazo.fendazo360.modules.screening.storage.ScreeningDao
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.fendazo360.modules.userdata.UserDataService
import de.fendazo.sharedbase.eventbus.BusProvider
import java.net.URL

internal object ScreeningService : ABaseService() {

    private var contractUrl: URL? = null
    private var alertShown: Boolean = false
    /**
     * Cleared together with contractUrl and alertShown when applyResponse receives null data.
     */
    private val alerts : ArrayList<ScreeningAlert> = ArrayList()

    enum class EScreeningFinishResult() {
        SUCCESS,
        USER_LOGGED_OUT,
        ABORTED_ON_NETWORK_ERROR,
        USER_NEED_TO_ENROLL
    }

    /**
     * Returns the stored URL and clears it in the same call, so a second call returns null until
     * applyResponse sets a new one.
     */
    @JvmStatic
    fun consumePendingUrl(): URL? = contractUrl.also { contractUrl = null }

    @JvmStatic
    fun getCurrentScreening(): Screening? {
        // Only the first stored screening counts; an empty store yields null, which hasScreening
        // and hasContract read as no screening.
        return ScreeningDao.getScreenings().firstOrNull()
    }

    private fun updateThirdPartyConsent(data: ScreeningResponseData?) {
        val contractInfo = data?.contractInfo
        // Consent is granted exactly when the response carries contract info, so a null response
        // also withdraws it.
        ThirdPartyService.setConsent(contractInfo != null)
    }

    @JvmStatic
    fun hasPendingUrl() = contractUrl != null

    fun finishScreening(context: Context, fragmentManager: FragmentManager, completion: (EScreeningFinishResult) -> (Unit)) {
        // With no screening there is nothing to sync, so the caller gets SUCCESS without syncUser
        // being called.
        if (ScreeningService.getCurrentScreening() == null) {
            completion(EScreeningFinishResult.SUCCESS)
            return
        }
        UserDataService.syncUser(context = context, fragmentManager = fragmentManager) { result ->
            when (result) {
                is UserDataService.PatchResult.USER_LOGGED_OUT -> completion(EScreeningFinishResult.USER_LOGGED_OUT)
                is UserDataService.PatchResult.SUCCESS -> {
                    // ACCOUNT_DEACTIVATED logs the user out yet still reports SUCCESS;
                    // consequences other than the two named add no extra step.
                    when (result.consequences) {
                        EPatchConsequences.ACCOUNT_DEACTIVATED -> LoginService.logout(context)
                        EPatchConsequences.NONE -> SyncUserDataService.startBackgroundSync(context)
                        else -> {}
                    }.identity()
                    completion(EScreeningFinishResult.SUCCESS)
                }
                is UserDataService.PatchResult.USER_ABORTED -> completion(EScreeningFinishResult.ABORTED_ON_NETWORK_ERROR)
                is UserDataService.PatchResult.USER_NEED_TO_ENROLL -> completion(EScreeningFinishResult.USER_NEED_TO_ENROLL)
            }.identity()
        }
    }

    fun hasContract() = ScreeningService.getCurrentScreening()?.run { mContractInfo } != null

    fun hasScreening() = ScreeningService.getCurrentScreening() != null

    fun applyResponse(data: ScreeningResponseData?) {
        ScreeningDao.saveScreening(data)
        // Null data, missing contract info or a missing confirmationUrl each leave contractUrl
        // null.
        contractUrl = data?.run { contractInfo }?.run { confirmationUrl }
        if (data == null) {
            contractUrl = null
            alertShown = false
            alerts.clear()
        }

        updateThirdPartyConsent(data)

        ScreeningRenewalService.syncRenewalState()

        // Posted last, after the DAO save, so subscribers that call getCurrentScreening see the
        // new data.
        BusProvider.post(ScreeningUpdatedEvent())
    }
}
