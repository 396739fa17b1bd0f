/*
 * Holds the confirmation screen's three strings, each defaulting to a SyncIds entry's localized
 * text when an instance is created.
 */
package de.fendazo.fendazo360.modules.login.ui

import de.fendazo.fendazo360.core.wording.models.SyncIds

internal data class AccountDeletionConfirmationTexts(
    val title: String = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_CONFIRMATION_TITLE.localizedText,
    val subtitle: String = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_CONFIRMATION_SUBTITLE.localizedText,
    val closeButtonTitle: String = SyncIds.BUTTON_LABEL_CLOSE.localizedText
)
