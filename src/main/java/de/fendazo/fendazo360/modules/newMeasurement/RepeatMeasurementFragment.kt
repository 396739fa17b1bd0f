package de.fendazo.fendazo360.modules.newMeasurement

import androidx.navigation.fragment.findNavController
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenIconConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService

/**
 * A fragment that is displayed when the user wants to repeat a measurement.
 *
 * This fragment extends [InfoScreenFragment] and provides a screen with configurations for an icon,
 * headline, message, and a button to navigate to a measurement screen.
 */
class RepeatMeasurementFragment : InfoScreenFragment() {
   override val screenConfig = InfoScreenConfig(
      backgroundColorResId = R.color.lights_orange,
      iconConfig = InfoScreenIconConfig(
         icon = IconView.EIcon.EXCLAMATION_MARK
      ),
      titleConfig = InfoScreenTextConfig(
         text = SyncIds.MEASUREMENT_REPEAT_INFO_SCREEN_HEADLINE_LABEL.getLocalizedText()
      ),
      textConfig = InfoScreenTextConfig(
         text = SyncIds.MEASUREMENT_REPEAT_INFO_SCREEN_MESSAGE_LABEL.getLocalizedText()
      ),
      buttonConfigs = listOf(
         InfoScreenButtonConfig(
            buttonId = "repeatButton",
            text = SyncIds.MEASUREMENT_REPEAT_INFO_SCREEN_TO_MEASUREMENT_BUTTON.getLocalizedText(),
            textColorResId = android.R.color.white,
            background = RoundIconButton.EBackground.ORANGE,
            onClick = { onRepeatButtonClicked() },
         )
      )
   )

   /**
    * The time in milliseconds when the fragment was last paused.
    *
    * This value is used to determine the elapsed time between the last pause and the current time
    * when handling the repeat button click event. If
    * the elapsed time is greater than the [repeatTimeoutMillis], an alert is displayed to the user,
    * indicating that the time for repeating the measurement is over.
    */
   private var lastPauseTimeMillis: Long = System.currentTimeMillis()

   override fun onPause() {
      super.onPause()
      lastPauseTimeMillis = System.currentTimeMillis()
   }

   /**
    * Handles the click event of the "repeat" button.
    * If the time since the fragment was last paused is not longer than [repeatTimeoutMillis],
    * the user navigates back to repeat the measurement. Otherwise an alert with a warning is
    * displayed to the user, informing him about this.
    */
   private fun onRepeatButtonClicked() {
      val hasTimeLeft = (System.currentTimeMillis() - lastPauseTimeMillis) <= repeatTimeoutMillis
      if (hasTimeLeft) {
         findNavController().navigateUp()
      } else {
         AlertHelper2.showOkAlert(
            context = requireContext(),
            message = SyncIds.MEASUREMENT_REPEAT_ALERT_TIME_IS_OVER_MESSAGE.getLocalizedText(),
            onOkClickListener = { SyncUserDataService.startBackgroundSync(requireContext()); toNavigationActivity().navigateUp() }
         )
      }
   }
}
