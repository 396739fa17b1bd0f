/*
 * Shows an info screen explaining why registration is asked for, with an info icon, a localized
 * title and a localized text. Because it passes no button list, InfoScreenConfig's default for
 * buttonConfigs applies.
 */
package de.fendazo.fendazo360.modules.registration.ui.infoScreen

import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenIconConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.wording.models.SyncIds

class RegistrationInfoScreenFragment : InfoScreenFragment() {

    /**
     * An initialized property, not a getter, so the localized texts are fetched once, when the
     * fragment instance is created.
     */
    override val screenConfig = InfoScreenConfig(
        iconConfig = InfoScreenIconConfig(IconView.EIcon.INFO),
        titleConfig = InfoScreenTextConfig(
            text = SyncIds.MEASUREMENT_TYPE_INFO_SCREEN_WHY_REGISTRATION_TITLE.localizedText
        ),
        textConfig = InfoScreenTextConfig(
            text = SyncIds.MEASUREMENT_TYPE_INFO_SCREEN_WHY_REGISTRATION_INFO_TEXT.localizedText
        ),
    )
}
