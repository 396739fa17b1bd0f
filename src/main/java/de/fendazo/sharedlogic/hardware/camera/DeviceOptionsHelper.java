/*
 * Translates the app's device option values into the exposure value and string constants expected
 * by the legacy android.hardware.Camera parameters. Exposure is interpolated between the limits
 * the camera reports. Focus and white balance are switched over enum values, with automatic mode
 * as the fallback.
 */
package de.fendazo.sharedlogic.hardware.camera;

import android.hardware.Camera;

import de.fendazo.sharedbase.model.DeviceOptions;

public class DeviceOptionsHelper {


    public static float toExposureCompensation(DeviceOptions options, Camera.Parameters parameters) {
        int minExposure = parameters.getMinExposureCompensation();
        int maxExposure = parameters.getMaxExposureCompensation();
        // map options.getLightCompensation() from [-1, 1] into [low, high]
        // 0.f -> 0.5f * low + 0.5f * high
        // -1.f -> 1.f * low + 0.0f * high
        // 1.f -> 0.0f * low + 1.0f * high
        float sum = (1.f + options.getLightCompensation());
        // With limits of -12 and 12 and a compensation of 0.5, sum is 1.5, highShare is 0.75 and
        // lowShare is 0.25, giving -3 + 9 = 6. The result is neither rounded nor clamped, so input
        // outside [-1, 1] lands outside the limits.
        float highShare = 0.5f * sum;
        float lowShare = 1.0f - highShare;
        return lowShare * minExposure + highShare * maxExposure;
    }

    public static String toFocusModeString(DeviceOptions options) {
        // A null focus mode throws NullPointerException at the switch. Enum values not listed fall
        // through to the automatic default below.
        switch (options.getFocusMode()) {
            case AUTO:
                return Camera.Parameters.FOCUS_MODE_AUTO;
            case CONTINUOUS_VIDEO:
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            case CONTINUOUS_PICTURE:
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            case EDOF:
                return Camera.Parameters.FOCUS_MODE_EDOF;
            case FIXED:
                return Camera.Parameters.FOCUS_MODE_FIXED;
            case INFINITY:
                return Camera.Parameters.FOCUS_MODE_INFINITY;
            case MACRO:
                return Camera.Parameters.FOCUS_MODE_MACRO;
        }
        return Camera.Parameters.FOCUS_MODE_AUTO;
    }

    public static String toWhiteBalanceString(DeviceOptions options) {
        // Follows the same pattern: unlisted values return automatic white balance, and null
        // throws.
        switch (options.getAwbMode()) {
            case AUTO:
                return Camera.Parameters.WHITE_BALANCE_AUTO;
            case CLOUDY_DAYLIGHT:
                return Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT;
            case DAYLIGHT:
                return Camera.Parameters.WHITE_BALANCE_DAYLIGHT;
            case FLUORESCENT:
                return Camera.Parameters.WHITE_BALANCE_FLUORESCENT;
            case INCANDESCENT:
                return Camera.Parameters.WHITE_BALANCE_INCANDESCENT;
            case TWILIGHT:
                return Camera.Parameters.WHITE_BALANCE_TWILIGHT;
            case WARM_FLUORESCENT:
                return Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT;
            case SHADE:
                return Camera.Parameters.WHITE_BALANCE_SHADE;
        }
        return Camera.Parameters.WHITE_BALANCE_AUTO;
    }
}
