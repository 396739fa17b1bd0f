@file:JvmName("EHumanGender_ExtensionsKt")

package de.fendazo.fendazo360.core.extensions.sdk

import com.fendazo.sdk.modules.user.models.EHumanGender

/**
 * @return the capitalized serialized name of the [EHumanGender]
 */
fun EHumanGender.toSerializedName(): String {
    return when (this) {
        EHumanGender.MALE -> mSerializedName.capitalize()
        EHumanGender.FEMALE -> mSerializedName.capitalize()
    }
}
