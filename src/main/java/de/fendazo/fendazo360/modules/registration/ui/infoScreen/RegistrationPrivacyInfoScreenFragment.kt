/*
 * Shows a detailed info screen about the hashed email, with an info icon, a localized title and
 * message, and one cyan button identified as okButton. Tapping that button asks the navigation
 * activity to navigate up.
 */
package de.fendazo.fendazo360.modules.registration.ui.infoScreen

import com.fendazo.heartbeats.R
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

class RegistrationPrivacyInfoScreenFragment : InfoScreenFragment() {

    /**
     * Built while the fragment instance is constructed, so the texts are resolved then. The
     * onClick lambda is only stored here and calls toNavigationActivity when the button is tapped.
     */
    override val screenConfig = InfoScreenConfig(
        iconConfig = InfoScreenIconConfig(IconView.EIcon.INFO),
        titleConfig = InfoScreenTextConfig(
            text = SyncIds.REGISTRATION_SCREEN_EMAIL_IS_HASHED_INFO_DETAILED_TITLE.localizedText
        ),
        textConfig = InfoScreenTextConfig(
            text = SyncIds.REGISTRATION_SCREEN_EMAIL_IS_HASHED_INFO_DETAILED_MESSAGE.localizedText
        ),
        buttonConfigs = listOf(
            InfoScreenButtonConfig(
                buttonId = "okButton",
                text = SyncIds.REGISTRATION_SCREEN_EMAIL_IS_HASHED_INFO_DETAILED_BUTTON.localizedText,
                textColorResId = R.color.white_95_TP,
                background = RoundIconButton.EBackground.CYAN,
                onClick = {
                    toNavigationActivity().navigateUp()
                }
            )
        )
    )
}
