/*
 * An enum with no constants, so no value of it can exist; it redeclares the inherited
 * mSerializedName as abstract.
 */
package com.fendazo.sdk.core.network.models

enum class EmptyResponseErrorCode : ISerializableEnum {
    ;

    abstract override val mSerializedName: String
}
