package com.fendazo.sdk.modules.payment.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

/**
 * Type of Subscription
 */
enum class ESubscriptionType : ISerializableEnum {
    /** Freemium subscription */
    FREEMIUM {
        override val mSerializedName: String
            get() = "freemium"
    },

    /** Subscription for one year */
    ONEYEAR {
        override val mSerializedName: String
            get() = "oneYear"
    },

    /** Subscription for one month */
    ONEMONTH {
        override val mSerializedName: String
            get() = "oneMonth"
    },

    /** Custom subscription */
    CUSTOM {
        override val mSerializedName: String
            get() = "custom"
    };

    companion object
}
