package de.fendazo.fendazo360.modules.tcc

import android.content.Intent
import com.fendazo.sdk.modules.payment.models.EConsumableType
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.service.DownloadService
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierDownloadState
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierState
import de.fendazo.fendazo360.modules.tcc.storage.DossierDao
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AppRunner::class)
class DossierSyncTest {

    /** A dossier is requested with a dossier voucher (POST dossiers); once the server analysed it, the user sync marks it analysed and downloads its PDF, once. */
    @Test
    fun analyzedDossierSyncedAndDownloaded() {
        val navigation = Host.loggedIn()
        val userId = LoginUtil.getUserId()!!
        val reportId = Host.backend!!.addReport(userId, System.currentTimeMillis() - 86_400_000, 88, false)
        redeemVoucher("com.fendazo.heartbeats.create_dossier", EConsumableType.DOSSIER)
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { DatabaseProvider.findPdfReportByReportId(reportId) != null })

        var result: EAnalyzeResult? = null
        val before = syncsDone()
        DossierService.analyseReport(navigation, listOf(DatabaseProvider.findPdfReportByReportId(reportId)!!), false) { result = it }
        assertTrue(Host.waitUntil { result != null && syncsDone() > before }) // the sync the request starts ends first
        assertEquals(EAnalyzeResult.SUCCESS, result)
        val dossierId = DossierDao.getInstance().all.single().dossierId

        Host.backend!!.completeAnalysis(dossierId)
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { DossierDao.getInstance().all.single().state == EDossierState.ANALYZED })
        runLastStartedDownloads()
        assertTrue(Host.waitUntil(20) { DossierDao.getInstance().all.single().let {
            it.downloadState == EDossierDownloadState.DOWNLOADED && File(it.filePath).length() > 0 } })

        val synced = syncsDone()
        SyncUserDataService.startBackgroundSync(navigation) // a later sync leaves the downloaded PDF as it is
        assertTrue(Host.waitUntil { syncsDone() > synced })
        assertEquals(EDossierDownloadState.DOWNLOADED, DossierDao.getInstance().all.single().downloadState)
    }

    /** Runs the DownloadService with the last downloads the sync asked for, as the system would start it (Robolectric doesn't). */
    private fun runLastStartedDownloads() {
        val app = RuntimeEnvironment.getApplication()
        var start: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            if (next.component?.className == DownloadService::class.java.name) start = next
        }
        Robolectric.buildService(DownloadService::class.java, start!!).create().startCommand(0, 1)
    }
}
