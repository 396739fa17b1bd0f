/*
 * Holds the strings the voucher screen shows, each defaulting to the localized text of a SyncIds
 * entry, so any field can be overridden by name when an instance is built.
 */
package de.fendazo.fendazo360.modules.voucher.ui

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Kotlin evaluates each default when an instance is created without that argument, so the wording
 * is read at construction time; copy() keeps the strings already captured rather than reading them
 * again.
 */
data class VoucherFragmentText(
	val title: String = SyncIds.REGISTRATION_SCREEN_VOUCHER_TITLE_LABEL.localizedText,
	val partnerIdInfoText: String = SyncIds.REGISTRATION_SCREEN_TEXT_PARTNER_ID_INFO.localizedText,

	val getVoucherText: String = SyncIds.REGISTRATION_SCREEN_GET_VOUCHER_TEXT.localizedText,
	val url: String = SyncIds.REGISTRATION_SCREEN_GET_VOUCHER_URL.localizedText,

	val descriptionInputField: String = SyncIds.REGISTRATION_SCREEN_VOUCHER_INPUT_FIELD_DESCRIPTION.localizedText,

	val placeHolderPartnerId: String = SyncIds.REGISTRATION_SCREEN_PLACEHOLDER_PARTNER_ID.localizedText,
	val partnerCanNotBeEmptyAlertMessage: String = SyncIds.REGISTRATION_ALERT_MESSAGE_PARTNER_CAN_NOT_BE_EMPTY.localizedText,
	val invalidPartnerIdAlertMessage: String = SyncIds.REGISTRATION_VALIDATION_ALERT_MESSAGE_INVALID_PARTNER_ID.localizedText,
	val continueRegistrationButtonLabel: String = SyncIds.REGISTRATION_SCREEN_BUTTON_LABEL_CONTINUE_REGISTRATION.localizedText,
	val continueRegistrationWithoutPartnerIdButtonLabel: String = SyncIds.REGISTRATION_SCREEN_BUTTON_LABEL_CONTINUE_REGISTRATION_WITHOUT_PARTNERID.localizedText
)
