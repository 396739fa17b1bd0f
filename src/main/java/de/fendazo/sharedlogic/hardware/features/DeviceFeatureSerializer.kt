/*
 * Gson serializer for the feature interface. A null value, or any feature outside the five listed
 * classes, becomes JSON null. The listed classes are written by a private Gson that keeps only
 * @Expose fields. Because toJsonTree receives no type, Gson uses the runtime class, so fields of
 * the concrete feature class are written.
 */
package de.fendazo.sharedlogic.hardware.features

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.fendazo.sharedlogic.hardware.features.camera2.features.BooleanToggleDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.OptionsDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.RangeDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.ToggleDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.ValueDeviceFeature
import java.lang.reflect.Type

class DeviceFeatureSerializer: JsonSerializer<IDeviceFeature<*>> {
    companion object {
        private val tag = DeviceFeatureSerializer::class.java.simpleName
    }

    private val gson = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .create()

    override fun serialize(src: IDeviceFeature<*>?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        if (src == null)
            return JsonNull.INSTANCE
        // All five branches do the same thing; the checks only decide which classes are written
        // rather than turned into null.
        if (src is OptionsDeviceFeature<*>) {
            return gson.toJsonTree(src)
        } else if (src is BooleanToggleDeviceFeature<*>) {
            return gson.toJsonTree(src)
        } else if (src is ToggleDeviceFeature<*>) {
            return gson.toJsonTree(src)
        } else if (src is RangeDeviceFeature<*>) {
            return gson.toJsonTree(src)
        } else if (src is ValueDeviceFeature<*>) {
            return gson.toJsonTree(src)
        }

        return JsonNull.INSTANCE
    }
}
