/*
 * Holds manual capture parameters for a Camera2 session and writes them into
 * CaptureRequest.Builder objects. Exposure values (ISO, exposure and frame duration, aperture) and
 * colour-correction values (gains, transform matrix) sit in Cam2LockValue fields, each handed the
 * builder and the matching CaptureRequest key when applied. The two apply methods switch the
 * matching auto mode off and set aeLocked or awbLocked. restoreAutoExposure and applyAwbMode
 * switch the auto mode back on, release the related values and clear the flag. reset clears every
 * value and both flags without touching any builder.
 */
package de.fendazo.sharedlogic.hardware.camera

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.ColorSpaceTransform
import android.hardware.camera2.params.RggbChannelVector

import androidx.annotation.RequiresApi

@RequiresApi
class DeviceCamera2CaptureState {
    companion object {
        private val TAG = DeviceCamera2CaptureState::class.java.simpleName
    }

    val iso = Cam2LockValue<Int>("iso")
    val exposureDuration = Cam2LockValue<Long>("exposureDuration")
    val frameDuration = Cam2LockValue<Long>("frameDuration")
    val lensAperture = Cam2LockValue<Float>("lensAperture")
    private var aeLocked: Boolean = false

    val gains  =     Cam2LockValue<RggbChannelVector>("gains")
    val transformMatrix =  Cam2LockValue<ColorSpaceTransform>("transformMatrix")
    private var awbLocked: Boolean = false

    val isAeLocked: Boolean get() = aeLocked
    val isAwbLocked: Boolean get() = awbLocked

    /**
     * Only the builder passed in is changed, so a request already built from it keeps its old
     * settings. aeLocked turns true once all four values have been passed, whatever they hold.
     */
    fun applyManualExposure(builder: CaptureRequest.Builder) {
        // set manual parameters (disables auto-exposure)
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)
        frameDuration.applyTo(builder, CaptureRequest.SENSOR_FRAME_DURATION)
        exposureDuration.applyTo(builder, CaptureRequest.SENSOR_EXPOSURE_TIME)

        iso.applyTo(builder, CaptureRequest.SENSOR_SENSITIVITY)
        lensAperture.applyTo(builder, CaptureRequest.LENS_APERTURE)
        aeLocked = true
    }

    /**
     * Color correction mode TRANSFORM_MATRIX makes the device use the supplied gains and
     * transform, and AWB has to be OFF for that mode to take effect.
     */
    fun applyManualColorCorrection(builder: CaptureRequest.Builder) {
        builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_OFF)
        builder.set(CaptureRequest.COLOR_CORRECTION_MODE, CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX)
        gains.applyTo(builder, CaptureRequest.COLOR_CORRECTION_GAINS)
        transformMatrix.applyTo(builder, CaptureRequest.COLOR_CORRECTION_TRANSFORM)
        awbLocked = true
    }

    fun reset() {
        iso.reset()
        exposureDuration.reset()
        frameDuration.reset()
        lensAperture.reset()
        gains.reset()
        transformMatrix.reset()
        aeLocked = false
        awbLocked = false
    }

    /**
     * Undoes applyManualExposure: AE goes back to ON and all four exposure values are released,
     * while the colour-correction values and awbLocked stay as they are.
     */
    fun restoreAutoExposure(builder: CaptureRequest.Builder) {
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
        frameDuration.release()
        exposureDuration.release()
        iso.release()
        lensAperture.release()
        aeLocked = false
    }

    /**
     * awbFlashMode picks the INCANDESCENT preset instead of AUTO. In both cases colour correction
     * returns to FAST and the stored gains and transform are released, which undoes
     * applyManualColorCorrection.
     */
    fun applyAwbMode(builder: CaptureRequest.Builder, awbFlashMode: Boolean) {
        if (awbFlashMode) {
            builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT)
        } else {
            builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO)
        }
        builder.set(CaptureRequest.COLOR_CORRECTION_MODE, CaptureRequest.COLOR_CORRECTION_MODE_FAST)

        gains.release()
        transformMatrix.release()
        awbLocked = false
    }
}
