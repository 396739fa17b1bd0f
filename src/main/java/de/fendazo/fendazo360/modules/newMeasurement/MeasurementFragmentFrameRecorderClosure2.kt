/*
 * A function object that builds a new FrameRecorder each time it is invoked.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import com.fendazo.camera.FrameRecorder

internal object MeasurementFragmentFrameRecorderClosure2 : () -> FrameRecorder {
    override fun invoke(): FrameRecorder {
        return FrameRecorder()
    }
}
