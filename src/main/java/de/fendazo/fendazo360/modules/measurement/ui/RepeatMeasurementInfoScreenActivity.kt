/*
 * Shows an info screen that asks the user to repeat a measurement and offers one orange button.
 * onCreate records a start time. Both the button and the home action then run
 * finishOrPromptRepeat, which compares the elapsed time with REPEAT_TIMEOUT_MS. Within the limit
 * the screen just finishes. Past it, an alert is shown and the screen finishes with result code
 * 666555.
 */
package de.fendazo.fendazo360.modules.measurement.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.fendazo.heartbeats.R

import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.InfoScreenActivity
import de.fendazo.fendazo360.core.ui.models.LegacyInfoScreenButtonData
import de.fendazo.fendazo360.core.ui.models.LegacyInfoScreenData
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.utils.AppModeUtil
import de.fendazo.fendazo360.core.utils.EAppMode
import de.fendazo.fendazo360.core.wording.models.SyncIds

class RepeatMeasurementInfoScreenActivity : InfoScreenActivity() {

    companion object {

        private val TAG = RepeatMeasurementInfoScreenActivity::class.java.simpleName

        /**
         * Evaluated once, when the companion is first loaded: two minutes in TEST mode and ten
         * minutes otherwise.
         */
        private val REPEAT_TIMEOUT_MS = if (AppModeUtil.getAppMode() === EAppMode.TEST) {
            2 * 60 * 1000L // 2 mins.
        } else {
            10 * 60 * 1000L // 10 mins.
        }

        @JvmStatic
        fun getStartIntent(activity: Activity): Intent {
            // This id must match the string checked in onButtonClicked, or the click falls through
            // to the superclass.
            val repeatButtonData = LegacyInfoScreenButtonData(
                "toRepeatMeasurementId",
                SyncIds.MEASUREMENT_REPEAT_INFO_SCREEN_TO_MEASUREMENT_BUTTON.getLocalizedText(),
                R.color.white_95_TP,
                RoundIconButton.EBackground.ORANGE
            )

            val infoScreenData = LegacyInfoScreenData(
                IconView.EIcon.EXCLAMATION_MARK,
                SyncIds.MEASUREMENT_REPEAT_INFO_SCREEN_HEADLINE_LABEL.getLocalizedText(),
                SyncIds.MEASUREMENT_REPEAT_INFO_SCREEN_MESSAGE_LABEL.getLocalizedText(),
                R.color.lights_orange,
                null,
                null,
                arrayListOf(repeatButtonData)
            )

            // setClass retargets the base intent at this subclass so that its overrides handle
            // clicks and the home action.
            return InfoScreenActivity.createIntent(activity, infoScreenData).apply {
                setClass(activity, RepeatMeasurementInfoScreenActivity::class.java)
            }
        }
    }

    private var startTimeMillis = 0L

    private fun setResultAndFinish() {
        setResult(666555)
        finish()
    }

    private fun finishOrPromptRepeat() {
        // Example with the ten-minute limit: a click after 9 minutes finishes without setting a
        // result (RESULT_CANCELED). A click after 11 minutes shows the alert, and its OK sets
        // 666555.
        if (System.currentTimeMillis() - startTimeMillis <= REPEAT_TIMEOUT_MS)
            finish()
        else
            AlertHelper2.showOkAlert(this,
                SyncIds.MEASUREMENT_REPEAT_ALERT_TIME_IS_OVER_MESSAGE.getLocalizedText()) {
                setResultAndFinish()
            }
    }

    override fun onButtonClicked(id: String) {
        if (id == "toRepeatMeasurementId")
            finishOrPromptRepeat()
        else
            super.onButtonClicked(id)
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Not saved in the Bundle, so recreating the activity restarts the timer.
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            // The first callback always finishes with the result code. The second applies the same
            // timeout check as the button.
            AlertHelper2.showRepeatMeasurementConfirmCloseAndCancelError(
                this,
                { setResultAndFinish() },
                { finishOrPromptRepeat() }
            )

            return true

        } else {
            return super.onOptionsItemSelected(item)
        }
    }
}
