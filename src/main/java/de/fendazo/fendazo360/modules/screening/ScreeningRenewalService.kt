package de.fendazo.fendazo360.modules.screening

import de.fendazo.fendazo360.core.extensions.app.hoursToMillis
import de.fendazo.fendazo360.modules.screening.models.RenewalDisplayedInfo
import de.fendazo.fendazo360.modules.screening.models.RenewalInfo
import de.fendazo.fendazo360.modules.screening.storage.RenewalDisplayedInfoDao
import java.util.Date

internal object ScreeningRenewalService {
    private val displayIntervalMillis = 24.toLong().hoursToMillis()

    private val tag: String = ScreeningRenewalService::class.java.simpleName

    /**
     * Records that the renewal options have been displayed to the user. The stored timestamp acts as a
     * "cooldown" for [shouldShowRenewal].
     */
    @JvmStatic
    fun recordDisplayed() {
        val screening = ScreeningService.getCurrentScreening() ?: return
        val renewalInfo = screening.mContractInfo?.mRenewalInfo ?: return
        RenewalDisplayedInfoDao.replaceDisplayedInfo(
            RenewalDisplayedInfo(
                screening.mScreeningId,
                renewalInfo.mRenewalActions!!,
                Date()
            )
        )
    }

    /**
     * Compares the latest renewal info against what was previously displayed. If the renewal actions or
     * screening ID have changed the cooldown is reset so the prompt can appear again.
     *
     * @param renewalInfo The latest renewal info
     * @param screeningId The current screening ID
     */
    private fun refreshDisplayedInfo(renewalInfo: RenewalInfo, screeningId: String?) {
        val stored = RenewalDisplayedInfoDao.getDisplayedInfo() ?: return
        clearIfStale(stored, renewalInfo, screeningId)
    }

    /**
     * Decides if we should ask the user to renew/cancel at all. The cooldown prevents repetitive nudges if the
     * renewal options were displayed recently.
     *
     * @return True if the renewal options should be shown to the user
     */
    @JvmStatic
    fun shouldShowRenewal(): Boolean {
        val stored = RenewalDisplayedInfoDao.getDisplayedInfo()
        if (stored != null) {
            // stored.mERenewalActions always equals the current renewal actions, we call clearIfStale in syncRenewalState
            val elapsed = Date().time - stored.mLastDisplayDate.time
            return elapsed >= displayIntervalMillis
        }
        val screening = ScreeningService.getCurrentScreening()
        return screening?.mContractInfo?.mRenewalInfo != null
    }

    private fun clearIfStale(
        stored: RenewalDisplayedInfo,
        renewalInfo: RenewalInfo,
        screeningId: String?
    ) {
        if (stored.mScreeningId != screeningId) {
            RenewalDisplayedInfoDao.replaceDisplayedInfo(null)
            return
        }
        if (stored.mERenewalActions != renewalInfo.mRenewalActions) {
            RenewalDisplayedInfoDao.replaceDisplayedInfo(null)
        }
    }

    /**
     * Called whenever the stored screening changes to ensure the stored display record still matches the
     * current renewal info.
     */
    fun syncRenewalState() {
        val screening = ScreeningService.getCurrentScreening()
        val renewalInfo = screening?.mContractInfo?.mRenewalInfo
        if (screening == null || renewalInfo == null) {
            // no screening/contract/renewal, clear stored info
            RenewalDisplayedInfoDao.replaceDisplayedInfo(null)
            return
        }
        refreshDisplayedInfo(renewalInfo, screening.mScreeningId)
    }

}
