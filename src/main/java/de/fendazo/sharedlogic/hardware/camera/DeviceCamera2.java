package de.fendazo.sharedlogic.hardware.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.Size;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import de.fendazo.sharedbase.model.ImageInformation;
import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue;
import de.fendazo.sharedlogic.R;
import de.fendazo.sharedlogic.calculations.postprocessing.PostProcessor;
import de.fendazo.sharedlogic.hardware.Device;
import de.fendazo.sharedlogic.hardware.DeviceError;
import de.fendazo.sharedlogic.hardware.features.DeviceFeatures;
import de.fendazo.sharedlogic.hardware.features.IDeviceFeature;
import de.fendazo.sharedlogic.hardware.features.camera2.Camera2FeatureScanner;
import de.fendazo.sharedlogic.hardware.features.camera2.features.Camera2DeviceFeature;
import de.fendazo.sharedlogic.hardware.features.camera2.features.OptionsDeviceFeature;
import de.fendazo.sharedlogic.hardware.features.camera2.features.ToggleDeviceFeature;

/**
 * Camera2 twin of {@link DeviceCamera}: frames of the {@link Camera2Wrapper} go through the {@link Camera2Processor}
 * and the {@link PostProcessor}; the scanned and requested {@link DeviceFeatures} set the capture request, for the
 * no-signal and the ready (finger on the lens) state.
 */
public class DeviceCamera2 extends Device implements Camera2Wrapper.Camera2WrapperListener {

    public static final int IMAGE_FORMAT = ImageFormat.YUV_420_888;

    private static final String logTag = DeviceCamera2.class.getSimpleName();

    private final Camera2Wrapper wrapper;
    private final Camera2Processor processor;
    private final DeviceCamera2CaptureState captureState = new DeviceCamera2CaptureState();
    private PostProcessor postProcessor;
    private DeviceFeatures deviceFeatures;
    private ImageView previewView;
    private CaptureRequest.Builder builder;
    private Size size = new Size(176, 144);
    private volatile boolean running = false;

    public DeviceCamera2(Context context) {
        super(context);
        wrapper = new Camera2Wrapper(context);
        wrapper.setListener(this);
        processor = new Camera2Processor(context);
    }

    public void setDeviceFeatures(DeviceFeatures deviceFeatures) {
        this.deviceFeatures = deviceFeatures;
    }

    public void setPreviewView(ImageView previewView) {
        this.previewView = previewView;
    }

    @Override
    public String getName() {
        return "Camera2";
    }

    @Override
    public ConcurrentLinkedRingQueue<Integer> getBuffer() {
        return postProcessor == null ? null : postProcessor.getHeartRateQueue();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void resetPostProcessor() {
        if (postProcessor != null) {
            postProcessor.reset();
        }
    }

    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        String cameraId = "0";
        if (deviceFeatures != null) {
            String id = deviceFeatures.getMInfo().get(Camera2FeatureScanner.INSTANCE.getCameraIdName());
            if (id != null) {
                cameraId = id;
            }
            for (IDeviceFeature<?> feature : deviceFeatures.getMFeatures()) {
                if (feature instanceof OptionsDeviceFeature && ((OptionsDeviceFeature<?>) feature).getSelectedValue() instanceof Size) {
                    size = (Size) ((OptionsDeviceFeature<?>) feature).getSelectedValue();
                }
            }
        }
        postProcessor = new PostProcessor(150, 1L, null);
        postProcessor.resume();
        if (!wrapper.openCamera(cameraId, size.getWidth(), size.getHeight()) && listener != null) {
            listener.onError(new DeviceError("Unable to open camera " + cameraId));
        }
    }

    @Override
    public void release() {
        wrapper.closeCamera();
        processor.release();
        if (postProcessor != null) {
            postProcessor.pause();
        }
    }

    @Override
    public void onConfigured(@NonNull CaptureRequest.Builder builder, @NonNull Handler backgroundHandler) {
        this.builder = builder;
        processor.prepare(size.getWidth(), size.getHeight(), 0, wrapper.getSensorOrientation(), true);
        captureState.reset();
        applyFeatures(false);
        running = true;
        startAddons();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onCaptureResult(@NonNull CaptureResult result) {
        captureState.getIso().update(result.get(CaptureResult.SENSOR_SENSITIVITY));
        captureState.getExposureDuration().update(result.get(CaptureResult.SENSOR_EXPOSURE_TIME));
        captureState.getFrameDuration().update(result.get(CaptureResult.SENSOR_FRAME_DURATION));
        captureState.getLensAperture().update(result.get(CaptureResult.LENS_APERTURE));
        captureState.getGains().update(result.get(CaptureResult.COLOR_CORRECTION_GAINS));
        captureState.getTransformMatrix().update(result.get(CaptureResult.COLOR_CORRECTION_TRANSFORM));
    }

    @Override
    public void onImage(@NonNull Image image) {
        long time = System.currentTimeMillis();
        int[] pixels = processor.processImage(image, new ImageInformation(), recorder, time);
        postProcessor.processFrame(pixels, time, 0x7, processor.getScaledWidth(), processor.getScaledHeight())
                .subscribe(result -> {
                    if (result.isFingerStateChanged() && running) {
                        applyFeatures(result.isFingerOnLens());
                    }
                    dispatchResult(result);
                });
        if (previewView != null && processor.getBitmap() != null) {
            previewView.post(() -> previewView.setImageBitmap(processor.getBitmap()));
        }
    }

    @Override
    public void onClosed() {
        running = false;
        stopAddons();
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onError(@NonNull Camera2Wrapper.Error error) {
        Log.error(logTag, "camera error " + error);
        if (listener != null) {
            listener.onError(new DeviceError(error.name()));
        }
    }

    /**
     * Sets the requested features on the repeating request; while ready the app-side AE/AWB locks hold the last
     * captured values if their toggles are requested.
     */
    private void applyFeatures(boolean ready) {
        if (builder == null) {
            return;
        }
        if (deviceFeatures != null) {
            for (IDeviceFeature<?> feature : deviceFeatures.getMFeatures()) {
                if (feature instanceof Camera2DeviceFeature) {
                    ((Camera2DeviceFeature<?>) feature).applyTo(builder, ready);
                }
            }
        }
        if (ready && isToggled(R.string.toggle_ae_on)) {
            captureState.applyManualExposure(builder);
        } else if (captureState.isAeLocked()) {
            captureState.restoreAutoExposure(builder);
        }
        if (ready && isToggled(R.string.toggle_awb_on)) {
            captureState.applyManualColorCorrection(builder);
        } else if (captureState.isAwbLocked()) {
            captureState.applyAwbMode(builder, isToggled(R.string.toggle_awb_off));
        }
        wrapper.startRepeatingRequest(builder);
    }

    private boolean isToggled(int nameRes) {
        if (deviceFeatures == null) {
            return false;
        }
        String name = context.getString(nameRes);
        for (IDeviceFeature<?> feature : deviceFeatures.getMFeatures()) {
            if (feature instanceof ToggleDeviceFeature && feature.getName().equals(name)) {
                return Boolean.TRUE.equals(((ToggleDeviceFeature<?>) feature).isToggled(true));
            }
        }
        return false;
    }
}
