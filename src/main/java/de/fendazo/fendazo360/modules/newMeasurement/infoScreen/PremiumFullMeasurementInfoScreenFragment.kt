/*
 * Gives the base info screen a fixed config for the premium long measurement: an info icon plus
 * localized title and text. It passes no buttons and no background color, so InfoScreenConfig's
 * defaults apply to those.
 */
package de.fendazo.fendazo360.modules.newMeasurement.infoScreen

import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenIconConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.wording.models.SyncIds

class PremiumFullMeasurementInfoScreenFragment : InfoScreenFragment() {
    /**
     * The config is built once, when the fragment is constructed. The localized texts are
     * therefore resolved at that moment, not on each read of screenConfig.
     */
    private val infoScreenConfig = InfoScreenConfig(
        iconConfig = InfoScreenIconConfig(icon = IconView.EIcon.INFO),
        titleConfig = InfoScreenTextConfig(
            text = SyncIds.MEASUREMENT_TYPE_INFO_SCREEN_PREMIUM_LONG_TITLE.getLocalizedText()
        ),
        textConfig = InfoScreenTextConfig(
            text = SyncIds.MEASUREMENT_TYPE_INFO_SCREEN_PREMIUM_LONG_INFO_TEXT.getLocalizedText()
        )
    )

    override val screenConfig get() = infoScreenConfig
}
