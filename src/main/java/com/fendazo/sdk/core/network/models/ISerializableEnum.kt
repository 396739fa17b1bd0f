/*
 * Gives each implementer, such as EmptyResponseErrorCode, a read-only serialized name string.
 */
package com.fendazo.sdk.core.network.models

interface ISerializableEnum {
    val mSerializedName: String
}
