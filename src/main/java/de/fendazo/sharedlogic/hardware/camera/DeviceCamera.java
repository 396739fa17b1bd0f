/*
 * Runs the back camera through the legacy android.hardware.Camera API as a measuring device.
 * start() posts setup to a dedicated HandlerThread, which opens the camera, allocates preview
 * buffers and links a Camera2Processor, a PostProcessor and a DeviceCameraCallback, and the caller
 * blocks until that work clears starting. Each processed result reaches resultListener, which
 * posts a parameter change to the camera thread when the finger state changes and then forwards
 * the result through dispatchResult. release() posts teardown to the same handler and blocks until
 * stopped is set. The volatile flags are shared between the calling thread and the camera thread,
 * and every wait on lock is paired with a notify from a posted runnable.
 */
package de.fendazo.sharedlogic.hardware.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import de.fendazo.sharedbase.model.DeviceOptions;
import de.fendazo.sharedbase.model.RealizedCameraOptions;
import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue;
import de.fendazo.sharedlogic.calculations.postprocessing.CameraPostProcessingResult;
import de.fendazo.sharedlogic.calculations.postprocessing.PostProcessor;
import de.fendazo.sharedlogic.hardware.Device;
import de.fendazo.sharedlogic.hardware.DeviceError;
import de.fendazo.sharedlogic.hardware.camera.util.DeviceCameraCallback;
import de.fendazo.sharedlogic.hardware.camera.util.DeviceCameraParametersHelper;
import de.fendazo.sharedlogic.utils.camera.FlashLightPositionMapper;

import java.io.IOException;

public class DeviceCamera extends Device {

    private static final String logTag = DeviceCamera.class.getSimpleName();

    /**
     * Monitor used only for the start()/release() handshake: callers wait on it, and the camera
     * thread notifies it after changing starting or stopped.
     */
    private final Object lock = new Object();
    public ImageView previewView;
    private Camera camera;
    private Camera.CameraInfo cameraInfo;
    private int cameraId;
    private DeviceCameraCallback callback;
    private PostProcessor postProcessor;
    /**
     * Offscreen texture passed to setPreviewTexture so the preview can run without a visible
     * surface, while frames arrive through the callback buffers.
     */
    private SurfaceTexture dummyTexture = new SurfaceTexture(10);
    /**
     * Bound to cameraThread's looper, so setup, parameter changes and teardown all run one after
     * another on that thread.
     */
    private Handler handler;
    private HandlerThread cameraThread;
    private Camera2Processor processor;
    private DeviceOptions options;
    private Camera.Size previewSize;
    private RealizedCameraOptions realizedOptions;
    /**
     * Set just before startPreview and cleared at the start of teardown, so results that arrive
     * while stopping no longer change parameters.
     */
    private volatile boolean running = false;
    private volatile boolean starting;
    private volatile boolean stopped = false;
    private volatile boolean stopRequested = false;

    /**
     * Only logs the error code and does not stop or restart the camera.
     */
    private final Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        @Override
        public void onError(int error, Camera camera) {
            Log.error(logTag, "Error occured with code: " + error);
        }
    };

    /**
     * Scans camera indices in order and opens the first back-facing camera. For example, with 0
     * front and 1 back it opens index 1 and stores it in camera and cameraId. It throws when there
     * is none, which start() turns into a DeviceError.
     */
    @NonNull
    private Camera.CameraInfo openBackCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera = Camera.open(i);
                cameraId = i;
                return info;
            }
        }
        throw new IllegalStateException("No camera facing back available.");
    }

    /**
     * The parameter change is posted to the camera thread so it never races with teardown there,
     * while dispatchResult runs straight away on whichever thread delivered the result.
     */
    private final DeviceCameraCallback.DeviceCameraCallbackResultListener resultListener = new DeviceCameraCallback.DeviceCameraCallbackResultListener() {
        @Override
        public void onResult(final CameraPostProcessingResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // check if stop already requested
                    if (result.isFingerStateChanged() && !stopped && running && !stopRequested) {
                        // react on a change in finger state and adjust camera
                        applyParameters(camera.getParameters(), result.isFingerOnLens());
                    }
                }
            });

            dispatchResult(result);
        }
    };

    public DeviceCamera(Context context) {
        super(context);
    }

    /**
     * The helper chooses the adjustments for the finger state, and setParameters pushes them to
     * the open camera, so camera must be non-null here.
     */
    private void applyParameters(Camera.Parameters parameters, boolean fingerOnLens) {
        DeviceCameraParametersHelper.setAutoAdjustments(parameters, fingerOnLens, options, realizedOptions);
        camera.setParameters(parameters);
    }

    /**
     * Created lazily so getOptions() always returns an object, even when setOptions was never
     * called.
     */
    public DeviceOptions getOptions() {
        if (options == null) {
            options = new DeviceOptions();
        }

        return options;
    }

    @Override
    public ConcurrentLinkedRingQueue<Integer> getBuffer() {
        // Null until a start() has built the post processor.
        if (postProcessor == null) {
            return null;
        }

        return postProcessor.getHeartRateQueue();
    }

    public void setOptions(DeviceOptions options) {
        this.options = options;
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

    /**
     * Synchronized so overlapping start() calls run one at a time. When a camera is already open
     * it only clears starting and returns without waiting.
     */
    @Override
    public synchronized void start() {
        starting = true;
        Log.trace(logTag, "startMonitoring", new Throwable());
        stopRequested = false;

        if (camera == null) {
            stopped = false;
            if (cameraThread != null) {
                // A leftover thread from an earlier run is quit before a new one replaces it and
                // its handler.
                cameraThread.quitSafely();
            }
            cameraThread = new HandlerThread("CAMERA_THREAD_NAME");
            cameraThread.start();
            handler = new Handler(cameraThread.getLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        cameraInfo = openBackCamera();
                    } catch (Exception e) {
                        android.util.Log.e(logTag, android.util.Log.getStackTraceString(e));
                        // On failure starting is cleared and lock notified, so the blocked start()
                        // caller returns instead of waiting.
                        if (listener != null) {
                            listener.onError(new DeviceError(e.getMessage()));
                        }
                        starting = false;
                        synchronized (lock) {
                            lock.notify();
                        }
                        return;
                    }

                    realizedOptions = new RealizedCameraOptions();
                    Camera.Parameters parameters = camera.getParameters();
                    previewSize = DeviceCameraParametersHelper.selectPreviewSize(parameters, options, realizedOptions);
                    applyParameters(parameters, false);

                    int format = parameters.getPreviewFormat();

                    // Bytes per frame are width × height × bits per pixel / 8. For example,
                    // 640×480 at 12 bits per pixel gives 640·480·12/8 = 460800 bytes.
                    int previewSizeBytes = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(format) / 8;
                    // With setPreviewCallbackWithBuffer, frames are delivered only into buffers
                    // queued here, so ten frames can be in flight.
                    for (int i = 0; i < 10; i++) {
                        camera.addCallbackBuffer(new byte[previewSizeBytes]);
                    }

                    try {
                        camera.setPreviewTexture(dummyTexture);
                    } catch (IOException e) {
                        android.util.Log.e(logTag, android.util.Log.getStackTraceString(e));
                    }

                    processor = new Camera2Processor(context);

                    int flashLightPosition = FlashLightPositionMapper.toFlashLightPosition(getOptions());
                    processor.prepare(previewSize.width, previewSize.height, flashLightPosition, cameraInfo.orientation, getOptions().isWholeFrame());
                    // The region-of-interest size is read from the processor after prepare() so
                    // realizedOptions matches what is actually analysed.
                    realizedOptions.setROIHeight(processor.getScaledHeight());
                    realizedOptions.setROIWidth(processor.getScaledWidth());

                    postProcessor = new PostProcessor(150, 1L, handler);
                    postProcessor.resume();

                    // The callback receives the processor and postProcessor built above, so they
                    // must exist before the preview starts.
                    callback = new DeviceCameraCallback(previewSize, cameraInfo, processor, postProcessor, options, previewView, recorder);
                    callback.setResultListener(resultListener);

                    camera.setPreviewCallbackWithBuffer(callback);
                    // Set before startPreview so that results from the first frames already pass
                    // the check in resultListener.
                    running = true;
                    camera.startPreview();
                    camera.setErrorCallback(errorCallback);
                    starting = false;

                    // Wakes the caller of start() before startAddons and onStart, so start() can
                    // return before they run.
                    synchronized (lock) {
                        lock.notify();
                    }

                    startAddons();

                    Log.e(logTag, "startPreview");
                    Log.e(logTag, "realized options: " + realizedOptions);

                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
        } else {
            starting = false;
        }

        synchronized (lock) {
            // The loop re-checks starting to survive spurious wakeups, and an interrupt is logged
            // while waiting goes on.
            while (starting) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    android.util.Log.e(logTag, android.util.Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    public void release() {
        // Returns at once if start() never created a handler.
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.trace(logTag, "stopMonitoring", new Throwable());
                // Set first so that parameter changes still queued behind this runnable skip the
                // camera.
                stopRequested = true;
                running = false;

                if (callback != null) {
                    callback.setResultListener(null);
                }

                if (camera != null) {
                    camera.stopPreview();
                    // stopped prevents the same camera from being released twice.
                    if (!stopped) {
                        camera.setPreviewCallbackWithBuffer(null);
                        camera.release();
                    }
                }

                stopped = true;
                // Cleared so the next start() opens the camera again.
                camera = null;

                // Notified before stopAddons and onStop, so release() may return before they run.
                synchronized (lock) {
                    lock.notify();
                }

                stopAddons();

                if (listener != null) {
                    listener.onStop();
                }

                // The processor is released and the post processor paused, and the next start()
                // builds fresh ones.
                if (processor != null) {
                    processor.release();
                }

                if (postProcessor != null) {
                    postProcessor.pause();
                }
            }
        });

        synchronized (lock) {
            // Blocks until the posted teardown sets stopped, checking again after every wakeup.
            while (!stopped) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    android.util.Log.e(logTag, android.util.Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    public String getName() {
        return "Camera";
    }

    public static boolean isSupported(Context context) {
        return true;
    }
}
