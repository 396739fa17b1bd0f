/*
 * Finite impulse response filter: a ring buffer sized to the mask holds the latest inputs, and
 * each call returns their weighted sum.
 */
package de.fendazo.sharedlogic.calculations.filter

/**
 * FIR filter convolving the samples with the mask of [type].
 */
class FIRFilter(type: EFIRFilterType = EFIRFilterType.MAGIC) : IFilter {
    private val mask = type.filterMask
    private val samples = DoubleArray(mask.size)
    private var position = 0

    override fun filter(sample: Double): Double {
        samples[position] = sample
        var result = 0.0
        for (i in mask.indices) {
            // mask[i] weights the input from i calls ago. With size 4, position 1 and i 3, this
            // reads index (1-3+4)%4 = 2.
            result += mask[i] * samples[(position - i + samples.size) % samples.size]
        }
        position = (position + 1) % samples.size
        return result
    }

    override fun reset() {
        samples.fill(0.0)
        position = 0
    }

    companion object
}
