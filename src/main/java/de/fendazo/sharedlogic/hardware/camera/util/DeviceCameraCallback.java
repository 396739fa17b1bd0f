/*
 * Handles each camera preview frame. The camera processor turns the raw buffer into an int image,
 * and the post-processor works on that image asynchronously. Its results arrive on the main thread
 * and go to an optional listener. When a preview view is supplied, the processor's bitmap is
 * rotated to the camera orientation, color-normalized using the frame's image information, and
 * shown in the view. The buffer is handed back to the camera on every frame.
 */
package de.fendazo.sharedlogic.hardware.camera.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.widget.ImageView;

import com.fendazo.camera.FrameRecorder;

import de.fendazo.sharedbase.model.DeviceOptions;
import de.fendazo.sharedbase.model.ImageInformation;
import de.fendazo.sharedlogic.calculations.postprocessing.CameraPostProcessingResult;
import de.fendazo.sharedlogic.calculations.postprocessing.PostProcessor;
import de.fendazo.sharedlogic.hardware.camera.Camera2Processor;
import de.fendazo.sharedlogic.utils.camera.ImageUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DeviceCameraCallback implements Camera.PreviewCallback {
    private static final String TAG = DeviceCameraCallback.class.getSimpleName();

    private PostProcessor postProcessor;
    private Camera2Processor cameraProcessor;
    private Camera.Size previewSize;
    private Camera.CameraInfo cameraInfo;
    /**
     * Optional: while null, post-processing results are dropped. It is set through
     * setResultListener and read in onNext on the main thread.
     */
    private DeviceCameraCallbackResultListener resultListener;
    private DeviceOptions deviceOptions;
    /**
     * Optional: when null, no preview bitmap is built or rotated.
     */
    private ImageView previewView;
    private FrameRecorder frameRecorder;

    public DeviceCameraCallback(Camera.Size previewSize,
                                Camera.CameraInfo cameraInfo,
                                Camera2Processor processor,
                                PostProcessor postProcessor,
                                DeviceOptions deviceOptions,
                                ImageView previewView,
                                FrameRecorder frameRecorder) {
        this.previewSize = previewSize;
        this.cameraInfo = cameraInfo;
        this.cameraProcessor = processor;
        this.postProcessor = postProcessor;
        this.deviceOptions = deviceOptions;
        this.previewView = previewView;
        this.frameRecorder = frameRecorder;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // One timestamp is shared by the camera processor and the post-processor, so both refer to
        // the same frame.
        long time = System.currentTimeMillis();
        // Passed to processFrame, then used to build the preview's normalization color matrix.
        ImageInformation imageInformation = new ImageInformation();
        int flashFlags = ImageUtils.encodeFlashFlags(deviceOptions);
        int[] image = cameraProcessor.processFrame(data, previewSize.width, previewSize.height,
                imageInformation, frameRecorder, time);
        postProcessor.processFrame(image, time,
                flashFlags, previewSize.width, previewSize.height)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createSubscriber());

        // Returns the buffer to the camera for reuse with a later frame. It comes after
        // processFrame, which reads from it.
        camera.addCallbackBuffer(data);

        if (previewView != null) {
            Matrix matrix = new Matrix();
            // Rotates by the camera's orientation in degrees. For example, 90 swaps the width and
            // height of the resulting bitmap.
            matrix.postRotate(cameraInfo.orientation);
            Bitmap bm = cameraProcessor.getBitmap();
            final Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
            Canvas canvas = new Canvas(rotated);
            Paint paint = new Paint();
            ColorFilter cf = new ColorMatrixColorFilter(ImageUtils.buildNormalizationMatrix(imageInformation, 7));
            paint.setColorFilter(cf);
            // Draws the rotated bitmap onto its own canvas through the color filter, so the
            // normalization is applied in place.
            canvas.drawBitmap(rotated, 0, 0, paint);

            // setImageBitmap is posted so that it runs on the view's UI thread.
            previewView.post(new Runnable() {
                @Override
                public void run() {
                    previewView.setImageBitmap(rotated);
                }
            });
        }

    }

    /**
     * Each result goes to whichever listener is set when it is delivered. onCompleted and onError
     * have empty bodies.
     */
    private Subscriber<CameraPostProcessingResult> createSubscriber() {
        return new Subscriber<CameraPostProcessingResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CameraPostProcessingResult cameraPostProcessingResult) {
                if (resultListener != null) {
                    resultListener.onResult(cameraPostProcessingResult);
                }
            }
        };
    }

    public void setResultListener(DeviceCameraCallbackResultListener listener) {
        this.resultListener = listener;
    }

    public interface DeviceCameraCallbackResultListener {
        void onResult(CameraPostProcessingResult result);
    }


}
