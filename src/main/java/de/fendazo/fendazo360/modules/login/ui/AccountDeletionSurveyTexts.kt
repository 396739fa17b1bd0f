/*
 * Holds the display strings for the account deletion survey; data class equality compares all five
 * of them.
 */
package de.fendazo.fendazo360.modules.login.ui

internal data class AccountDeletionSurveyTexts(
    val title: String,
    val subtitle: String,
    val userCommentPlaceholder: String,
    val sendAndDeleteButtonTile: String,
    val cancelButtonTitle: String,
)
