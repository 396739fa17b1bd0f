/*
 * Opens one Camera2 device, streams its YUV frames to a listener and shuts it down again.
 * openCamera starts a background HandlerThread, builds an ImageReader, reads the sensor
 * orientation, takes the open/close semaphore and asks CameraManager to open the device.
 * stateCallback stores the device and starts createPreviewSession, which hands a preview request
 * builder to the listener. The caller must then pass that builder to startRepeatingRequest. After
 * that, frames reach onImage and metadata reaches onCaptureResult on the background thread, and
 * closeCamera releases the session, device, reader and thread.
 */
package de.fendazo.sharedlogic.hardware.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.annotation.RequiresApi
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Provides simple api to retrieve frames from the same Camera using Camera2 API.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class Camera2Wrapper( private val context : Context ) {

    /**
     * Callbacks for the caller. The image given to onImage is closed as soon as that call returns,
     * so its data must be copied during the call.
     */
    interface Camera2WrapperListener
    {
        fun onConfigured( builder : CaptureRequest.Builder, backgroundHandler: Handler )
        fun onCaptureResult( result : CaptureResult )
        fun onImage( image : Image )
        fun onClosed()
        fun onError( error : Error )
    }

    /**
     * STATE_ERROR comes from the device's onError; CONFIGURE_FAILED comes from a failed session or
     * from exceptions during setup.
     */
    enum class Error
    {
        STATE_ERROR,
        CONFIGURE_FAILED
    }

    /** Listener for corresponding camera events */
    var listener : Camera2WrapperListener? = null

    /** Sensor orientation */
    var sensorOrientation = 0
        /**
         * Taken from SENSOR_ORIENTATION in configureCamera; it stays 0 until a camera has been
         * configured.
         */
        private set

    /**
     * Null until the session's onConfigured runs, so calling startRepeatingRequest earlier throws
     * through its !!.
     */
    private var captureSession: CameraCaptureSession? = null
    private var cameraDevice: CameraDevice? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var imageReader: ImageReader? = null

    /**
     * One permit guards opening and closing: openCamera takes it, stateCallback gives it back once
     * the open attempt ends, and closeCamera waits on it so it never runs in the middle of a
     * pending open.
     */
    private val cameraOpenCloseLock : Semaphore = Semaphore(1)

    /**
     * CameraDevice callback.
     */
    private val stateCallback = object : CameraDevice.StateCallback()
    {
        // The lock is released first so that a waiting closeCamera can go ahead; the device
        // reference is then dropped, so later calls see no device.
        override fun onDisconnected(cameraDevice: CameraDevice)
        {
            cameraOpenCloseLock.release()
            cameraDevice.close()
            this@Camera2Wrapper.cameraDevice = null
            this@Camera2Wrapper.listener?.onClosed()
        }

        override fun onError(cameraDevice: CameraDevice, errorCode: Int)
        {
            cameraOpenCloseLock.release()
            cameraDevice.close()
            this@Camera2Wrapper.cameraDevice = null
            this@Camera2Wrapper.listener?.onError(Error.STATE_ERROR)
        }

        // The device is stored before createPreviewSession because that method reads cameraDevice.
        override fun onOpened(cameraDevice: CameraDevice)
        {
            cameraOpenCloseLock.release()
            this@Camera2Wrapper.cameraDevice = cameraDevice
            createPreviewSession()
        }
    }

    /**
     * Creates a new CameraCaptureSession for the camera and hands the request builder to the listener.
     */
    private fun createPreviewSession()
    {
        try
        {
            // The reader surface is the only output target, so every frame of the repeating
            // request lands in imageReader.
            val builder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(imageReader!!.surface)

            val surfaces = arrayOf(imageReader!!.surface)

            cameraDevice!!.createCaptureSession(surfaces.toList(), object : CameraCaptureSession.StateCallback() {
                override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession)
                {
                    listener?.onError(Error.CONFIGURE_FAILED)
                }

                override fun onConfigured(cameraCaptureSession: CameraCaptureSession)
                {
                    // closeCamera may have cleared the device before configuration finished; in
                    // that case the session is not kept and the listener is not called.
                    if (cameraDevice == null)
                    {
                        return
                    }

                    captureSession = cameraCaptureSession

                    try
                    {
                        // The builder is passed on unbuilt, so the listener can set request
                        // options and then call startRepeatingRequest with it.
                        listener?.onConfigured(builder, backgroundHandler!! )
                    }
                    catch (e: CameraAccessException)
                    {
                        Log.e(tag, Log.getStackTraceString(e))
                    }
                }
            }, null)
        }
        catch (e: CameraAccessException)
        {
            Log.e(tag, Log.getStackTraceString(e))
            listener?.onError(Error.CONFIGURE_FAILED)
        }
    }

    /**
     * Starts a background thread and its Handler.
     */
    private fun startBackgroundThread()
    {
        // Device callbacks, image-available events and capture callbacks are all posted to this
        // thread's Handler.
        backgroundThread = HandlerThread("CameraBackground")
        backgroundThread!!.start()
        backgroundHandler = Handler(backgroundThread!!.looper)
    }

    /**
     * Stops the background thread and its Handler.
     */
    private fun stopBackgroundThread()
    {
        // quitSafely lets messages already queued run first, and join waits for the thread to end.
        // The fields are cleared only if join is not interrupted.
        backgroundThread?.quitSafely()

        try
        {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        }
        catch (e: InterruptedException)
        {
            Log.e(tag, Log.getStackTraceString(e))
        }
    }

    /**
     * Closes the current [CameraDevice].
     */
    fun closeCamera()
    {
        try
        {
            // Blocks with no timeout while an open is still pending.
            cameraOpenCloseLock.acquire()
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
            imageReader?.close()
            imageReader = null
        }
        catch (e: InterruptedException)
        {
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        }
        finally
        {
            cameraOpenCloseLock.release()
            stopBackgroundThread()
            listener?.onClosed()
        }
    }

    /**
     * Called whenever a new image is available from CameraDevice
     */
    private fun onImageAvailable(reader : ImageReader )
    {
        // Closing the image after the listener returns frees its slot; the reader holds at most
        // two images at once.
        val image = reader.acquireNextImage()
        listener?.onImage(image)
        image.close()
    }

    /**
     * Sets up member variables related to camera.
     */
    private fun configureCamera(cameraId: String, width: Int, height: Int)
    {
        val cameraManager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try
        {
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)

            // YUV_420_888 frames at the requested size, with at most 2 images. The listener is
            // posted to backgroundHandler, so startBackgroundThread must run before this, as
            // openCamera ensures.
            imageReader = ImageReader.newInstance( width, height, ImageFormat.YUV_420_888, 2).apply {
                setOnImageAvailableListener(imageAvailableListener, backgroundHandler)
            }

            // The !! throws NullPointerException when the key is missing, and the catch below
            // turns that into CONFIGURE_FAILED.
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
        }
        catch (e: CameraAccessException)
        {
            Log.e(tag, Log.getStackTraceString(e))
            listener?.onError(Error.CONFIGURE_FAILED)
        }
        catch (e: NullPointerException)
        {
            Log.e(tag, Log.getStackTraceString(e))
            listener?.onError(Error.CONFIGURE_FAILED)
        }
    }

    /**
     * Opens the camera with the given [cameraId].
     */
    @SuppressLint("MissingPermission")
    fun openCamera( cameraId: String, width: Int, height: Int ) : Boolean
    {
        // Order matters: the handler must exist before the reader registers on it and before the
        // device is opened on it.
        startBackgroundThread()

        configureCamera(cameraId, width, height)
        val cameraManager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        return try
        {
            // Wait up to 2.5 seconds for the open/close lock
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            // The permit stays taken until stateCallback releases it. Returning true only means
            // the request was sent, and the result arrives through the callbacks.
            cameraManager.openCamera(cameraId, stateCallback, backgroundHandler)
            true
        }
        catch (e: CameraAccessException)
        {
            // No state callback will follow a failed open, so the permit is returned here.
            cameraOpenCloseLock.release()
            Log.e(tag, Log.getStackTraceString(e))
            false
        }
        catch (e: InterruptedException)
        {
            throw RuntimeException("Interrupted while trying to lock camera opening.", e)
        }
    }

    fun startRepeatingRequest( builder : CaptureRequest.Builder )
    {
        // Results go to captureCallback on the background handler.
        captureSession!!.setRepeatingRequest(builder.build(), captureCallback, backgroundHandler)
    }

    /**
     * Both partial and total results are forwarded, so onCaptureResult may fire several times for
     * one frame.
     */
    private val captureCallback = object : CameraCaptureSession.CaptureCallback()
    {
        private fun notifyResult(result: CaptureResult)
        {
            listener?.onCaptureResult(result)
        }

        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult)
        {
            notifyResult(result)
        }

        override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
            notifyResult(partialResult)
        }
    }

    /** [ImageReader.OnImageAvailableListener] */
    private val imageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        onImageAvailable( reader )
    }

    companion object
    {
        // Used as the log tag for every Log.e in the class.
        val tag: String = Camera2Wrapper::class.java.simpleName
    }
}
