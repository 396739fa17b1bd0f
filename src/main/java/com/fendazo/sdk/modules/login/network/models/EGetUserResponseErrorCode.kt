/*
 * Lists the error codes a get-user response can carry, each constant supplying through
 * mSerializedName the camelCase string that stands for it in serialized data, for example
 * SESSION_INVALID pairs with "sessionInvalid".
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EGetUserResponseErrorCode : ISerializableEnum {

    /**
     * The literal is the only place the wire spelling lives, so renaming a constant leaves its
     * serialized value unchanged, while editing the literal changes it.
     */
    SESSION_INVALID {
        override val mSerializedName = "sessionInvalid"
    },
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
    };
}
