package de.fendazo.fendazo360.modules.newMeasurement.measurementController

import de.fendazo.sharedbase.model.RgbSums
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import host.AppRunner

@RunWith(AppRunner::class)
class MeasurementControllerTest {

    /** Lifting the finger makes MeasurementFragment.onFrame call cancel(): back to idle, nothing is sent. */
    @Test
    fun liftingTheFingerCancelsTheMeasurement() = runBlocking {
        val controller = MeasurementController()
        val sent = mutableListOf<MeasurementData>()
        val collector = launch { controller.getSharedDataFlow().collect { sent += it } }
        val measurement = launch { controller.startMeasurement(50L, 1) }
        delay(150)
        controller.addSample(MeasurementSample(1L, RgbSums(1, 2, 3), null, 0))
        assertTrue(controller.getStateFlow().value is MeasurementState.Measuring)

        controller.cancel()
        measurement.join()

        assertEquals(MeasurementState.Idle, controller.getStateFlow().value)
        assertFalse(controller.isActive())
        assertTrue(sent.isEmpty())
        collector.cancel()
    }

    /** Leaving the screen mid-measurement cancels the view's coroutine that runs it: the controller is idle again, so a later start runs. */
    @Test
    fun leavingTheScreenLeavesTheControllerIdle() = runBlocking {
        val controller = MeasurementController()
        val measurement = launch { controller.startMeasurement(50L, 1) }
        delay(150)
        assertTrue(controller.getStateFlow().value is MeasurementState.Measuring)

        measurement.cancelAndJoin()

        assertFalse(controller.isActive())
    }
}
