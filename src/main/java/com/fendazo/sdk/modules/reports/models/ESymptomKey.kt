/*
 * Lists the symptom choices a report can carry, each paired with the exact string used for it in
 * JSON.
 */
package com.fendazo.sdk.modules.reports.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class ESymptomKey(override val mSerializedName: String) : ISerializableEnum {
    OK("ok"),
    STRESSED("stressed"),
    HEARTSTUMBLE("heartStumble"),
    DIZZY("dizzy"),
    DYSPNEA("dyspnea"),
    CHESTPAIN("chestPain");

    companion object
}
