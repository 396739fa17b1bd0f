/*
 * Lists the single error code a registration-validation call can report, with its serialized name.
 */
package com.fendazo.sdk.modules.registration.registration_validation.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EPostRegistrationValidationErrorCode(override val mSerializedName: String) : ISerializableEnum {
    INVALID_PARTNER_ID("invalidPartnerId")
}
