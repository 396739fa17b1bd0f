/*
 * Reconciles the locally stored dossiers with the list reported by the cloud and returns the
 * dossier reports that still need downloading. syncDossiers posts a sync-initiated event and loads
 * every local dossier. It deletes those whose id is absent from the cloud list. For each cloud
 * entry it then finds or creates the local dossier, copies cardiofinder info, cardio call info and
 * state onto it, decides on a download, emits a cardio call event and persists the dossier through
 * DossierDao.
 */
package de.fendazo.fendazo360.modules.tcc

import android.text.format.DateUtils

import com.fendazo.sdk.modules.tcc.models.ETCCState
import com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData

import de.fendazo.fendazo360.core.network.download.AbstractDownloadItem
import de.fendazo.fendazo360.core.push.PushProcessor
import de.fendazo.fendazo360.core.push.events.PushReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.Events.CardioCall.CardioCallInfoReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.HeartbeatsEventHighway
import de.fendazo.fendazo360.modules.report.events.ReportSyncInitiatedEvent
import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier
import de.fendazo.fendazo360.modules.tcc.models.dossier.DossierDownloadItem
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierDownloadState
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierState
import de.fendazo.fendazo360.modules.tcc.storage.CardioCallInfoDao
import de.fendazo.fendazo360.modules.tcc.storage.CardiofinderInfoDao
import de.fendazo.fendazo360.modules.tcc.storage.DossierDao
import de.fendazo.sharedbase.eventbus.BusProvider

import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DossierSyncProcessor {
    private val logTag = DossierSyncProcessor::class.java.simpleName

    /**
     * The returned list holds one DossierDownloadItem for each dossier selected by the condition
     * below; it is empty when nothing qualifies or the cloud list is empty.
     */
    fun syncDossiers(cloudDossiers: List<TCCAnalyzeResponseData>): List<AbstractDownloadItem> {
        BusProvider.post(ReportSyncInitiatedEvent())

        val filesToDownload: MutableList<AbstractDownloadItem> = mutableListOf()
        val localDossiers: MutableList<Dossier> = DossierDao.getInstance().getAll()

        // This deletes the stale rows and also trims localDossiers in place, so the lookup below
        // only sees dossiers the cloud still reports.
        removeStaleDossiers(localDossiers, cloudDossiers)

        for (cloudDossier in cloudDossiers) {
            // An unmatched cloud id gets a new dossier that createDossier saves immediately with
            // NOT_DOWNLOADED.
            val localDossier: Dossier = localDossiers.find { dossier -> dossier.dossierId == cloudDossier.id }
                ?: createDossier(cloudDossier)

            applyCardiofinderInfo(localDossier, cloudDossier)
            applyCardioCallInfo(localDossier, cloudDossier)
            // This must run before the download check because it can reset downloadState to
            // NOT_DOWNLOADED on the first switch to ANALYZED.
            applyCloudState(localDossier, cloudDossier)

            val isNotDownloadedOrInProgress = localDossier.downloadState != EDossierDownloadState.DOWNLOADED
                    && localDossier.downloadState != EDossierDownloadState.IN_PROGRESS

            // Retry counts 0, 1 and 2 still allow a download; at 3 the dossier is no longer
            // queued.
            val isDownloadRetryThresholdNotReached = localDossier.downloadRetries < 3

            val shouldDownloadReport = localDossier.state == EDossierState.ANALYZED && isNotDownloadedOrInProgress && isDownloadRetryThresholdNotReached

            if (shouldDownloadReport) {
                filesToDownload.add(DossierDownloadItem(localDossier))
            }

            // Fires on every sync for each dossier that carries cardio call info, not only when
            // that info is new.
            emitCardioInfoEventIfNeeded(localDossier)

            // Persists the state, dates and attached info objects set by the apply steps.
            DossierDao.getInstance().update(localDossier)
        }

        return filesToDownload
    }

    private fun applyCloudState(dossier: Dossier, cloudDossier: TCCAnalyzeResponseData) {
        // The push message is only posted when a dossier already stored as PENDING turns ANALYZED.
        // A dossier first created from an ANALYZED entry already starts as ANALYZED, so it gets no
        // push.
        if (cloudDossier.state == ETCCState.ANALYZED && dossier.state == EDossierState.PENDING) {
            val message = PushProcessor.createDossierPushMessage(cloudDossier)
            BusProvider.post(PushReceivedEvent(message))
        }

        when (cloudDossier.state) {
            ETCCState.PENDING -> {
                dossier.state = EDossierState.PENDING
            }

            ETCCState.ANALYZED -> {
                // analyzedDate is in seconds, so 1000 becomes 1,000,000 ms; a null analyzedDate on
                // an ANALYZED entry throws here.
                val generatedDate = Date(cloudDossier.analyzedDate!! * DateUtils.SECOND_IN_MILLIS)
                // The reset happens only on the first transition, so an existing DOWNLOADED or
                // IN_PROGRESS state survives later syncs.
                if (dossier.state != EDossierState.ANALYZED) dossier.downloadState = EDossierDownloadState.NOT_DOWNLOADED
                dossier.state = EDossierState.ANALYZED
                dossier.generatedDate = generatedDate
                dossier.medicalVisitRecommended = cloudDossier.medicalVisitRecommended
                dossier.reportPdfUrl = cloudDossier.reportPdfUrl?.toString()
                // The path key is converted back to seconds, e.g. 1,000,000 ms gives 1000.
                dossier.filePath = DossierProcessor.getDossierPath(generatedDate.time / DateUtils.SECOND_IN_MILLIS)
            }
        }
    }

    private fun applyCardiofinderInfo(
        dossier: Dossier,
        cloudDossier: TCCAnalyzeResponseData
    ) {
        // An existing info object is updated in place, otherwise a new one linked to the dossier
        // is attached. When the cloud sends none, the stored row is deleted and the field cleared.
        cloudDossier.cardiofinderInfo?.let { cloudInfo ->
            dossier.cardiofinderInfo?.let { existingInfo ->
                existingInfo.mScheduled = cloudInfo.scheduled
                existingInfo.mCardiofinderInfoUrlString = cloudInfo.mCardiofinderInfoUrl.toString()
                existingInfo.mTelecardiologistUrlString = cloudInfo.telecardiologistUrl?.toString()
            } ?: run {
                cloudInfo.let {
                    dossier.cardiofinderInfo = CardiofinderInfo(
                        it.scheduled,
                        it.mCardiofinderInfoUrl.toString(),
                        it.telecardiologistUrl?.toString(),
                        mDossier = dossier
                    )
                }
            }
        } ?: run {
            dossier.cardiofinderInfo?.let { CardiofinderInfoDao.delete(it) }
            dossier.cardiofinderInfo = null
        }
    }

    private fun applyCardioCallInfo(
        dossier: Dossier,
        cloudDossier: TCCAnalyzeResponseData
    ) {
        // Same update, create or delete pattern as for cardiofinder info, applied to the cardio
        // call texts and phone number.
        cloudDossier.cardioCallInfo?.let { cloudInfo ->
            dossier.cardioCallInfo?.let { existingInfo ->
                existingInfo.mIfoTitle = cloudInfo.infoTitle
                existingInfo.mInfoText = cloudInfo.infoText
                existingInfo.mInfoExtraText = cloudInfo.infoExtraText
                existingInfo.mOverlayTitle = cloudInfo.overlayTitle
                existingInfo.mOverlayText = cloudInfo.overlayText
                existingInfo.mPhoneNumber = cloudInfo.phoneNumber
                existingInfo.mPhoneNumberButtonText = cloudInfo.phoneNumberButtonText
            } ?: run {
                cloudInfo.let {
                    dossier.cardioCallInfo = CardioCallInfo(
                        it.infoTitle, it.overlayTitle, it.infoText, it.infoExtraText,
                        it.overlayText, it.phoneNumberButtonText, it.phoneNumber,
                        mDossier = dossier
                    )
                }
            }
        } ?: run {
            dossier.cardioCallInfo?.let { CardioCallInfoDao.delete(it) }
            dossier.cardioCallInfo = null
        }
    }

    private fun removeStaleDossiers(
        localDossiers: MutableList<Dossier>,
        cloudDossiers: List<TCCAnalyzeResponseData>
    ) {
        val dossiersToRemove = findLocalOnlyDossiers(localDossiers, cloudDossiers)

        for (dossier in dossiersToRemove) {
            DossierDao.getInstance().delete(dossier)
        }
    }

    private fun findLocalOnlyDossiers(
        localDossiers: MutableList<Dossier>,
        cloudDossiers: List<TCCAnalyzeResponseData>
    ): List<Dossier> {
        // Working copy. Each cloud id strikes out at most one matching local entry, and whatever
        // remains exists only locally.
        val dossiersToRemove = localDossiers.toMutableList()

        for (cloudDossier in cloudDossiers) {
            for (localDossier in dossiersToRemove) {
                if (localDossier.dossierId == cloudDossier.id) {
                    // Breaking right after the removal leaves the loop before its iterator
                    // advances over the modified list.
                    dossiersToRemove.remove(localDossier)
                    break
                }
            }
        }

        if (dossiersToRemove.isNotEmpty()) {
            // Mutates the caller's list so syncDossiers no longer iterates deleted dossiers.
            localDossiers.removeAll(dossiersToRemove)
        }

        return dossiersToRemove
    }

    private fun createDossier(cloudDossier: TCCAnalyzeResponseData): Dossier {
        val state = when (cloudDossier.state) {
            ETCCState.PENDING -> EDossierState.PENDING
            ETCCState.ANALYZED -> EDossierState.ANALYZED
        }

        // Uses latestReportDate in seconds rather than analyzedDate; a null value leaves
        // generatedDate null until applyCloudState sets it.
        val generatedDate = cloudDossier.latestReportDate?.let { Date(it * DateUtils.SECOND_IN_MILLIS) }

        val dossier = Dossier(
            cloudDossier.id,
            cloudDossier.relatedReportIds.toTypedArray(),
            state,
            generatedDate,
            EDossierDownloadState.NOT_DOWNLOADED
        )

        // Saved here so the later update in syncDossiers targets an existing row.
        DossierDao.getInstance().save(dossier)

        return dossier
    }

    private fun emitCardioInfoEventIfNeeded(dossier: Dossier) {
        dossier.cardioCallInfo?.let { cardioCallInfo ->
            GlobalScope.launch {
                HeartbeatsEventHighway.enterEvent(
                    CardioCallInfoReceivedEvent(cardioCallInfo, dossier.dossierId)
                )
            }
        }
    }
}
