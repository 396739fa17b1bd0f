/*
 * Holds one finished recording (its samples, elapsed seconds, device type and sensor description)
 * as a suspending no-argument function that submits it through sendMeasurementRequest.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementSample
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementType

internal class MeasurementViewModelSendMeasurementDataClosure4(
    private val viewModel: MeasurementViewModel,
    private val measurementsSamplesList: List<MeasurementSample>,
    private val secondsDone: Int,
    private val deviceType: MeasurementType,
    private val sensorsUsed: String
) : suspend () -> Unit {
    /**
     * The samples list is passed by reference, so changes made to it after construction show up in
     * the request.
     */
    override suspend fun invoke() {
        viewModel.sendMeasurementRequest(measurementsSamplesList, secondsDone, deviceType, sensorsUsed)
    }
}
