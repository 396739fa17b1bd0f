/*
 * Lists the error codes a confirmation-mail call can report, each tied to its serialized string
 * name.
 */
package com.fendazo.sdk.modules.registration.confirmation_mails.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class ERegistrationMailErrorCode(override val mSerializedName: String) : ISerializableEnum {
    EMAIL_LINKED_TO_OTHER_USER("emailLinkedToOtherUser"),
    INVALID_EMAIL("invalidEmail");
}
