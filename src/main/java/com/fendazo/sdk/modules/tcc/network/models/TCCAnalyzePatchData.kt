/*
 * Holds the optional cardiofinder info for a report PATCH body; serialize nests that info's own
 * JSON under the cardiofinderInfo key.
 */
package com.fendazo.sdk.modules.tcc.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.modules.tcc.models.CardiofinderInfoData
import org.json.JSONObject

class TCCAnalyzePatchData(cardiofinderInfo: CardiofinderInfoData? = null) : IJsonSerializable {

    var cardiofinderInfo: CardiofinderInfoData? = cardiofinderInfo
        private set

    /**
     * With no info set, this yields an empty object {} rather than writing a null value for the
     * key.
     */
    override fun serialize(): JSONObject = JSONObject().apply {
        cardiofinderInfo?.let { put("cardiofinderInfo", it.serialize()) }
    }

    companion object {
        private val simpleName = TCCAnalyzePatchData::class.java.simpleName
    }
}
