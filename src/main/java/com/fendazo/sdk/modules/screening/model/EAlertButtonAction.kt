/*
 * The actions an alert button can carry, each tied to the string used in its JSON form.
 */
package com.fendazo.sdk.modules.screening.model

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EAlertButtonAction(override val mSerializedName: String) : ISerializableEnum {

    NONE("none"),
    STARTMEASUREMENT("startMeasurement");

    companion object
}
