/*
 * Adapts the view model to a flow collector, handing each collected MeasurementData value to
 * sendMeasurementData.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementData
import kotlinx.coroutines.flow.FlowCollector

internal class MeasurementViewModelClosure1x1(
    private val viewModel: MeasurementViewModel
) : FlowCollector<MeasurementData> {
    /**
     * The flow does not deliver its next value until sendMeasurementData returns.
     */
    override suspend fun emit(value: MeasurementData) {
        viewModel.sendMeasurementData(value)
    }
}
