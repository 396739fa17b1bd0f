/*
 * Runs the camera measurement screen. Once camera permission is granted it opens a Camera2 or
 * CameraX preview, and onFrame turns each frame into RGB sums for the measurement controller, a
 * heart rate calculator and a spline interpolator whose output drives the live graph. The
 * controller's state flow comes back through a collector that switches the views between idle,
 * calibration and measuring, and starts or stores frame recordings. When the start button setting
 * is off, a finger-on-lens estimator starts and cancels measurements from the frames themselves.
 * Outside live mode, debug views show fps, resolution, camera id and an RGB sum graph.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.Manifest
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.camera.FrameRecorder
import com.fendazo.camera.cameraConfig.Resolution
import com.fendazo.camera.cameraConfig.configToCameraParameterConversion.toCameraParameters
import com.fendazo.camera.cameraController.Camera2Controller
import com.fendazo.camera.cameraController.CameraController
import com.fendazo.camera.cameraController.CameraControllerListener
import com.fendazo.camera.cameraController.CameraXController
import com.fendazo.camera.cameraController.FrameInformation
import com.fendazo.camera.cameraParameterController.CameraParameterController
import com.fendazo.camera.fpsCalculator.FPSCalculator
import com.fendazo.camera.sensor.AccelerometerController
import com.fendazo.camera.util.switchToNextCamera
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.alerts.showDualActionAlert
import de.fendazo.fendazo360.core.alerts.showGenericErrorAlert
import de.fendazo.fendazo360.core.extensions.app.dpToPx
import de.fendazo.fendazo360.core.extensions.app.showToast
import de.fendazo.fendazo360.core.network.interceptors.HeaderInterceptor
import de.fendazo.fendazo360.core.permission.RequestPermissionResult
import de.fendazo.fendazo360.core.permission.requestPermission
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.ui.navigation.handleNavActions
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.utils.AppModeUtil
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.NewuiFragmentMeasurementBinding
import de.fendazo.fendazo360.modules.measurement.storage.MeasurementTestDataHolder
import de.fendazo.fendazo360.modules.newMeasurement.debug.MeasurementSampleGraph
import de.fendazo.fendazo360.modules.newMeasurement.extensions.setOnSurfaceAvailable
import de.fendazo.fendazo360.modules.newMeasurement.extensions.setOnSurfaceDestroyed
import de.fendazo.fendazo360.modules.newMeasurement.extensions.toMeasurementSamples
import de.fendazo.fendazo360.modules.newMeasurement.extensions.toMeasurementTextType
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementController
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementData
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementSample
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.getDuration
import de.fendazo.fendazo360.modules.newMeasurement.measurementTextController.MeasurementText
import de.fendazo.fendazo360.modules.newMeasurement.measurementTextController.MeasurementTextController
import de.fendazo.fendazo360.modules.newMeasurement.measurementTextController.createController
import de.fendazo.fendazo360.modules.newMeasurement.musicController.MusicController
import de.fendazo.fendazo360.modules.newMeasurement.prefs.calibrationDuration
import de.fendazo.fendazo360.modules.newMeasurement.prefs.shouldShowRgbSumGraph
import de.fendazo.fendazo360.modules.newMeasurement.prefs.useCameraX
import de.fendazo.fendazo360.modules.newMeasurement.prefs.useStartButton
import de.fendazo.fendazo360.modules.newMeasurement.ui.view.setProgressAnimated
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.sharedlogic.FendazoApplication
import de.fendazo.sharedlogic.calculations.heartrate.HeartRateCalculator
import de.fendazo.sharedlogic.calculations.postprocessing.FingerOnLensEstimator
import de.fendazo.sharedlogic.calculations.signalprocessing.SplineInterpolator
import de.fendazo.sharedlogic.utils.camera.toArgbIntArray
import de.fendazo.sharedlogic.utils.camera.toRgbSums
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeasurementFragment : Fragment(), CameraControllerListener {

    // Data holder
    internal lateinit var binding: NewuiFragmentMeasurementBinding


    // Controllers
    internal var cameraController: CameraController? = null
    /**
     * Created in configureCameraParameters once the camera has opened. Until then it stays null,
     * so state changes that arrive earlier skip their applyAll calls.
     */
    internal var cameraParameterController: CameraParameterController? = null
    /**
     * Recreated in each onResume and stopped in onPause. onFrame reads its magnitude, so reading
     * this lateinit before the first onResume would throw.
     */
    private lateinit var accelerometerController: AccelerometerController
    /**
     * Assigned in setupMeasurementTextController during onViewCreated. updateProgress asks it for
     * the text that matches the elapsed second.
     */
    private lateinit var measurementTextController: MeasurementTextController
    /**
     * Assigned in setupMusicController. toggleMute starts or pauses it according to the stored
     * mute flag.
     */
    private lateinit var musicController: MusicController

    // Calculators
    internal val fingerOnLensEstimator = FingerOnLensEstimator(6)
    /**
     * Receives each frame's channel sum with its timestamp. updateProgress shows its current rate
     * truncated to a whole number.
     */
    private val heartrateCalculator = HeartRateCalculator(null, true)
    /**
     * Fed the channel sum of every frame. Its output queue is handed to measurementGraph in
     * setupProgressViews, and the camera switcher resets it.
     */
    private val splineInterpolator = SplineInterpolator()
    /**
     * Counted once per frame in onFrame and read by the debug loop every 500 ms to show fps.
     */
    internal val fpsCalculator = FPSCalculator()

    // Helpers
    internal val frameRecorder: FrameRecorder by lazy { FrameRecorder() }

    // Internal state
    internal val viewModel by navGraphViewModels<MeasurementViewModel>(R.id.measurement_graph)
    /**
     * The localized heart rate label with the literal UNIT placeholder replaced by the localized
     * unit text. It is built once, when the fragment is constructed.
     */
    private val heartRateLabel =
        SyncIds.MAIN_HEART_RATE_CIRLCE_LABEL.getLocalizedText().replace("UNIT", SyncIds.MAIN_HEARTRATE_UNIT.getLocalizedText())
    /**
     * Read once at construction, so a change to the preference only takes effect in a new fragment
     * instance.
     */
    private val shouldShowRgbSumGraph = DefaultSharedPrefs.shouldShowRgbSumGraph

    // Developer mode only
    internal val samples = mutableListOf<MeasurementSample>()
    /**
     * Holds the snapshot of samples published by the debug loop. The RGB sum Compose graph
     * collects it and redraws on each new list.
     */
    internal val samplesFlow = MutableStateFlow<List<MeasurementSample>>(emptyList())

    /**
     * Delegates to the nav-graph-scoped view model, so the controller and its state outlive this
     * view while the measurement graph stays on the back stack.
     */
    internal val measurementController: MeasurementController
        get() = viewModel.measurementController

    /**
     * Inflates the layout without attaching it to container and keeps the binding that every other
     * method uses to reach views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = NewuiFragmentMeasurementBinding.inflate(layoutInflater).also { binding = it }.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller lives in the view model, so it is cancelled here to stop any running
        // measurement when the view goes away.
        measurementController.cancel()
    }

    /**
     * The permission check runs first so the preview can start as soon as access is granted. Idle
     * views are set up front so the waiting texts appear before any state arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkCameraPermission()
        setupProgressViews()

        if (!AppModeUtil.isLive()) {
            setupDebugViews() // only used in developer mode
        }
        updateViewsForIdle()
        handleNavActions(viewModel)
        // launchWhenStarted delays collection until the view is STARTED, which is after this
        // method has assigned the music and text controllers that the state handler uses.
        startHandleMeasurementState()
        startHandleMeasurementErrors(viewModel.errors)
        setupMusicController()
        setupMeasurementTextController()
    }

    override fun onResume() {
        super.onResume()
        // A new accelerometer controller is built on every resume, replacing the one stopped in
        // onPause.
        initSensors()
        // When a stored test measurement is loaded, a test button sends its samples straight to
        // the view model without using the camera. startOffset is multiplied by 1000 into
        // calibrationDurationMillis, so 5 becomes 5000.
        MeasurementTestDataHolder.loadedTest?.mMeasurementData?.let { measurementData ->
            binding.testMeasurementButton.visibility = View.VISIBLE
            binding.testMeasurementButton.setOnClickListener {
                viewModel.sendMeasurementData(
                    MeasurementData(
                        samples = measurementData.toMeasurementSamples(),
                        calibrationDurationMillis = measurementData.startOffset * 1000,
                    )
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops accelerometer updates while paused; onResume creates a fresh controller.
        accelerometerController.stop()
    }

    /**
     * Every frame goes to the measurement controller, the heart rate calculator and the spline
     * interpolator regardless of measurement state. The debug sample list, finger detection and
     * recording depend on settings and state.
     */
    override fun onFrame(frameInformation: FrameInformation, frameData: ByteArray) {
        val colorSums = frameData.toRgbSums()

        // The accelerometer magnitude is truncated to an Int before it is multiplied by 1000, so
        // 9.7 becomes 9000, and a missing reading gives 0. The third field is left null.
        val sample = MeasurementSample(
            frameInformation.getTimestampMillis(),
            colorSums,
            null,
            (accelerometerController.magnitude?.toInt() ?: 0) * 1000
        )

        measurementController.addSample(sample)

        if (shouldShowRgbSumGraph) {
            samples.add(sample)
        }

        // The estimator state is checked only when processFrame returns true. A finger on the lens
        // with no active measurement starts one; every other true result cancels the controller.
        if (DefaultSharedPrefs.useStartButton.not()) {
            val edge = fingerOnLensEstimator.processFrame(
                frameData.toArgbIntArray(),
                30L
            )
            if (edge) {
                if (fingerOnLensEstimator.isFingerOnLens() && measurementController.isActive().not()) {
                    startMeasurement()
                } else {
                    measurementController.cancel()
                }
            }
        }

        heartrateCalculator.addSample(
            colorSums.channelSum.toDouble(),
            frameInformation.getTimestampMillis()
        )

        splineInterpolator.addSample(
            colorSums.channelSum,
            frameInformation.getTimestampMillis()
        )

        fpsCalculator.countFrame()

        // The first frame's width and height become the view model's resolution override. Because
        // it is only set while null, later frames leave it unchanged.
        if (viewModel.resolutionOverride == null) {
            viewModel.resolutionOverride = Resolution(frameInformation.getWidth(), frameInformation.getHeight())
            if (!AppModeUtil.isLive()) {
                // Launched on the view lifecycle scope so the label update runs on the main
                // thread, whichever thread delivers frames.
                viewLifecycleOwner.lifecycleScope.launch {
                    binding.resolution.visibility = View.VISIBLE
                    binding.resolution.text = "${frameInformation.getWidth()}x${frameInformation.getHeight()}"
                }
            }
        }

        // Frames are recorded only while a measurement is active and recording is enabled in
        // settings. The recorder is started and stored by the state collector.
        if (isRecordingEnabled() && measurementController.isActive()) {
            frameRecorder.addFrame(frameInformation, frameData)
        }
    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {
        super.onCaptureCompleted(result)
    }

    /**
     * Reports the failure to Crashlytics, prints it, and shows a generic error alert with the
     * exception message in parentheses.
     */
    override fun onCameraError(error: Exception) {
        FirebaseCrashlytics.getInstance().recordException(error)
        error.printStackTrace()

        AlertHelper2.showGenericErrorAlert(requireContext(), "(${error.message})")
    }

    /**
     * Parameters can be configured only once a controller exists. The camera id label is updated
     * on the main thread.
     */
    override fun onCameraOpened(cameraId: String) {
        cameraController?.let(::configureCameraParameters)

        viewLifecycleOwner.lifecycleScope.launch {
            binding.cameraId.text = cameraId
        }
    }

    /**
     * Metadata saved with a recording: the stored username, a device description, and the camera
     * API name taken from the useCameraX preference.
     */
    private fun buildRecordingMetadata(): FrameRecorder.Metadata =
        FrameRecorder.Metadata(
            username = SharedPrefsUtil.getRecordMeasurementsUsername(),
            deviceDescription = HeaderInterceptor.getDeviceDescription(),
            cameraApiImplementation = if (DefaultSharedPrefs.useCameraX) "cameraX" else "newCamera2"
        )

    /**
     * Granted starts the preview and Denied shows the settings alert. Any other result is ignored,
     * which leaves the screen without a preview.
     */
    private fun checkCameraPermission() {
        requestPermission(
            permission = Manifest.permission.CAMERA,
            message = SyncIds.ALERT_MESSAGE_CAMERA_REQUEST_INFO.getLocalizedText(),
            onResult = { result ->
                when (result) {
                    RequestPermissionResult.Granted -> startCameraPreview()
                    RequestPermissionResult.Denied -> showSystemSettingsAlertForDeniedPermission()
                    else -> {}
                }
            }
        )
    }

    /**
     * Returns the always-show-camera-preview setting. updateViewsForCalibration hides the preview
     * only when this is false.
     */
    private fun shouldHidePreview() = SharedPrefsUtil.shouldAlwaysShowCameraPreview()

    private fun isRecordingEnabled() = SharedPrefsUtil.isRecordingMeasurements()

    private fun initSensors() {
        accelerometerController = AccelerometerController(requireContext())
    }

    /**
     * Picks the camera implementation from the view model. Both paths add their preview view to
     * cameraPreviewContainer with the overlay kept on top.
     */
    internal fun startCameraPreview() {
        if (viewModel.isCameraXApi()) {
            initCameraXController()
        } else {
            initCamera2Controller()
        }
    }

    /**
     * The Camera2 controller needs the TextureView's SurfaceTexture, so it is created only in the
     * surface-available callback. Bringing the overlay to the front keeps it above the newly added
     * preview.
     */
    private fun initCamera2Controller() {
        val textureView = TextureView(requireContext())
        binding.cameraPreviewContainer.addView(textureView)
        binding.cameraPreviewOverlay.bringToFront()
        textureView.setOnSurfaceAvailable {
            cameraController = Camera2Controller(
                context = requireContext(),
                lifecycleOwner = viewLifecycleOwner,
                listener = this,
                outputSurface = Surface(textureView.surfaceTexture),
                cameraId = viewModel.cameraId,
                previewSize = viewModel.previewSize,
            )
        }
        // Closes the camera when the preview surface is destroyed.
        textureView.setOnSurfaceDestroyed {
            cameraController?.close()
        }
    }

    /**
     * Starts the preview, then wraps the view model's camera2 config in a parameter controller
     * applied as inactive. The state collector reapplies it as active during calibration and as
     * inactive again at idle.
     */
    private fun configureCameraParameters(controller: CameraController) {
        controller.startPreview()
        cameraParameterController = CameraParameterController(
            cameraController = controller,
            parameters = viewModel.camera2Config.toCameraParameters()
        )
        cameraParameterController?.applyAll(active = false)
    }

    /**
     * CameraX takes a surface provider directly, so the PreviewView is added to the container and
     * its provider is passed in at construction, without waiting for a surface.
     */
    private fun initCameraXController() {
        cameraController = CameraXController(
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            cameraId = viewModel.cameraId,
            previewSize = viewModel.previewSize,
            listener = this,
            surfaceProvider = PreviewView(requireContext()).also {
                binding.cameraPreviewContainer.addView(it)
                binding.cameraPreviewOverlay.bringToFront()
            }.surfaceProvider
        )
    }

    /**
     * Builds the developer-mode views: the RGB sum graph and start button only when their settings
     * are on, then fps, the camera switcher and the recording indicator, and finally the refresh
     * loop.
     */
    private fun setupDebugViews() {
        if (shouldShowRgbSumGraph) {
            binding.rgbSumCurve.setContent {
                MeasurementSampleGraph(
                    modifier = Modifier.background(Color.White),
                    samples = samplesFlow.collectAsState().value
                )
            }
        }
        if (DefaultSharedPrefs.useStartButton) {
            binding.startButton.visibility = View.VISIBLE
            binding.startButton.setText("Start")
            // Tapping starts a measurement and hides the button; updateViewsForIdle shows it again
            // when the controller returns to idle.
            binding.startButton.setOnClickListener {
                startMeasurement()
                binding.startButton.visibility = View.GONE
            }
        }
        binding.fps.visibility = View.VISIBLE
        binding.cameraSwitcherContainer.visibility = View.VISIBLE
        // Resets the interpolator to clear its state before frames from the next camera arrive,
        // hides the resolution label and shows the new camera id.
        binding.cameraSwitcher.setOnClickListener {
            splineInterpolator.reset()
            binding.resolution.visibility = View.GONE
            val id = cameraController?.switchToNextCamera()
            binding.cameraId.text = id
        }
        binding.measurementRecordingIndicator.visibility =
            if (isRecordingEnabled()) View.VISIBLE else View.GONE
        if (!AppModeUtil.isLive()) {
            startDebugViewsUpdateLoop()
        }
    }

    /**
     * The text type depends on the measurement type and on whether a screening exists. Each
     * produced text is shown through showMeasurementText.
     */
    private fun setupMeasurementTextController() {
        measurementTextController = createController(
            type = viewModel.measurementType.toMeasurementTextType(
                isScreening = ScreeningService.hasScreening()
            ),
            onMeasurementTextAvailable = { text -> showMeasurementText(text) }
        )
    }

    /**
     * Playback starts on setup unless music was muted earlier through toggleMute.
     */
    private fun setupMusicController() {
        musicController = MusicController(
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            soundId = R.raw.song_to_the_wind,
        )
        if (SharedPrefsUtil.isMusicMuted().not()) {
            musicController.startPlayback(duration = 3000)
        }
    }

    /**
     * The progress ring starts full (1.0), matching the idle state that updateViewsForIdle
     * animates to.
     */
    private fun setupProgressViews() {
        binding.cameraPreviewContainer.clipToOutline = true
        binding.measurementProgress.progressColor = requireContext().getColor(R.color.darkest_turqoise)
        binding.measurementProgress.previewColor = android.graphics.Color.WHITE
        binding.measurementProgress.innerColor = requireContext().getColor(R.color.main_turqoise)
        binding.measurementProgress.thickness = 6.dpToPx()
        binding.measurementProgress.progress = 1.0f

        // The graph draws from the interpolator's output queue, which onFrame keeps filling.
        binding.measurementGraph.setPendingValuesQueue(splineInterpolator.getOutput())

        binding.muteButton.setOnClickListener { toggleMute() }
        if (SharedPrefsUtil.isMusicMuted()) {
            binding.muteButton.setCurrentIcon(IconView.EIcon.MUTED)
        }

        // Fade animations apply each time the title or content text switches.
        binding.measurementTextContent.setInAnimation(requireContext(), R.anim.fade_in)
        binding.measurementTextContent.setOutAnimation(requireContext(), R.anim.fade_out)

        binding.measurementTextTitle.setInAnimation(requireContext(), R.anim.fade_in)
        binding.measurementTextTitle.setOutAnimation(requireContext(), R.anim.fade_out)
    }

    /**
     * The image view shows the text's image when it has one and is hidden otherwise, so no earlier
     * image is left on screen.
     */
    internal fun showMeasurementText(text: MeasurementText) {
        binding.measurementTextTitle.setText(text.title)
        binding.measurementTextContent.setText(text.text)
        text.imageResId?.let { imageResId ->
            binding.measurementTextImage.visibility = View.VISIBLE
            binding.measurementTextImage.setImageResource(imageResId)
        } ?: run {
            binding.measurementTextImage.visibility = View.GONE
        }
    }

    /**
     * Shown from a coroutine on the view lifecycle scope. The left (cancel) action navigates up
     * and the right action opens the app details settings.
     */
    internal fun showSystemSettingsAlertForDeniedPermission() {
        viewLifecycleOwner.lifecycleScope.launch {
            requireActivity().showDualActionAlert(
                message = SyncIds.ALERT_MESSAGE_CAMERA_REQUEST_INFO.getLocalizedText(),
                leftActionText = SyncIds.ALERT_BUTTON_CANCEL.getLocalizedText(),
                rightActionText = SyncIds.ALERT_BUTTON_SETTINGS.getLocalizedText(),
                leftAction = MeasurementFragmentShowSystemSettingsAlertForDeniedPermissionClosure1x1(this@MeasurementFragment),
                rightAction = MeasurementFragmentShowSystemSettingsAlertForDeniedPermissionClosure1x2(this@MeasurementFragment)
            )
        }
    }

    /**
     * launchWhenStarted suspends the loop below STARTED and ends it with the view lifecycle. Every
     * 500 ms it shows fps and republishes a copy of samples, so the graph receives a new list
     * instance.
     */
    private fun startDebugViewsUpdateLoop() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            while (true) {
                binding.fps.text = fpsCalculator.getFps().toInt().toString()
                samplesFlow.value = samples.toList()
                delay(500)
            }
        }
    }

    /**
     * Collection pauses below STARTED. Each emitted state is passed to a collector that updates
     * views, recording and camera parameters.
     */
    private fun startHandleMeasurementState() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            measurementController.getStateFlow().collect(MeasurementFragmentStartHandleMeasurementStateClosure1x1(this@MeasurementFragment))
        }
    }

    /**
     * The calibration length comes from preferences and the measuring length from the measurement
     * type.
     */
    private fun startMeasurement() {
        viewLifecycleOwner.lifecycleScope.launch {
            measurementController.startMeasurement(
                calibrationDurationMillis = DefaultSharedPrefs.calibrationDuration,
                measurementSeconds = viewModel.measurementType.getDuration()
            )
        }
    }

    /**
     * Called when calibration starts; it does nothing unless recording is enabled in settings.
     */
    internal fun startFrameRecording() {
        if (isRecordingEnabled().not()) {
            return
        }
        frameRecorder.start(buildRecordingMetadata())
    }

    /**
     * Runs in the activity's lifecycle scope so saving can finish after this view is gone. The
     * file is written on the IO dispatcher, and its name is shown in a toast through the
     * application context.
     */
    internal fun storeCurrentRecordedDataIfNeeded() {
        if (isRecordingEnabled().not()) {
            return
        }
        requireActivity().lifecycleScope.launch {
            val file = withContext(
                Dispatchers.IO,
                MeasurementFragmentStoreCurrentRecordedDataIfNeededStoredFileClosure1x1(this@MeasurementFragment)
            )
            file?.let {
                FendazoApplication.getAppContext().showToast(
                    "Stored measurement data to ${file.name}"
                )
            }
        }
    }

    /**
     * Flips the stored mute flag, resumes playback with duration 3000 or pauses it with duration
     * 1000, and swaps the icon. The preference alone decides which branch runs.
     */
    private fun toggleMute() {
        if (SharedPrefsUtil.isMusicMuted()) {
            SharedPrefsUtil.setMusicMuted(false)
            musicController.startPlayback(duration = 3000)
            binding.muteButton.setCurrentIcon(IconView.EIcon.UNMUTED)
        } else {
            SharedPrefsUtil.setMusicMuted(true)
            musicController.pausePlayback(duration = 1_000)
            binding.muteButton.setCurrentIcon(IconView.EIcon.MUTED)
        }
    }

    /**
     * Adds the calibration end timestamp to the recording on every Measuring state, but only when
     * recording is enabled.
     */
    internal fun recordTimestampIfEnabled(timestampMillis: Long) {
        if (isRecordingEnabled().not()) {
            return
        }
        frameRecorder.addRecordMuteTimestamp(timestampMillis)
    }

    /**
     * seconds is the total measurement length shown as the starting countdown, so 30 formats as
     * 00:30. The graph is paused and the progress ring animates to empty.
     */
    internal fun updateViewsForCalibration(seconds: Int) {
        if (shouldHidePreview().not()) {
            binding.cameraPreviewContainer.visibility = View.INVISIBLE
        }
        binding.measurementGraph.setPaused(true, null)
        binding.measurementInfo.visibility = View.GONE
        binding.measurementTextTitle.setText("")
        binding.measurementTextContent.setText("")
        binding.countdownText.text = DateUtils.formatElapsedTime(seconds.toLong())
        binding.statusText.isAllCaps = true
        binding.statusText.text = SyncIds.MAIN_HEARTRATE_CALIBRATION_LABEL.getLocalizedText()
        binding.heartRateText.text = ""
        viewLifecycleOwner.lifecycleScope.launch {
            binding.measurementProgress.setProgressAnimated(0f)
        }
    }

    /**
     * Restores the waiting screen: preview visible, progress animated to full, the info button
     * leading to the tutorial, the no-signal status and the first measurement texts, the graph
     * resumed, and the start button shown if enabled.
     */
    internal fun updateViewsForIdle() {
        binding.cameraPreviewContainer.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            binding.measurementProgress.setProgressAnimated(1f)
        }
        binding.measurementInfo.visibility = View.VISIBLE
        binding.measurementInfo.setOnClickListener {
            findNavController().navigate(
                MeasurementFragmentDirections.toTutorial()
            )
        }
        binding.countdownText.text = ""
        binding.statusText.isAllCaps = true
        binding.statusText.text = SyncIds.MAIN_START_BUTTON_NO_SIGNAL_LABEL.getLocalizedText()
        binding.heartRateText.text = ""
        binding.measurementTextTitle.setText(SyncIds.TITLE_MEASUREMENT_0.getLocalizedText())
        binding.measurementTextContent.setText(SyncIds.TEXT_MEASUREMENT_0.getLocalizedText())
        binding.measurementGraph.setPaused(false, null)
        if (DefaultSharedPrefs.useStartButton) {
            binding.startButton.visibility = View.VISIBLE
        }
    }

    /**
     * Progress is the elapsed fraction. With 30000 ms total and 11500 ms left it is 1 -
     * 11500/30000 ≈ 0.617, the countdown shows ceil(11.5) = 12 as 00:12, and the text position is
     * (30000 - 11500) / 1000 = 18 after integer division.
     */
    internal fun updateProgress(measurementDuration: Long, remainingTime: Long) {
        binding.measurementProgress.progress = 1f - remainingTime.toFloat() / measurementDuration
        binding.countdownText.text = DateUtils.formatElapsedTime(ceil(remainingTime / 1000f).toLong())
        binding.statusText.isAllCaps = false
        binding.statusText.text = heartRateLabel
        binding.heartRateText.text = heartrateCalculator.getRate().toLong().toString()
        measurementTextController.selectText(
            position = ((measurementDuration - remainingTime) / 1000).toInt()
        )
    }
}
