/*
 * Names the single info value a registration reply may carry, with its serialized string.
 */
package com.fendazo.sdk.modules.registration.users.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class ERegistrationInfo : ISerializableEnum {
    EMAIL_MUST_BE_CONFIRMED {
        override val mSerializedName: String = "emailMustBeConfirmed"
    }
}
