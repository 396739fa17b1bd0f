/*
 * Runs one heart-rate measurement session: it gets camera permission, builds an
 * IMeasurementControl for a device, and turns that control's listener events into state changes
 * and IWrapperCallbacks calls. The host calls onResume, which calls checkCameraAndPrompt; once
 * permission is granted, initializeCameraDevice creates the control and attaches
 * measurementControlListener. Every assignment to currentState runs an observer that connects or
 * disconnects the control and reports the new state. updateState refuses to move out of HIDDEN, so
 * only direct assignments (onResume, startLoading, resetToHidden) enter or leave it. context,
 * previewImageView and measurementData are lateinit and must be set before these calls.
 */
package de.fendazo.sharedlogic.measurement

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import de.fendazo.sharedbase.model.HrmCache
import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue
import de.fendazo.sharedlogic.R
import de.fendazo.sharedlogic.hardware.Device
import de.fendazo.sharedlogic.hardware.DeviceManager
import de.fendazo.sharedlogic.hardware.addon.result.SystemUsageAddonResult
import de.fendazo.sharedlogic.hardware.camera.DeviceCamera
import de.fendazo.sharedlogic.hardware.camera.DeviceCamera2

import kotlin.properties.Delegates

class MeasurementWrapper {

    /**
     * Host-side events; every call goes through the nullable callbacks field, so events are
     * dropped while it is null.
     */
    interface IWrapperCallbacks {
        fun onMeasurementFinished(device: Boolean)
        fun onStateChanged(state: EMeasurementState)
        fun onTrackingChanged(signalState: Boolean)
        fun onHideGraph()
        fun onQualityChanged(value: Double)
        fun onStatisticsUpdate(value: Double)
        fun onHeartrateChanged(heartRate: Int)
        fun onMeasurementStarted()
        fun onProgress(pulseCount: Int, elapsedMillis: Long, targetDuration: Int)
        fun onMeasurementData(data: MeasurementData)
        fun onRecordingResult(manualStop: Boolean, signalGood: Boolean, elapsedSeconds: Int)
        fun onRecordingFinished(hrmCache: HrmCache, duration: Int)
        fun onSystemUsageResult(value: SystemUsageAddonResult)
        fun onDrawingQueueChanged(value: ConcurrentLinkedRingQueue<Int>?)


    }

    companion object {}

    enum class EMeasurementState {
        NO_SIGNAL, READY, CALIBRATING, RECORDING, LOADING, LIGHT, HIDDEN, BAD_SIGNAL_DURING_MEASUREMENT
    }

    /**
     * Delegates.observable runs this block on every set, even when the same value is assigned
     * again. The block reads currentState, which already holds the new value. Only NO_SIGNAL,
     * LOADING, HIDDEN and LIGHT act on the control; every state is reported through
     * onStateChanged.
     */
    var currentState: EMeasurementState by Delegates.observable(
            EMeasurementState.HIDDEN
    )
    { _, _, _ ->
        when (currentState) {
            EMeasurementState.NO_SIGNAL -> {
                // A local copy makes the null check and both calls use the same control. In
                // NO_SIGNAL the control is connected and then its device is stopped.
                val mc = measurementControl
                if (mc != null) {
                    mc.connect()
                    mc.stopDevice()
                }
            }
            EMeasurementState.LOADING -> {
                measurementControl?.disconnect()
            }

            EMeasurementState.HIDDEN -> {
                measurementControl?.disconnect()

                // This branch is taken only in HIDDEN, so the argument is always true. A
                // measurement still running is aborted and its result reported, but the READY or
                // NO_SIGNAL updates inside handleSignalCheck have no effect, because updateState
                // ignores HIDDEN.
                if (isTracking()) {
                    handleSignalCheck(currentState == EMeasurementState.HIDDEN)
                }
            }
            EMeasurementState.LIGHT -> {
                measurementControl?.disconnect()
            }

            else -> Unit
        }

        callbacks?.onStateChanged(currentState)
    }

    /**
     * Set only by createMeasurementControl and cleared by initializeCameraDevice; most uses go
     * through ?. and do nothing while it is null.
     */
    private var measurementControl: IMeasurementControl? = null


    /**
     * Set before a permission request or the settings screen, so the next onResume skips one
     * permission check and clears the flag.
     */
    private var returnedFromSettings = false
    var tutorialPending = false
    lateinit var previewImageView: ImageView
    lateinit var context: Context
    lateinit var measurementData: MeasurementData
    var callbacks: IWrapperCallbacks? = null

    /**
     * Optional asynchronous device source: it is handed a function to call with the chosen Device.
     * When null, DeviceManager's default device is used instead.
     */
    var deviceProvider: (((Device) -> Unit) -> Unit)? = null
    var fragment: Fragment? = null
    var titleText = "###NOT_SET###"
    var messageText = "###NOT_SET###"
    var buttonText = "###NOT_SET###"
    var negativeButtonText = "###NOT_SET###"
    var positiveButtonText = "###NOT_SET###"

    var themeResId: Int = R.style.MeasurementDialogTheme

    private val measurementControlListener = object : IMeasurementControlListener {
        override fun onSystemUsage(value: SystemUsageAddonResult) {
            callbacks?.onSystemUsageResult(value)
        }

        override fun onDisconnected() {
            callbacks?.onHideGraph()
        }

        // In the four active states, gaining contact marks READY, but only when no measurement is
        // running. Losing contact runs handleSignalCheck(true), which aborts any running
        // measurement and sets READY or NO_SIGNAL depending on signal quality.
        override fun onContactChanged(contact: Boolean) {
            when (currentState) {
                EMeasurementState.NO_SIGNAL,
                EMeasurementState.READY,
                EMeasurementState.CALIBRATING,
                EMeasurementState.RECORDING -> {
                    if (contact) {
                        markReady()
                    } else {
                        handleSignalCheck(true)
                    }
                    callbacks?.onTrackingChanged(contact)
                }

                else -> Unit // Ignore contact changes in other states
            }
        }

        override fun onPulse(pulse: Int) {
            when (currentState) {
                EMeasurementState.RECORDING -> {
                    // Pulses are forwarded only while RECORDING; values below 40 are dropped.
                    if (pulse >= 40) {
                        callbacks?.onHeartrateChanged(pulse)
                    }
                }

                else -> Unit // Do nothing for other states
            }
        }

        // Quality is forwarded in RECORDING, CALIBRATING and READY; both branches do the same
        // thing.
        override fun onQuality(quality: Double) {
            when (currentState) {
                EMeasurementState.RECORDING,
                EMeasurementState.CALIBRATING -> {
                   callbacks?.onQualityChanged(quality)
                }
                EMeasurementState.READY -> {
                    callbacks?.onQualityChanged(quality)
                }
                else -> Unit
            }
        }

        override fun onRawValue(value: Double) {
            callbacks?.onStatisticsUpdate(value)
        }

        override fun onMeasurementStarted() {
            callbacks?.onMeasurementStarted()
            // Goes through updateState, so nothing changes while HIDDEN.
            updateState(EMeasurementState.CALIBRATING)
        }


        override fun onDeviceConnected() {
            // Once the device connects, the host receives the control's sample queue for drawing.
            callbacks?.onDrawingQueueChanged(measurementControl?.sampleQueue)
        }
        // Work runs on the UI thread, through the fragment's activity when there is one, otherwise
        // through context cast to AppCompatActivity. Example with duration 30: at seconds 30 the
        // state becomes RECORDING; at 31 the state is left unchanged, but progress is still
        // reported.
        override fun onProgress(seconds: Int, elapsedMillis: Long) {
            val targetDuration = measurementData.duration
            when (currentState) {
                EMeasurementState.RECORDING, EMeasurementState.CALIBRATING -> {
                    fragment?.activity?.runOnUiThread {
                        if (seconds <= targetDuration) {
                            updateState(EMeasurementState.RECORDING)
                        }
                        callbacks?.onProgress(seconds, elapsedMillis, targetDuration)
                    } ?: (context as AppCompatActivity).runOnUiThread {
                        if (seconds <= targetDuration) {
                            updateState(EMeasurementState.RECORDING)
                        }
                        callbacks?.onProgress(seconds, elapsedMillis, targetDuration)
                    }
                }
                else -> Unit
            }
        }

        // With a good signal, startLoading moves to LOADING and hands over hrmCache. Otherwise
        // handleSignalCheck(true) reports the result and sets READY or NO_SIGNAL.
        override fun onFinished(goodSignalQuality: Boolean) {
            callbacks?.onMeasurementFinished(goodSignalQuality)

            if (goodSignalQuality) {
                startLoading()
            } else {
                handleSignalCheck(true)
            }
        }
    }

    /**
     * The preview view is attached according to the camera type, and any other device type gets
     * none. The new control and its listener replace any earlier reference.
     */
    private fun createMeasurementControl(device: Device) {
        if (device is DeviceCamera) {
            device.previewView = previewImageView
        } else {
            (device as? DeviceCamera2)?.setPreviewView(previewImageView)
        }
        measurementControl = MeasurementControl(device, measurementData)
        measurementControl?.setListener(measurementControlListener)
    }

    /**
     * The dialog uses themeResId and cannot be cancelled by back or an outside tap, so the user
     * must choose a button. Note the parameter order: positive listener first, then negative.
     */
    private fun showTwoButtonDialog(
            context: Context,
            message: String,
            positiveButtonListener: DialogInterface.OnClickListener,
            negativeButtonListener: DialogInterface.OnClickListener,
    ) {
        val themedContext = ContextThemeWrapper(context, themeResId)

        AlertDialog.Builder(themedContext).apply {
            setTitle(titleText)
            setMessage(message)
            setNegativeButton(negativeButtonText, negativeButtonListener)
            setPositiveButton(positiveButtonText, positiveButtonListener)
            show().apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
    }


    private fun showOneButtonDialog(context: Context, message: String,  positiveButtonListener: DialogInterface.OnClickListener?) {
        // A null listener is replaced by a no-op, so the button only dismisses the dialog.
        val listener = positiveButtonListener ?: DialogInterface.OnClickListener { _, _ -> }

        val themedContext = ContextThemeWrapper(context, themeResId)

        AlertDialog.Builder(themedContext).apply {
            setTitle(titleText)
            setMessage(message)
            setPositiveButton(buttonText, listener)
            show().apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
    }

    private fun grantCameraPermission(activity: AppCompatActivity, dialog: DialogInterface, which: Int) {
        returnedFromSettings = true

        // When a fragment is set, the request goes through it; otherwise through the activity.
        // Either way the result reaches this class only when the host passes it to
        // onRequestPermissionsResult, which matches code 599.
        fragment?.run { requestPermissions(arrayOf(Manifest.permission.CAMERA), 599) }
                ?: ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 599)
    }



    /**
     * The old control is cleared first. With a provider, the control is created only when the
     * provider calls back. Assigning currentState to itself then reruns the observer, so connect
     * or disconnect acts on the new control.
     */
    @SuppressLint("MissingPermission")
    private fun initializeCameraDevice() {
        measurementControl = null
        val provider = deviceProvider
        if (provider != null) {
            provider { device ->
                createMeasurementControl(device)
                // Re-assign to notify the observer for the new control
                currentState = currentState
            }
        } else {
            createMeasurementControl(DeviceManager.createDefaultDevice(context))
        }
    }

    private fun openAppSettings(activity: AppCompatActivity, dialog: DialogInterface, which: Int) {
        returnedFromSettings = true

        // Opens this app's details page in system settings; returnedFromSettings stops the
        // following onResume from prompting again at once.
        ActivityCompat.startActivityForResult(activity, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }, 599, null)
    }

    /**
     * Finishes only when context is an Activity; otherwise nothing happens.
     */
    private fun finishActivity(dialog: DialogInterface, which: Int) {
        ((context as? Activity)?.finish())
    }

    private fun hasCameraPermission(context: Context) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * Once HIDDEN, every call here is ignored; leaving HIDDEN needs a direct assignment, as in
     * onResume or startLoading.
     */
    fun updateState(newState: EMeasurementState) {
        if (EMeasurementState.HIDDEN == currentState) return

        currentState = newState
    }

    fun checkCameraAndPrompt(opeNSettingsInsteadSettings: Boolean) {
        // The cast requires context to be an AppCompatActivity. With permission granted, the
        // device is set up. After a denial (flag true), the dialog's positive button opens
        // settings and its negative button finishes the activity. Otherwise a one-button dialog
        // asks for permission again.
        val activity = (context as AppCompatActivity)

        val ON_OPEN_APP_SETTINGS = DialogInterface.OnClickListener { dialog, which -> openAppSettings(activity, dialog, which) }
        val ON_ASK_FOR_CAMERA_PERMISSION = DialogInterface.OnClickListener { dialog, which -> grantCameraPermission(activity, dialog, which) }
        val ON_FINISH_ACTIVITY = DialogInterface.OnClickListener { dialog, which -> finishActivity(dialog, which) }

        when {
            hasCameraPermission(context) -> initializeCameraDevice()
            opeNSettingsInsteadSettings -> showTwoButtonDialog(context, messageText, ON_FINISH_ACTIVITY, ON_OPEN_APP_SETTINGS)
            else -> showOneButtonDialog(context, messageText, ON_ASK_FOR_CAMERA_PERMISSION)
        }
    }

    fun startMeasurement() {
        measurementControl?.start()
        // Starts the control, then gives measurementData to the host.
        callbacks?.onMeasurementData(measurementData)
    }


    fun handleSignalCheck(wasRecording: Boolean) {
        // Elapsed seconds are read before the abort, and a non-null control is required.
        // manualStop is true when a measurement was still running and is aborted here. Example:
        // running at 12 s with a good signal gives an abort, READY and onRecordingResult(true,
        // true, 12). With wasRecording false, only the abort happens.
        val durationSeconds = measurementControl?.elapsedSeconds!!
        val manualStop = isTracking().also {
            if (it) {
                measurementControl?.abort()
            }
        }

        if (!wasRecording) return

        val signalGood = measurementControl?.isSignalGood!!

        if (signalGood) {
            updateState(EMeasurementState.READY)
        } else {
            updateState(EMeasurementState.NO_SIGNAL)
        }
        callbacks?.onRecordingResult(manualStop, signalGood, durationSeconds)
    }

    fun startLoading() {
        // Assigned directly, so this works even from HIDDEN. It requires a control with a non-null
        // hrmCache.
        currentState = EMeasurementState.LOADING
        callbacks?.onRecordingFinished(measurementControl?.hrmCache!!, measurementData.duration)
    }

    /**
     * Seconds to milliseconds, e.g. 30 becomes 30000.
     */
    fun getDurationMillis() = measurementData.duration * 1000

    fun getRingBuffer() = measurementControl?.sampleQueue

    fun isSignalGood() = measurementControl?.isSignalGood ?: false

    fun isTracking() = measurementControl?.isMeasuring ?: false


    fun resetToHidden() {
        // Only the four active states become HIDDEN; LOADING, LIGHT and HIDDEN stay as they are.
        when (currentState) {
            EMeasurementState.NO_SIGNAL -> currentState = EMeasurementState.HIDDEN
            EMeasurementState.READY -> currentState = EMeasurementState.HIDDEN
            EMeasurementState.CALIBRATING -> currentState = EMeasurementState.HIDDEN
            EMeasurementState.RECORDING -> currentState = EMeasurementState.HIDDEN
            else -> Unit // No action for other states
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {

        // Returns true only for code 599, so the caller knows the result was handled. An empty
        // result array counts as a denial and leads to the settings dialog.
        return if (requestCode == 599) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                initializeCameraDevice()
            else
                checkCameraAndPrompt(true)

            true
        } else false
    }

    fun onResume() {
        // The prompt is skipped once after returning from a permission request or settings. HIDDEN
        // then becomes NO_SIGNAL, whose observer connects and stops the device if a control
        // exists. When a provider creates the control later, the self-assignment in
        // initializeCameraDevice reruns this step.
        if (!returnedFromSettings) checkCameraAndPrompt(false)
        else returnedFromSettings = false

        if (currentState == EMeasurementState.HIDDEN) {
            currentState = EMeasurementState.NO_SIGNAL
        }
    }

    fun markReady() {
        // Does nothing while a measurement is running, so contact regained mid-recording keeps the
        // current state.
        if (!isTracking()) {
            updateState(EMeasurementState.READY)
        }
    }
}
