/*
 * Lists the error codes a registration POST can report, each carrying in mSerializedName the
 * string form it is matched by in JSON.
 */
package com.fendazo.sdk.modules.registration.users.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EPostUsersErrorCode : ISerializableEnum {
    EMAIL_LINKED_TO_OTHER_USER {
        override val mSerializedName: String = "emailLinkedToOtherUser"
    },
    INVALID_PARTNER_ID {
        override val mSerializedName: String = "invalidPartnerId"
    },
    USERNAME_LINKED_TO_OTHER_USER {
        override val mSerializedName: String = "usernameLinkedToOtherUser"
    },
    MERGE_REQUIRED {
        override val mSerializedName: String = "mergeRequired"
    }
}
