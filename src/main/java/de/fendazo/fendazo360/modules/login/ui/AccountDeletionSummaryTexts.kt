/*
 * Holds the localized strings for the account-deletion summary screen. Each omitted argument reads
 * its SyncIds localizedText when an instance is built, so callers can override single strings.
 */
package de.fendazo.fendazo360.modules.login.ui

import de.fendazo.fendazo360.core.wording.models.SyncIds

internal data class AccountDeletionSummaryTexts(
    val title: String = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_SUMMARY_TITLE.localizedText,
    val upperText: String = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_SUMMARY_SUBTITLE.localizedText,
    val lowerText: String = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_SUMMARY_FOOTER.localizedText,
    val deleteAccountButtonTitle: String = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_BUTTON_DELETE_ACCOUNT.localizedText,
    val closeButtonTitle: String = SyncIds.BUTTON_LABEL_CANCEL.localizedText,
)
