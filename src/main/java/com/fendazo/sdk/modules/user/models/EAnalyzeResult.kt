/*
 * Enumerates the five analysis outcomes; each constant returns its camelCase wire name from
 * mSerializedName, so UNCERTAIN_BAD maps to uncertainBad rather than its Kotlin name.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EAnalyzeResult : ISerializableEnum {
    GOOD {
        override val mSerializedName: String
            get() = "good"
    },
    NEUTRAL {
        override val mSerializedName: String
            get() = "neutral"
    },
    BAD {
        override val mSerializedName: String
            get() = "bad"
    },
    UNCERTAIN {
        override val mSerializedName: String
            get() = "uncertain"
    },
    UNCERTAIN_BAD {
        override val mSerializedName: String
            get() = "uncertainBad"
    };
}
