/*
 * Holds one device's name, a string info map and its feature list. toString prints them as pretty
 * JSON with only @Expose fields, writing each feature through DeviceFeatureSerializer. Two
 * instances are equal whenever their device names match, whatever their info or features.
 */
package de.fendazo.sharedlogic.hardware.features

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeviceFeatures(
    @Expose
    @SerializedName("deviceName")
    val mDeviceName: String,
) {
    companion object

    @Expose
    @SerializedName("info")
    val mInfo = mutableMapOf<String, String>()

    @Expose
    @SerializedName("featureSet")
    val mFeatures = arrayListOf<IDeviceFeature<*>>()

    fun addFeature(feature: IDeviceFeature<*>) {
        mFeatures.add(feature)
    }

    /**
     * Returns the value that was stored under the key before, or null if there was none.
     */
    fun putInfo(info: Pair<String, String>): String? {
        return this.mInfo.put(info.first, info.second)
    }

    override fun toString(): String {
        return GsonBuilder()
            .registerTypeAdapter(IDeviceFeature::class.java, DeviceFeatureSerializer())
            .excludeFieldsWithoutExposeAnnotation()
            .setPrettyPrinting()
            .create()
            .toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceFeatures) return false

        if (mDeviceName != other.mDeviceName) return false

        return true
    }

    override fun hashCode(): Int {
        return mDeviceName.hashCode()
    }
}
