/*
 * Error codes for a user-deletion reply; the single constant serializes as specialCareConflict.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class DeleteUserErrorCode : ISerializableEnum {

    SpecialCareConflict {
        override val mSerializedName = "specialCareConflict"
    }
}
