/*
 * Turns a recorded camera measurement into one of four measurement request types, sends it and
 * stores the server response for the report. The public entry point builds the shared request data
 * first: the stored user's gender and birth year, any sandbox referrer info and the settings, plus
 * every recorded colour sample and its time. It then wraps that data in the request class chosen
 * by the measurement type and passes it to the network handler. The reply goes to a result handler
 * that shows an alert on failure. From that alert the user can retry, which runs the whole
 * build-and-send path again, or abort, which posts a failure event on the bus.
 */
package de.fendazo.fendazo360.modules.measurement

import android.content.Context
import android.content.DialogInterface
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.modules.measurement.models.record.RhythmData
import com.fendazo.sdk.modules.measurement.network.MeasurementFreeRequest
import com.fendazo.sdk.modules.measurement.network.MeasurementPremiumExactRequest
import com.fendazo.sdk.modules.measurement.network.MeasurementPremiumShortRequest
import com.fendazo.sdk.modules.measurement.network.MeasurementRequest
import com.fendazo.sdk.modules.measurement.network.MeasurementResponse
import com.fendazo.sdk.modules.measurement.network.MeasurementSandboxRequest
import com.fendazo.sdk.modules.measurement.network.models.MeasurementFreeRequestData
import com.fendazo.sdk.modules.measurement.network.models.MeasurementPremiumExactRequestData
import com.fendazo.sdk.modules.measurement.network.models.MeasurementPremiumShortRequestData
import com.fendazo.sdk.modules.measurement.network.models.MeasurementRequestData
import com.fendazo.sdk.modules.measurement.network.models.MeasurementSandboxRequestData
import com.fendazo.sdk.modules.user.models.Person
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.modules.measurement.events.MeasurementRequestFailedEvent
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder
import de.fendazo.fendazo360.modules.sandbox.SandboxProcessor
import de.fendazo.sharedbase.eventbus.BusProvider
import de.fendazo.sharedbase.model.RecordedMeasurementData
import org.json.JSONObject

/**
 * Builds measurement requests, sends them and handles their results.
 */
object MeasurementService : ABaseService() {
    private val simpleName = MeasurementService::class.java.simpleName

    private fun createFreeRequest(requestData: MeasurementRequestData, appliedSettings: JSONObject): MeasurementFreeRequest {
        val freeRequestData = MeasurementFreeRequestData(requestData)
        return MeasurementFreeRequest(freeRequestData)
    }

    /**
     * Fails with a NullPointerException if no user info is stored, because the user lookup is
     * force-unwrapped. The settings passed in as appliedSettings end up here as generalSettings.
     */
    private fun buildRequestData(measurementData: RecordedMeasurementData, appGeneratedId: String, measurementType: EMeasurementType, generalSettings: JSONObject): MeasurementRequestData {
        val person = DatabaseProvider.getUserInfo()!!.let {
            Person(gender = it.gender, yearOfBirth = it.yearOfBirth)
        }

        val requestData = MeasurementRequestData(
                person = person,
                measurementType = measurementType.sdkType,
                appGeneratedId = appGeneratedId,
                sandboxData = SandboxProcessor.getReferrerInfo()?.toSandboxData(),
                generalSettings = generalSettings
        )

        // The rhythm data object belongs to the new request data and is filled in place, so the
        // samples travel with every request type built from this data.
        val rhythmData = requestData.rhythmData
        fillRhythmData(rhythmData, measurementData)

        return requestData
    }

    private fun createPremiumExactRequest(requestData: MeasurementRequestData, appliedSettings: JSONObject): MeasurementPremiumExactRequest {
        val premiumRequestData = MeasurementPremiumExactRequestData(requestData)
        return MeasurementPremiumExactRequest(premiumRequestData)
    }

    private fun createPremiumShortRequest(requestData: MeasurementRequestData, appliedSettings: JSONObject): MeasurementPremiumShortRequest {
        val premiumRequestData = MeasurementPremiumShortRequestData(requestData)
        return MeasurementPremiumShortRequest(premiumRequestData)
    }

    private fun createSandboxRequest(requestData: MeasurementRequestData, appliedSettings: JSONObject): MeasurementSandboxRequest {
        val sandboxRequestData = MeasurementSandboxRequestData(requestData)
        return MeasurementSandboxRequest(sandboxRequestData)
    }

    private fun fillRhythmData(rhythmData: RhythmData, recordedData: RecordedMeasurementData) {
        val redWaves = recordedData.redWaves
        val greenWaves = recordedData.greenWaves
        val blueWaves = recordedData.blueWaves
        val times = recordedData.times
        val userMotions = recordedData.userMotion

        // The times list sets the sample count, and the other four lists are read at the same
        // index. For example, 3 time stamps give samples 0, 1 and 2. If any colour or motion list
        // is shorter than the times list, the loop throws IndexOutOfBoundsException.
        times.forEachIndexed { measurementIndex, _ ->
            val time = times[measurementIndex]
            val red = redWaves[measurementIndex]
            val green = greenWaves[measurementIndex]
            val blue = blueWaves[measurementIndex]

            rhythmData.addSample(time = time, userMotion = userMotions[measurementIndex], red = red, green = green, blue = blue)
        }
        rhythmData.startOffset = recordedData.startOffset
        rhythmData.duration = recordedData.duration
    }

    /**
     * Builds the two dialog actions for the base-class result handling. Retry calls makeRequest
     * with the original recording, type, settings and ID, so the request data is built again from
     * scratch rather than reused.
     */
    private fun handleResult(context: Context, result: ERequestHandlingResult, errorResponse: MeasurementResponse?, data: RecordedMeasurementData, type: EMeasurementType, appliedSettings: JSONObject, appGeneratedId: String) {
        val okListener = DialogInterface.OnClickListener { _, _ ->
            makeRequest(context = context, data = data, type = type, appliedSettings = appliedSettings, appGeneratedId = appGeneratedId)
        }
        val noListener = DialogInterface.OnClickListener { dialog, which ->
            BusProvider.post(MeasurementRequestFailedEvent())
        }

        // Both the success and the error path store the response in the report holder. On error,
        // that response may be null.
        this.handleResult(
                context = context, handlingResult = result, response = errorResponse,
                showAlert = true, success = { ReportDataHolder.getInstance().measurementResponse = errorResponse }, error = { ReportDataHolder.getInstance().measurementResponse = errorResponse }, retry = okListener, abort = noListener
        )
    }

    fun makeRequest(context: Context, data: RecordedMeasurementData, type: EMeasurementType, appliedSettings: JSONObject, appGeneratedId: String) {
        val requestData = buildRequestData(data, appGeneratedId, type, appliedSettings)
        val request: MeasurementRequest<out MeasurementResponse> = when (type) {
            EMeasurementType.FREE_SHORT_MEASUREMENT -> createFreeRequest(requestData, appliedSettings)
            EMeasurementType.PREMIUM_SHORT_MEASUREMENT -> createPremiumShortRequest(requestData, appliedSettings)
            EMeasurementType.PREMIUM_LONG_MEASUREMENT -> createPremiumExactRequest(requestData, appliedSettings)
            EMeasurementType.SANDBOX -> createSandboxRequest(requestData, appliedSettings)
        }
        // The callback runs after the request completes, and the result handler receives the
        // original inputs so that it can offer a retry.
        HeartbeatsRequestHandler.performRequest(request) { handlingResult: ERequestHandlingResult, response: MeasurementResponse? ->
            handleResult(context, handlingResult, response, data, type, appliedSettings, appGeneratedId)
        }
    }
}
