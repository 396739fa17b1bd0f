@file:JvmName("ESubscriptionType_ExtensionsKt")

package de.fendazo.fendazo360.core.extensions.sdk

import com.fendazo.sdk.core.util.identity
import com.fendazo.sdk.modules.payment.models.ESubscriptionType

/**
 * Returns the enum from serialized name
 * @param string the serialized name
 * @return the [ESubscriptionType] if found, null otherwise
 */
fun ESubscriptionType.Companion.fromSerializedName(string: String): ESubscriptionType? {
    return when (string) {
        "PreventicusBeats1M" -> ESubscriptionType.ONEMONTH
        "PreventicusBeats1Y" -> ESubscriptionType.ONEYEAR
        "FendazoBeatsFreemium" -> ESubscriptionType.FREEMIUM
        "FendazoBeatsCustom" -> ESubscriptionType.CUSTOM
        else -> null
    }
}

/**
 * Get the serialized name of the [ESubscriptionType]
 */
fun ESubscriptionType.toSerializedName(): String {
    return when (this) {
        ESubscriptionType.FREEMIUM -> "FendazoBeatsFreemium"
        ESubscriptionType.ONEMONTH -> "PreventicusBeats1M"
        ESubscriptionType.ONEYEAR -> "PreventicusBeats1Y"
        ESubscriptionType.CUSTOM -> "FendazoBeatsCustom"
    }.identity
}
