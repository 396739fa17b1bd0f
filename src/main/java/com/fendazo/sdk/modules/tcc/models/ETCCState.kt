/*
 * Names the two TCC states, pending and analyzed, each with the string used for it in serialized
 * form.
 */
package com.fendazo.sdk.modules.tcc.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

/**
 * Is used in [TCCAnalyzeResponseData]
 */
enum class ETCCState(override val mSerializedName: String) : ISerializableEnum {

    PENDING("pending"),

    ANALYZED("analyzed")

}
