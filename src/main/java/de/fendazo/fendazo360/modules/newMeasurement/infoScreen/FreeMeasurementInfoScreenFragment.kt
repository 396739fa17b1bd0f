/*
 * Builds the info screen for the free short measurement: a turquoise background, an info icon,
 * localized title and body text, and two buttons. The first button starts a free short measurement
 * through the blacklist-checking start. The second button opens the product choice screen. The
 * fragment hands all of this to its InfoScreenFragment base by overriding screenConfig.
 */
package de.fendazo.fendazo360.modules.newMeasurement.infoScreen

import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenIconConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.newMeasurement.extensions.startMeasurementWithBlacklistCheck
import de.fendazo.fendazo360.modules.payment.ui.ProductChoiceFragment

class FreeMeasurementInfoScreenFragment : InfoScreenFragment() {
    /**
     * This is the click handler of the first button, "toMeasurementButton". It asks the navigation
     * activity to start a measurement of type FREE_SHORT_MEASUREMENT, going through
     * startMeasurementWithBlacklistCheck rather than starting it directly.
     */
    private fun navigateToMeasurement() =
        toNavigationActivity().startMeasurementWithBlacklistCheck(EMeasurementType.FREE_SHORT_MEASUREMENT)

    /**
     * This is the click handler of the second button, "toFullVersionId". It navigates to a new
     * ProductChoiceFragment, created with true, and passes DashboardFragment's class to navigateTo
     * as the second argument.
     */
    private fun navigateToProductChoiceScreen() =
        toNavigationActivity().navigateTo(ProductChoiceFragment.newInstance(true), DashboardFragment::class.java)

    /**
     * As a getter, this creates a new InfoScreenConfig on every read, so the localized texts are
     * fetched again each time. Button order in the list is measurement first, full version second.
     * The button handlers are function references bound to this fragment instance.
     */
    override val screenConfig get() = InfoScreenConfig(
        backgroundColorResId = R.color.main_turqoise,
        iconConfig = InfoScreenIconConfig(icon = IconView.EIcon.INFO),
        titleConfig = InfoScreenTextConfig(
            text = SyncIds.MEASUREMENT_TYPE_INFO_SCREEN_FREEMIUM_SHORT_TITLE.getLocalizedText()
        ),
        textConfig = InfoScreenTextConfig(
            text = SyncIds.MEASUREMENT_TYPE_INFO_SCREEN_FREEMIUM_SHORT_INFO_TEXT.getLocalizedText()
        ),
        buttonConfigs = listOf(
            InfoScreenButtonConfig(
                buttonId = "toMeasurementButton",
                text = SyncIds.MEASUREMENT_FREE_INFO_SCREEN_TO_MEASUREMENT_BUTTON.getLocalizedText(),
                textColorResId = R.color.white_95_TP,
                background = RoundIconButton.EBackground.CYAN,
                onClick = ::navigateToMeasurement,
            ),
            InfoScreenButtonConfig(
                buttonId = "toFullVersionId",
                text = SyncIds.MEASUREMENT_FREE_INFO_SCREEN_TO_FULL_VERSION_BUTTON.getLocalizedText(),
                textColorResId = R.color.white_95_TP,
                background = RoundIconButton.EBackground.CYAN_DARK,
                onClick = ::navigateToProductChoiceScreen,
            )
        )
    )
}
