/*
 * Configures an Android camera's preview and automatic adjustments on a `Camera.Parameters`
 * object, and records the values it actually applied in a `RealizedCameraOptions`.
 * `selectPreviewSize` picks the supported fps range nearest a 15 or 30 fps target, then a preview
 * size, and also sets torch flash and NV21 format. `setAutoAdjustments` either locks exposure,
 * white balance and focus, or unlocks them and applies the requested exposure compensation, focus
 * and white balance. Unsupported requests fall back to zero or auto, and the fallback is written
 * into `realized`. Changes reach the camera only when the caller passes the object to
 * `Camera.setParameters`.
 */
package de.fendazo.sharedlogic.hardware.camera.util;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import de.fendazo.sharedbase.model.DeviceOptions;
import de.fendazo.sharedbase.model.EAwbMode;
import de.fendazo.sharedbase.model.EFocusMode;
import de.fendazo.sharedbase.model.RealizedCameraOptions;
import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedbase.utils.Range;
import de.fendazo.sharedlogic.hardware.camera.DeviceOptionsHelper;
import de.fendazo.sharedlogic.utils.comparator.CompareCamera1SizesByArea;

import java.util.Collections;
import java.util.List;

public class DeviceCameraParametersHelper {
    private static final String TAG = "DeviceCameraParametersHelper";

    /**
     * True only when both sides reach VGA, e.g. 720x480 passes but 640x360 does not.
     */
    private static boolean isVgaOrLarger(Camera.Size size) {
        return size.width >= 640 && size.height >= 480;
    }

    /**
     * Manhattan distance to 640x480, e.g. 800x600 gives 160+120=280 and 352x288 gives 288+192=480.
     */
    private static int vgaDistance(Camera.Size size) {
        return Math.abs(size.width - 640) + Math.abs(size.height - 480);
    }

    public static Camera.Size selectPreviewSize(Camera.Parameters parameters, DeviceOptions deviceOptions, RealizedCameraOptions realized) {
        // Android fps ranges are scaled by 1000, so 30000 means 30 fps.
        int targetRange = deviceOptions.isUse30Fps() ? 30000 : 15000;
        int[] bestRange = null;
        for (int range[] : parameters.getSupportedPreviewFpsRange()) {
            if (bestRange == null) {
                bestRange = range;
            } else {
                int currMin = bestRange[0];
                int currMax = bestRange[1];

                int newMin = range[0];
                int newMax = range[1];

                // A range scores by the summed distance of both ends to the target. With target
                // 30000, [15000,30000] scores 15000 and [30000,30000] scores 0, so the fixed range
                // wins. On a tie at target 15000, [7500,15000] and [15000,22500] both score 7500,
                // and the second wins because its minimum distance is 0.
                int currMinDist = Math.abs(currMin - targetRange);
                int currMaxDist = Math.abs(currMax - targetRange);

                int newMinDist = Math.abs(newMin - targetRange);
                int newMaxDist = Math.abs(newMax - targetRange);

                // closest range to the target wins; on a tie the closer minimum wins
                if (newMaxDist + newMinDist < currMaxDist + currMinDist) {
                    bestRange = range;
                } else if (newMaxDist + newMinDist == currMaxDist + currMinDist && currMinDist > newMinDist) {
                    bestRange = range;
                }
            }
        }
        // With no supported ranges, the fps range is left as it was and `realized` keeps its
        // previous fps values.
        if (bestRange != null) {
            parameters.setPreviewFpsRange(bestRange[0], bestRange[1]);
            // Integer division truncates, e.g. 7500 becomes 7.
            realized.setMinFPS(bestRange[0] / 1000);
            realized.setMaxFPS(bestRange[1] / 1000);
        }
        Camera.Size bestSize = null;

        if (deviceOptions.isSmallFrame()) {
            // Picks the smallest area; `Collections.min` throws on an empty list.
            bestSize = Collections.min(parameters.getSupportedPreviewSizes(), new CompareCamera1SizesByArea());
        } else {
            // prefer frames of at least 640x480, closest to that size
            for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
                // Replaces the best size when s is closer to VGA, unless best is at least VGA and
                // s is not. For example, best 320x240 (distance 560) yields to 800x600 (280), but
                // best 800x600 keeps its place against 640x360 (120). A sub-VGA best 640x360 also
                // stays against 1920x1080, because 1880 is not closer.
                if (bestSize == null ||
                        (!(isVgaOrLarger(bestSize) && !isVgaOrLarger(s)) && // keep bestSize if it is large enough and s is not
                        vgaDistance(s) < vgaDistance(bestSize))) {
                    bestSize = s;
                }
            }
        }
        realized.setFrameWidth(bestSize.width);
        realized.setFrameHeight(bestSize.height);
        Log.e(TAG, "bestSize: " + bestSize.width + "x" + bestSize.height);

        // The chosen size goes to both `realized` and the parameters, so the reported frame size
        // matches the configured one.
        parameters.setPreviewSize(bestSize.width, bestSize.height);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        parameters.setPreviewFormat(ImageFormat.NV21);
        return bestSize;
    }

    /**
     * When `autoAdjust` is true, exposure and white balance are locked and focus is fixed where
     * supported, and `realized` is not touched. When false, the locks are released and the
     * `deviceOptions` settings are applied.
     */
    public static void setAutoAdjustments(Camera.Parameters params, boolean autoAdjust, DeviceOptions deviceOptions, RealizedCameraOptions realized) {
        if (autoAdjust) {
            Log.e(TAG, "disableAutoAdjustments");
            if (params.isAutoExposureLockSupported()) {
                params.setAutoExposureLock(true);
            } else {
                Log.warn(TAG, "auto exposure lock not supported");
            }
            if (params.isAutoWhiteBalanceLockSupported()) {
                params.setAutoWhiteBalanceLock(true);
            } else {
                Log.warn(TAG, "white balance lock not supported");
            }
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            } else {
                Log.warn(TAG, "focusMode " + Camera.Parameters.FOCUS_MODE_FIXED + " not supported");
            }
        } else {
            Log.e(TAG, "enableAutoAdjustments");
            if (params.isAutoExposureLockSupported()) {
                params.setAutoExposureLock(false);
            }
            if (params.isAutoWhiteBalanceLockSupported()) {
                params.setAutoWhiteBalanceLock(false);
            }
            // Requested values are recorded first; the fallback branches below overwrite them when
            // the device cannot honour a request.
            realized.setLightCompensation(deviceOptions.getLightCompensation());
            realized.setAwbMode(deviceOptions.getAwbMode());
            realized.setFocusMode(deviceOptions.getFocusMode());

            // The cast truncates toward zero, e.g. 2.7 becomes 2 and -1.5 becomes -1.
            int adjustValue = (int) DeviceOptionsHelper.toExposureCompensation(deviceOptions, params);
            Range<Integer> exposureValues = new Range<>(params.getMinExposureCompensation(), params.getMaxExposureCompensation());
            if (exposureValues.contains(adjustValue)) {
                params.setExposureCompensation(adjustValue);
            } else {
                // An out-of-range request is reported as 0 compensation even when 0 itself cannot
                // be set.
                realized.setLightCompensation(0.0f);
                adjustValue = 0;
                // only reset to zero if zero is within the supported range
                if (exposureValues.contains(adjustValue)) {
                    params.setExposureCompensation(adjustValue);
                }
            }
            Log.e(TAG, "setting exposureCompensation to " + adjustValue);

            String focusModeApi = DeviceOptionsHelper.toFocusModeString(deviceOptions);
            List<String> supportedValues = params.getSupportedFocusModes();
            // An unsupported focus mode is reported as AUTO even if auto is also unsupported, in
            // which case the focus mode stays unchanged.
            if (!supportedValues.contains(focusModeApi)) {
                focusModeApi = Camera.Parameters.FOCUS_MODE_AUTO;
                realized.setFocusMode(EFocusMode.AUTO);
                if (supportedValues.contains(focusModeApi)) {
                    params.setFocusMode(focusModeApi);
                }
            } else {
                params.setFocusMode(focusModeApi);
            }
            Log.e(TAG, "setting focusMode to " + focusModeApi);

            String whitebalanceModeApi = DeviceOptionsHelper.toWhiteBalanceString(deviceOptions);
            supportedValues = params.getSupportedWhiteBalance();
            // `getSupportedWhiteBalance` can return null on Android, so null is treated like an
            // unsupported mode.
            if (supportedValues == null || !supportedValues.contains(whitebalanceModeApi)) {
                whitebalanceModeApi = Camera.Parameters.WHITE_BALANCE_AUTO;
                realized.setAwbMode(EAwbMode.AUTO);
                if (supportedValues != null && supportedValues.contains(whitebalanceModeApi)) {
                    params.setWhiteBalance(whitebalanceModeApi);
                }
            } else {
                params.setWhiteBalance(whitebalanceModeApi);
            }
            Log.e(TAG, "setting whitebalanceMode to " + whitebalanceModeApi);
        }
    }


}
