/*
 * Defines the two consumable kinds, each giving its own serialized string through
 * ISerializableEnum instead of its constant name.
 */
package com.fendazo.sdk.modules.payment.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

/**
 * Type of Consumable
 */
enum class EConsumableType : ISerializableEnum {
    /** Analyze a report */
    REPORTANALYZE {
        // The serialized value is camel case, so it does not match the constant name
        // REPORTANALYZE.
        override val mSerializedName: String
            get() = "reportAnalyze"
    },

    /** Patient dossier */
    DOSSIER {
        override val mSerializedName: String
            get() = "dossier"
    };
}
