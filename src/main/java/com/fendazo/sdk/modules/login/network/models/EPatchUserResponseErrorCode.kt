/*
 * Enumerates the error codes a patch-user response can carry, each constant giving through
 * mSerializedName the camelCase string used for it in serialized data. The codes cover partner-ID
 * and email problems, the five session-invalid codes also found in EGetUserResponseErrorCode, and
 * a final sharing code.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EPatchUserResponseErrorCode : ISerializableEnum {

    /**
     * Also present, with the same serialized name, in EPostSessionResponseErrorCode.
     */
    EMAIL_LINKED_TO_OTHER_USER {
        override val mSerializedName = "emailLinkedToOtherUser"
    },
    ENROLLMENT_REQUIRED {
        override val mSerializedName = "enrollmentRequired"
    },
    PARTNER_ID_CANT_BE_REDEEMED {
        override val mSerializedName = "partnerIdCantBeRedeemed"
    },
    PARTNER_ID_REQUIRES_EMAIL {
        override val mSerializedName = "partnerIdRequiresEmail"
    },
    INVALID_EMAIL {
        override val mSerializedName = "invalidEmail"
    },
    INVALID_PARTNER_ID {
        override val mSerializedName = "invalidPartnerId"
    },
    PARTNER_ID_CONFLICTING_WITH_CURRENT_PROGRAM {
        override val mSerializedName = "partnerIdConflictingWithCurrentProgram"
    },
    DEACTIVATE_SCREENING_REQUIRES_EMAIL {
        override val mSerializedName = "deactivateScreeningRequiresEmail"
    },
    PATCH_HAS_CONSEQUENCES {
        override val mSerializedName = "patchHasConsequences"
    },
    PARTNER_ID_REQUIRES_NEW_ACCOUNT {
        override val mSerializedName = "partnerIdRequiresNewAccount"
    },
    /**
     * These five carry the same serialized names as the matching constants in
     * EGetUserResponseErrorCode, but they belong to a separate enum type, so a value of one cannot
     * be passed where the other is expected.
     */
    SESSION_INVALID_DUE_TO_PASSWORD_CHANGE {
        override val mSerializedName = "sessionInvalidDueToPasswordChange"
    },
    SESSION_INVALID_DUE_TO_ALREADY_LOGGED_IN {
        override val mSerializedName = "sessionInvalidDueToAlreadyLoggedIn"
    },
    SESSION_INVALID_DUE_TO_REGISTRATION_NOT_CONFIRMED {
        override val mSerializedName = "sessionInvalidDueToRegistrationNotConfirmed"
    },
    SESSION_AND_LOGIN_INVALID_DUE_TO_SCREENING_FINISHED {
        override val mSerializedName = "sessionAndLoginInvalidDueToScreeningFinished"
    },
    SESSION_INVALID_DUE_TO_MISSING_EMAIL_AFTER_FINISHED_SCREENING {
        override val mSerializedName = "sessionInvalidDueToMissingEmailAfterFinishedScreening"
    },
    SHARING_FROM_PARTNER_ID_ALREADY_REDEEMED {
        override val mSerializedName = "sharingFromPartnerIdAlreadyRedeemed"
    };

}
