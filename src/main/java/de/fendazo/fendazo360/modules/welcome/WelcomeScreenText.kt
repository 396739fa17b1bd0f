/*
 * Holds the register and login button labels, and each defaults to its localized synced wording
 * entry.
 */
package de.fendazo.fendazo360.modules.welcome

import de.fendazo.fendazo360.core.wording.models.SyncIds

data class WelcomeScreenText(
    val registerButtonText: String = SyncIds.WELCOME_SCREEN_REGISTER_BUTTON_TEXT.localizedText,
    val loginButtonText: String = SyncIds.WELCOME_SCREEN_LOGIN_BUTTON_TEXT.localizedText
)
