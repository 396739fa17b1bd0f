/*
 * Runs one-time start-up work, keeping a first-run flag in the private "bootingFendazo"
 * SharedPreferences. processBootup registers the three-week reminder only while that flag is
 * missing or true, then stores false so later boots skip it. upgrade separately hands off to
 * UpgradeHandlerUtil.
 */
package de.fendazo.fendazo360.core.service

import android.content.Context

import androidx.core.content.edit

import de.fendazo.fendazo360.core.upgrade.UpgradeHandlerUtil
import de.fendazo.fendazo360.modules.reminder.utils.ReminderUtils
import de.fendazo.sharedlogic.FendazoApplication

object BootupProcessor {

    private val TAG = BootupProcessor::class.java.simpleName
    private val FIRST_RUN_KEY = TAG + "FIRSTRUN"

    private fun isFirstRun(): Boolean {
        // The default of true makes a fresh install, with no stored key, count as a first run.
        return FendazoApplication.getAppContext()
            .getSharedPreferences("bootingFendazo", Context.MODE_PRIVATE)
            .getBoolean(FIRST_RUN_KEY, true)
    }

    private fun setFirstRun(firstRun: Boolean) {
        FendazoApplication.getAppContext().getSharedPreferences("bootingFendazo", Context.MODE_PRIVATE)
            .edit {
                putBoolean(FIRST_RUN_KEY, firstRun)
            }
    }

    fun upgrade() {
        UpgradeHandlerUtil.runUpgradeIfNeeded()
    }

    fun processBootup() {
        if(isFirstRun()) {
            ReminderUtils.registerThreeWeekReminder()
            // The flag is cleared only after registration returns, so if registration throws, the
            // next boot tries again.
            setFirstRun(false)
        }
    }
}
