/*
 * Holds the state for a heart rate calculation: a period defaulting to 1000, ring buffers of
 * capacity 150, 150, 5 and 4, a lookup table and a last timestamp starting at -1.
 */
package de.fendazo.sharedlogic.calculations.heartrate

import de.fendazo.sharedbase.utils.buffer.StatisticalRingBuffer

/**
 * Heartrate calculation
 */
class LegacyHeartRateCalculator(private val period: Long = 1000L) {
    private val params = CalculatorParams()
    private val intervalBuffer = StatisticalRingBuffer(150)
    private val amplitudeBuffer = StatisticalRingBuffer(150)
    private val smoothingBuffer = StatisticalRingBuffer(5)
    private val lookup = LookupTable()
    private val averageBuffer = StatisticalRingBuffer(4)
    private var lastTimestamp: Long = -1

}
