/*
 * Resamples an irregularly timed integer signal onto a 33-step time grid and filters it. Accepted
 * samples enter two ring buffers sized 10. Once three or more are held, a cubic spline through
 * them supplies the grid points since the last emitted time. Each emitted point passes through two
 * cascaded IIR stages into a bounded queue read via getOutput.
 */
package de.fendazo.sharedlogic.calculations.signalprocessing

import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue
import de.fendazo.sharedbase.utils.buffer.StatisticalRingBuffer
import de.fendazo.sharedlogic.calculations.filter.IIRFilter
import de.fendazo.sharedlogic.calculations.filter.SeconderOrderSection
import org.apache.commons.math3.analysis.interpolation.SplineInterpolator as ApacheSplineInterpolator

// Coefficients of the two second order filter stages
val firstDenominator = doubleArrayOf(1.0, -0.670968221379741, 0.252309761654617)

val firstNumerator = doubleArrayOf(0.145335385068719, 0.290670770137438, 0.145335385068719)

val secondDenominator = doubleArrayOf(1.0, -1.9316578255206125, 0.9359064737993776)

val secondNumerator = doubleArrayOf(1.0, -2.0, 1.0)

class SplineInterpolator {


    private var lastSampleTime: Long = 0
    private var timestamps = StatisticalRingBuffer(10)
    private var values = StatisticalRingBuffer(10)
    private val firstStage = IIRFilter()
    private val secondStage = IIRFilter()
    private val splines = ApacheSplineInterpolator()
    private val outputQueue = ConcurrentLinkedRingQueue<Int>(160)

    init {
        initFilters()
    }

    private fun filterAndEmit(value: Int, timestamp: Long) {
        // The first stage output is rounded by adding 0.5 before truncating, while the second
        // stage output is only truncated.
        val first: Int = (firstStage.filter(value.toDouble()) + 0.5).toInt()
        val second: Int = secondStage.filter(first.toDouble()).toInt()
        outputQueue.add(second)
        lastSampleTime = timestamp
    }


    private fun initFilters() {
        firstStage.addSection(SeconderOrderSection(
            firstNumerator[0], firstNumerator[1], firstNumerator[2],
            firstDenominator[1], firstDenominator[2],
            0.58426508866900624, 0.58926995696208443))
        secondStage.addSection(SeconderOrderSection(
            secondNumerator[0], secondNumerator[1], secondNumerator[2],
            secondDenominator[1], secondDenominator[2],
            0.0042070443846190415, 0.0042055432130600859))
    }

    fun addSample(value: Int, timestamp: Long) {
        // Timestamps must strictly increase for the spline fit, so duplicate or older samples are
        // dropped.
        if (timestamps.size() > 0 && timestamp <= timestamps.get(timestamps.size() - 1)) return
        values.add(value.toDouble())
        timestamps.add(timestamp.toDouble())

        if (values.size() > 2) {

            val splineFunction = splines.interpolate(timestamps.toArray(), values.toArray())

            // Example: lastSampleTime 100 and timestamp 199 emit spline points at 133 and 166,
            // then stop because 199 - 166 is not above 33.
            while (timestamp - lastSampleTime > 33) {
                lastSampleTime += 33
                val sample = splineFunction.value(lastSampleTime.toDouble())
                val sampleInt = sample.toInt()

                filterAndEmit(sampleInt, lastSampleTime)
            }

        }

        // Continuing the example, the remaining gap of exactly 33 then emits the raw value at 199.
        // With fewer than three samples, only this path emits.
        if (timestamp - lastSampleTime >= 33) {
            filterAndEmit(value, timestamp)

        }
    }

    fun getOutput(): ConcurrentLinkedRingQueue<Int> {
        return outputQueue
    }

    // lastSampleTime, the filter state and the queued output are left untouched.
    fun reset() {
        timestamps.clear()
        values.clear()
    }
}
