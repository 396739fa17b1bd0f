/*
 * Holds the login screen's display strings, each defaulting to the localized text looked up for
 * its SyncIds entry when an instance is built.
 */
package de.fendazo.fendazo360.modules.login

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Kotlin evaluates default arguments on every construction, so each new instance calls
 * getLocalizedText again for every field not passed explicitly. A passed value replaces that
 * lookup for its field only.
 */
internal data class LoginScreenText(
    val title: String = SyncIds.LOGIN_SCREEN_TITLE_LABEL.getLocalizedText(),
    val loginNameDescription: String = SyncIds.LOGIN_INPUT_LABEL_EMAIL.getLocalizedText(),
    val loginNamePlaceholder: String = SyncIds.LOGIN_INPUT_HINT_EMAIL.getLocalizedText(),
    val passwordDescription: String = SyncIds.LOGIN_INPUT_LABEL_PASSWORD.getLocalizedText(),
    val passwordPlaceholder: String = SyncIds.LOGIN_INPUT_HINT_PASSWORD.getLocalizedText(),
    val passwordResetButton: String = SyncIds.LOGIN_SCREEN_FORGOT_PASSWORD.getLocalizedText(),
    val loginButton: String = SyncIds.LOGIN_SCREEN_LOGIN_BUTTON_LABEL.getLocalizedText(),
    val registerButtonPartOne: String = SyncIds.LOGIN_SCREEN_REGISTER_BUTTON_TEXT_PART_ONE.getLocalizedText(),
    val registerButtonPartTwo: String = SyncIds.LOGIN_SCREEN_REGISTER_BUTTON_TEXT_PART_TWO.getLocalizedText()
)
