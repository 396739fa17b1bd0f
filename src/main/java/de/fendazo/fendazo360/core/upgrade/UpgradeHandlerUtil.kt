/*
 * Runs one-time data migrations when the version stored by AppInformationUtil differs from the
 * version hard-coded in runUpgradeIfNeeded. migrateFromVersion applies each step only when the
 * stored version is older than that step's threshold, then saves the new version so later checks
 * return false. Steps touch shared wording timestamps, disturber counts, PDF report states,
 * reminder ids, third-party consent and leftover files.
 */
package de.fendazo.fendazo360.core.upgrade

import de.fendazo.fendazo360.core.Main
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.thirdpartyhandling.ThirdPartyService
import de.fendazo.fendazo360.core.utils.AppInformationUtil
import de.fendazo.fendazo360.core.utils.FileUtil
import de.fendazo.fendazo360.core.wording.models.getSharedTable
import de.fendazo.fendazo360.modules.disturber.DisturberManager
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.disturber.storage.DisturberStorage
import de.fendazo.fendazo360.modules.report.models.EAppVersion
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState
import de.fendazo.sharedbase.utils.Log
import java.util.UUID

object UpgradeHandlerUtil {
    private val TAG = UpgradeHandlerUtil::class.java.simpleName
    
    private fun migrateFromVersion(fromVersion: AppVersion, toVersion: AppVersion) {
        // The target version must map to an EAppVersion. Otherwise this throws before any step
        // runs or the version is saved, so the upgrade is tried again on the next call.
        if (toVersion.toEAppVersion() == null) {
            throw RuntimeException("Version " + toVersion + " must be implemented in EAppVersion!");
        }

        getSharedTable().resetTimestamps()

        // With no stored version, the call count is reduced modulo 5, so a count of 12 becomes 2.
        if (fromVersion.isEqualTo(AppVersion.DEFAULT_VERSION)) {
            DisturberStorage.getInstance().let {
                val type = DisturberCallType.ANALYZE_BEFORE_REPORT_LIST
                DisturberStorage.getInstance().setCount(type, it.getCount(type, 0) % 5)
            }
        }

        // Each report's state is set from the files on disk: DONE if the file exists, ERROR if
        // not. The !! throws if the query returns null.
        if (fromVersion.isOlderThan(EAppVersion.V1_5.appVersion)) {
            DatabaseProvider.getPdfReportsByDate()!!.forEach {
                val fileExists = FileUtil.fileExists(it.filePath)
                val analyzedFileExists = FileUtil.fileExists(it.analyzedFilePath)
                it.downloadState = if(fileExists) EDownloadState.DONE else EDownloadState.ERROR
                it.analyzedDownloadState = if(analyzedFileExists) EDownloadState.DONE else EDownloadState.ERROR
                DatabaseProvider.savePdfReport(it)
            }
        }

        if (fromVersion.isOlderThan(EAppVersion.V1_6_7.appVersion)) {
            // Only reminders without an id get a random UUID and are saved. Existing ids are kept.
            DatabaseProvider.getAllReminders()?.map {
                if(it.id == null) {
                    it.id = UUID.randomUUID().toString()
                    DatabaseProvider.saveReminder(it)
                }
            }
        }

        if (fromVersion.isOlderThan(EAppVersion.V1_6_15.appVersion)) {
            val hasContract = ScreeningService.hasContract();
            ThirdPartyService.setConsent(hasContract);
        }

        if (fromVersion.isOlderThan(EAppVersion.V1_7_0.appVersion)) {
            // Failures here are logged and swallowed, so the version save and the disturber step
            // below still run.
            try {
                // delete old disclaimer files (if they exists)
                val files = Main.getInstance().applicationContext.filesDir.listFiles()
                if (files == null) {
                    Log.w(TAG, "Try to delete old disclaimer files but could not list files (null).")
                } else {
                    Log.e(TAG, "Starting to delete old disclaimer files.")
                }

                files?.filter { it.name.startsWith("Disclaimer_") }?.forEach {
                    val deleted = it.delete()
                    if(deleted) {
                        Log.e(TAG,"Deleted disclaimer file at: ${it.path}")
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "An exception occurred trying to delete old disclaimer files")
                e.printStackTrace()
            }
        }

        // Once saved, runUpgradeIfNeeded returns false until the hard-coded version changes.
        AppInformationUtil.getInstance().saveUpdateVersion(toVersion)

        // reset disturber if not initial start
        if(fromVersion.major != 0) {
            AppInformationUtil.getInstance().resetDisturber()
        } else {
            DisturberManager.getInstance().scheduleCall(DisturberCallType.INSTALLATION_NOTE_AFTER_APP_START)
        }
    }

    /**
     * Returns true if a migration ran. For example, a stored 1.7.3 against 1.8.0 runs only the
     * unconditional steps, because 1.7.3 is not older than any threshold.
     */
    fun runUpgradeIfNeeded(): Boolean {
        val newVersion = AppVersion("1.8.0")
        val oldVersion = AppInformationUtil.getInstance().updateVersion
        if(newVersion == oldVersion) {
            return false
        }

        migrateFromVersion(oldVersion, newVersion)
        return true
    }
}
