/*
 * Enumerates the error codes a post-session response can carry, each constant exposing through
 * mSerializedName its camelCase serialized string.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EPostSessionResponseErrorCode : ISerializableEnum {

    INVALID_LOGIN {
        override val mSerializedName = "invalidLogin"
    },
    TOO_MANY_AUTHENTICATION_FAILURES {
        override val mSerializedName = "tooManyAuthenticationFailures"
    },
    REGISTRATION_NOT_CONFIRMED {
        override val mSerializedName = "registrationNotConfirmed"
    },
    MERGE_REQUIRED {
        override val mSerializedName = "mergeRequired"
    },
    ACCOUNT_DEACTIVATED {
        override val mSerializedName = "accountDeactivated"
    },
    ACCOUNT_REQUIRES_EMAIL {
        override val mSerializedName = "accountRequiresEmail"
    },
    /**
     * Shares the serialized name "emailLinkedToOtherUser" with
     * EPatchUserResponseErrorCode.EMAIL_LINKED_TO_OTHER_USER, though the two are distinct enum
     * types.
     */
    EMAIL_LINKED_TO_OTHER_USER {
        override val mSerializedName = "emailLinkedToOtherUser"
    };
}
