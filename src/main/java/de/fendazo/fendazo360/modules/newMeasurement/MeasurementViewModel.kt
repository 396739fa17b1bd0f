/*
 * Runs one measurement round: it sends recorded samples to the measurement service and turns each
 * outcome into navigation actions, short reports, PDF-info callbacks or errors. For premium
 * results it publishes a callback on pdfInfoRequests; sendCreatePdfRequest then creates the
 * report, navigates and hands over to downloadPdf, whose PDF goes out on pdfReports. Network
 * failures emit an error carrying an object built from this view model and the failed call's
 * arguments. A RepeatMeasurement result stores repeatMeasurementId and switches measurementType,
 * and the next sendMeasurementData call uses both.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.fendazo.camera.cameraConfig.Camera2Config
import com.fendazo.camera.cameraConfig.Resolution
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService
import com.fendazo.sdk.modules.measurement.network.models.MeasurementRequestData
import com.fendazo.sdk.modules.measurement.network.models.PremiumResponseReportData
import com.fendazo.sdk.modules.measurement.network.models.ShortReport
import com.fendazo.sdk.modules.reports.models.PDFInfo
import com.fendazo.sdk.modules.reports.network.models.ReportRequestData
import com.fendazo.sdk.modules.reports.network.models.ReportResponseData
import com.fendazo.sdk.modules.user.models.Person
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.app.toPerson
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.ui.navigation.NavAction
import de.fendazo.fendazo360.core.ui.navigation.NavActionSource
import de.fendazo.fendazo360.core.utils.eventhighway.Events.EEventPriority
import de.fendazo.fendazo360.core.utils.eventhighway.Events.Screening.ScreeningAlertReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.HeartbeatsEventHighway
import de.fendazo.fendazo360.modules.disturber.DisturberManager
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.newMeasurement.camera.AppliedMeasurementSettings
import de.fendazo.fendazo360.modules.newMeasurement.extensions.getCamera2Config
import de.fendazo.fendazo360.modules.newMeasurement.extensions.cameraId
import de.fendazo.fendazo360.modules.newMeasurement.extensions.createRhythmData
import de.fendazo.fendazo360.modules.newMeasurement.extensions.toSize
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementController
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementData
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementSample
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementType
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.toEMeasurementMetaType
import de.fendazo.fendazo360.modules.newMeasurement.prefs.resolutionOverride
import de.fendazo.fendazo360.modules.newMeasurement.prefs.shouldOverrideCameraId
import de.fendazo.fendazo360.modules.newMeasurement.prefs.cameraId as cameraIdOverride
import de.fendazo.fendazo360.modules.newMeasurement.prefs.shouldOverrideResolution
import de.fendazo.fendazo360.modules.newMeasurement.prefs.useCameraX
import de.fendazo.fendazo360.modules.newMeasurement.service.CreatePdfResult
import de.fendazo.fendazo360.modules.newMeasurement.service.CreatePdfService
import de.fendazo.fendazo360.modules.newMeasurement.service.MeasurementResult
import de.fendazo.fendazo360.modules.newMeasurement.service.MeasurementService
import de.fendazo.fendazo360.modules.newMeasurement.service.PdfDownloadResult
import de.fendazo.fendazo360.modules.newMeasurement.service.PdfDownloadService
import de.fendazo.fendazo360.modules.rating.RatingController
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.sharedlogic.FendazoApplication
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import java.util.UUID

/**
 * Implements NavActionSource by exposing navActions, which every screen change in this class goes
 * through.
 */
class MeasurementViewModel : ViewModel(), NavActionSource {

    /**
     * Its shared data flow is collected from init for as long as viewModelScope lives.
     */
    val measurementController = MeasurementController()
    /**
     * Read by sendMeasurementData for each request; a RepeatMeasurement result sets it to
     * PremiumShort.
     */
    var measurementType = MeasurementType.Free
    /**
     * Has no replay or buffer, so an emit with no collector drops the action, and with collectors
     * it suspends until each has taken it.
     */
    private val _navActions = MutableSharedFlow<NavAction>()
    private val _errors = MutableSharedFlow<MeasurementError>()
    /**
     * Replay of one with DROP_OLDEST means a late collector still gets the latest report, a new
     * report replaces it, and emit never suspends.
     */
    private val _shortReports = MutableSharedFlow<ShortReport>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Holds the latest callback built from a premium result; it takes the PDF details, the analyze
     * flag and the person.
     */
    private val _pdfInfoRequests =
        MutableSharedFlow<(PDFInfo, Boolean, Person) -> Unit>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _pdfReports = MutableSharedFlow<PdfReport>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Only enableAnalyzeAfterMeasurement sets it, and nothing in this class resets it.
     */
    private var analyzeAfterMeasurement = false
    /**
     * Once set, it is reused as the measurement ID in sendMeasurementData and passed into
     * ReportRequestData.
     */
    internal var repeatMeasurementId: String? = null

    /* Settings & Config properties */

    val camera2Config: Camera2Config = DeviceConfigService.instance.cameraSettings.getCamera2Config()

    /**
     * Nothing in this class assigns it; while it is null, the settings sent with a measurement
     * carry Resolution(-1, -1).
     */
    var resolutionOverride: Resolution? = null
    /**
     * Both values are fixed in init and do not follow later preference changes.
     */
    val cameraId: String
    val previewSize: Size

    init {
        // The preference override wins over the device configuration's camera ID.
        cameraId = if (DefaultSharedPrefs.shouldOverrideCameraId) DefaultSharedPrefs.cameraIdOverride
        else DeviceConfigService.instance.cameraSettings.cameraId
        // Without the override, the preview size is derived from the camera config's target
        // resolution.
        previewSize =
            if (DefaultSharedPrefs.shouldOverrideResolution) DefaultSharedPrefs.resolutionOverride
            else camera2Config.targetResolution.toSize()

        // The collect call suspends this coroutine until viewModelScope is cancelled, so it must
        // run in its own launch.
        viewModelScope.launch {
            measurementController.getSharedDataFlow().collect(MeasurementViewModelClosure1x1(this@MeasurementViewModel))
        }
    }

    /**
     * Creates the premium PDF report for a premium measurement result and, on success, continues
     * straight into downloadPdf in the same coroutine.
     */
    internal suspend fun sendCreatePdfRequest(
        createPdfResponseData: PremiumResponseReportData,
        pdfInfo: PDFInfo,
        analyzeCurrent: Boolean,
        person: Person
    ) {
        // The loading overlay covers only the network request and is cleared before any result is
        // handled.
        GlobalOverlayFactory.setLoading(true)
        val result = CreatePdfService.requestPdfReport(
            createPdfResponseData.reportId, ReportRequestData(
                pdfInfo, analyzeCurrent, person, repeatMeasurementId
            )
        )
        GlobalOverlayFactory.setLoading(false)

        when (result) {
            is CreatePdfResult.Success -> {
                // Navigates before the download starts, so the result screen is shown while the
                // PDF is still loading.
                navigate(CreatePdfFragmentDirections.toResultLightsFragment())

                val scrAlert = result.data.alert
                // A screening alert, when present, is posted immediately as a one-item list.
                if (scrAlert != null) {
                    HeartbeatsEventHighway.enterEvent(
                        ScreeningAlertReceivedEvent(
                            arrayListOf(scrAlert),
                            EEventPriority.IMMEDIATELY
                        )
                    )
                }

                downloadPdf(
                    createPdfResponseData,
                    result.data,
                    pdfInfo,
                    person,
                    analyzeCurrent
                )
            }

            // The error carries an object built from this view model and the same four arguments
            // as this call.
            CreatePdfResult.NetworkError, CreatePdfResult.NoInternet -> {
                _errors.emit((MeasurementError.NetworkFailure(
                    MeasurementViewModelSendCreatePdfRequestClosure3(
                        this, createPdfResponseData, pdfInfo, analyzeCurrent, person
                    )
                )))
            }

            // Only an error is emitted with no navigation, so the user stays on the create-PDF
            // screen.
            CreatePdfResult.AccessTokenError, CreatePdfResult.UnknownId -> {
                _errors.emit((MeasurementError.UnknownError))
                // keep in create pdf screen
            }
        }
    }

    /**
     * Builds the request from the samples, the stored user and the applied camera settings, then
     * maps each MeasurementResult to an emission or navigation.
     */
    internal suspend fun sendMeasurementRequest(
        samples: List<MeasurementSample>,
        calibrationSeconds: Int,
        selectedMeasurementType: MeasurementType,
        generatedMeasurementId: String
    ) {
        val dataK = createRhythmData(samples, calibrationSeconds)
        // With no stored user this throws, and the exception leaves the coroutine started by
        // sendMeasurementData.
        val userInfo =
            DatabaseProvider.getUserInfo() ?: throw IllegalStateException("No user info stored in database")
        val person = userInfo.toPerson()

        val metaType = selectedMeasurementType.toEMeasurementMetaType()
        // The Resolution(-1, -1) placeholder is sent when no override resolution is set.
        val renderedResolution = resolutionOverride ?: Resolution(-1, -1)
        val cameraApiString = if (isCameraXApi()) "cameraX" else "camera2"
        val usedSettings = AppliedMeasurementSettings(
            camera2Config = camera2Config,
            resolution = renderedResolution,
            cameraApi = cameraApiString,
        )
        // The settings are encoded with kotlinx.serialization and parsed again into an org.json
        // JSONObject, the form the request data takes.
        val usedSettingsJson = Json.encodeToString(usedSettings)
        val usedSettingsData = JSONObject(usedSettingsJson)

        val data = MeasurementRequestData(person, metaType, generatedMeasurementId, null, usedSettingsData, dataK)
        GlobalOverlayFactory.setLoading(true)
        val result = MeasurementService.makeRequest(data)
        GlobalOverlayFactory.setLoading(false)

        // Free and premium results both count toward the rating controller and publish the short
        // report before navigating.
        when (result) {
            is MeasurementResult.ResultFree -> {
                RatingController.incrementMeasurementCount(FendazoApplication.getContext())
                _shortReports.emit(result.data.report)
                navigate(MeasurementFragmentDirections.toResultLights())
            }

            is MeasurementResult.ResultPremium -> {
                RatingController.incrementMeasurementCount(FendazoApplication.getContext())
                _shortReports.emit(result.data.report)
                // The callback is emitted before navigation, so the create-PDF screen can pick it
                // up from the replay buffer.
                _pdfInfoRequests.emit(MeasurementViewModelSendMeasurementDataClosure3(this, result))
                navigate(MeasurementFragmentDirections.toCreatePdf())
            }

            is MeasurementResult.RepeatMeasurement -> {
                // Stores the server's ID and switches to PremiumShort, so the next
                // sendMeasurementData call repeats under that ID and type.
                repeatMeasurementId = result.appGeneratedMeasurementId
                measurementType = MeasurementType.PremiumShort
                navigate(MeasurementFragmentDirections.toRepeatMeasurement())
            }

            MeasurementResult.BadMeasurement -> {
                navigate(MeasurementFragmentDirections.toBadMeasurement())
            }

            // Emits an error only, with no navigation.
            MeasurementResult.PremiumExpired -> {
                _errors.emit(MeasurementError.PremiumExpired)
            }

            // The error carries an object built from this view model and all four original
            // arguments.
            MeasurementResult.NetworkError, MeasurementResult.NoInternet -> {
                _errors.emit(MeasurementError.NetworkFailure(
                    MeasurementViewModelSendMeasurementDataClosure4(
                        this, samples, calibrationSeconds, selectedMeasurementType, generatedMeasurementId
                    )
                ))
            }

            MeasurementResult.AccessTokenError -> {
                _errors.emit(MeasurementError.UnknownError)
            }
        }
    }

    /**
     * Downloads the finished report and publishes it on pdfReports.
     */
    internal suspend fun downloadPdf(
        createPdfResponseData: PremiumResponseReportData,
        reportData: ReportResponseData,
        pdfInfo: PDFInfo,
        person: Person,
        analyzeCurrent: Boolean,
    ) {
        when (val result = PdfDownloadService.downloadPdf(
            reportData, createPdfResponseData, pdfInfo, person, analyzeCurrent
        )) {
            is PdfDownloadResult.Success -> {
                _pdfReports.emit(result.pdfReport)
            }

            // The error carries an object built from this view model and all five arguments, so
            // the download can be attempted again without recreating the report.
            PdfDownloadResult.NetworkError, PdfDownloadResult.NoInternet -> {
                _errors.emit((MeasurementError.NetworkFailure(
                    MeasurementViewModelDownloadPdfClosure2(
                        this, createPdfResponseData, reportData, pdfInfo, person, analyzeCurrent
                    )
                )))
            }
        }
    }

    /**
     * All screen changes go through here as NavigateTo actions on navActions.
     */
    private suspend fun navigate(navDirections: NavDirections) {
        _navActions.emit(NavAction.NavigateTo(navDirections))
    }

    /**
     * True only if analysis was enabled and DisturberManager allows the ANALYZE_AFTER_MEASUREMENT
     * call.
     */
    fun shouldAnalyzeAfterMeasurement(): Boolean =
        analyzeAfterMeasurement && DisturberManager.getInstance()
            .shouldDisturb(DisturberCallType.ANALYZE_AFTER_MEASUREMENT)

    /**
     * Read from preferences on every call, so a changed preference shows in the next request's
     * cameraApi string.
     */
    fun isCameraXApi() = DefaultSharedPrefs.useCameraX

    fun hasRepeatMeasurementId(): Boolean = repeatMeasurementId != null

    /**
     * One-way switch: nothing in this class sets it back to false.
     */
    fun enableAnalyzeAfterMeasurement() {
        analyzeAfterMeasurement = true
    }

    /**
     * Starts the request in viewModelScope, so callers do not need a coroutine.
     */
    fun sendMeasurementData(data: MeasurementData) {
        viewModelScope.launch {
            // Calibration time is cut down to whole seconds by integer division, for example 2500
            // ms becomes 2.
            sendMeasurementRequest(
                data.samples,
                ((data.calibrationDurationMillis / 1000)),
                measurementType,
                repeatMeasurementId ?: UUID.randomUUID().toString()
            )
        }
    }

    /* Published values */

    override val navActions: SharedFlow<NavAction> get() = _navActions.asSharedFlow()
    /**
     * Exposed without asSharedFlow; its one-slot replay gives a new collector the latest premium
     * callback.
     */
    val pdfInfoRequests: SharedFlow<(PDFInfo, Boolean, Person) -> Unit> get() = _pdfInfoRequests
    /**
     * Errors, like navActions, have no replay, so they reach only collectors that are active when
     * emitted.
     */
    val errors get() = _errors.asSharedFlow()
    val pdfReports get() = _pdfReports.asSharedFlow()
    val shortReports get() = _shortReports.asSharedFlow()

}
