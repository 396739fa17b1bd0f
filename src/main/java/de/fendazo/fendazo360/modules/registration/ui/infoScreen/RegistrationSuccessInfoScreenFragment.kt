/*
 * Confirms a successful registration and offers a single OK button that continues navigation from
 * the stored success result. The result comes from the fragment arguments under
 * argRegistrationSuccessResult, so whoever creates this fragment must put it there. It is read
 * only when the button is tapped. navigateFromRegistrationResult then chooses between the web
 * view, the disturber screen and navigating up.
 */
package de.fendazo.fendazo360.modules.registration.ui.infoScreen

import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenFragment
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenIconConfig
import de.fendazo.fendazo360.core.ui.infoScreen.InfoScreenTextConfig
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.registration.RegistrationService
import de.fendazo.fendazo360.modules.registration.ui.extentions.navigateFromRegistrationResult

class RegistrationSuccessInfoScreenFragment : InfoScreenFragment() {

    /**
     * A getter that reads the bundle on every access. requireArguments throws when no arguments
     * are set, and the cast throws when the key is missing, because a null cannot be cast to this
     * non-null type.
     */
    private val successResult: RegistrationService.ERegistrationResult.SUCCESS
        get() = requireArguments().getSerializable("argRegistrationSuccessResult")
                as RegistrationService.ERegistrationResult.SUCCESS

    override val screenConfig = InfoScreenConfig(
        iconConfig = InfoScreenIconConfig(IconView.EIcon.INFO),
        titleConfig = InfoScreenTextConfig(
            text = SyncIds.REGISTRATION_WITH_EMAIL_SUCCESS_TITLE.localizedText
        ),
        textConfig = InfoScreenTextConfig(
            text = SyncIds.REGISTRATION_WITH_EMAIL_SUCCESS_MESSAGE.localizedText
        ),
        buttonConfigs = listOf(
            InfoScreenButtonConfig(
                buttonId = "okButton",
                text = SyncIds.ALERT_BUTTON_OK.localizedText,
                textColorResId = R.color.white_95_TP,
                background = RoundIconButton.EBackground.CYAN,
                onClick = {
                    navigateFromRegistrationResult(successResult)
                }
            )
        )
    )

    companion object
}
