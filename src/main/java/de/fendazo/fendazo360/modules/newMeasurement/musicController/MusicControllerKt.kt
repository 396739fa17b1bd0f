/*
 * Scales a duration using float arithmetic and truncates the result; a zero numerator returns
 * zero.
 */
package de.fendazo.fendazo360.modules.newMeasurement.musicController

fun scaleDuration(duration: Long, numerator: Int, denominator: Int): Long {
    if(numerator == 0) return 0
    return ((duration * numerator.toFloat() / denominator) / numerator.toFloat()).toLong()
}
