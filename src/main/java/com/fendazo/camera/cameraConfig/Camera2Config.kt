/*
 * Holds one serializable camera setup (target resolution, custom locks and an ordered list of
 * per-key capture request settings) and compares instances by value across all three.
 */
package com.fendazo.camera.cameraConfig

import kotlinx.serialization.Serializable

@Serializable
class Camera2Config(
    val targetResolution: Resolution,
    val customLocks: CustomLocks,
    val captureRequestConfig: List<CaptureRequestKeyConfig>
) {
    override fun toString(): String =
        "Camera2Config(targetResolution=$targetResolution, customLocks=$customLocks, captureRequestConfig=$captureRequestConfig)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Camera2Config) return false

        if (targetResolution != other.targetResolution) return false
        if (customLocks != other.customLocks) return false
        if (captureRequestConfig != other.captureRequestConfig) return false

        return true
    }

    /**
     * Mixes in the same three fields that equals compares, multiplying the running value by 31 at
     * each step, so hashing stays in step with equality. Both the list's hash and its equality
     * depend on element order, so the same settings in another order make a different config.
     */
    override fun hashCode(): Int {
        var result = targetResolution.hashCode()
        result = 31 * result + customLocks.hashCode()
        result = 31 * result + captureRequestConfig.hashCode()
        return result
    }
}
