package de.fendazo.sharedlogic.calculations.heartrate

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import host.AppRunner
import kotlin.math.PI
import kotlin.math.sin

@RunWith(AppRunner::class)
class HeartRateCalculatorTest {

    @Test
    fun pulseOf1_2HzGives72Bpm() {
        val calculator = HeartRateCalculator(null, true)
        var time = 1_000_000L
        repeat(300) { frame ->
            time += if (frame % 3 == 0) 34L else 33L
            val pulse = sin(2 * PI * 1.2 * time / 1000.0)
            calculator.addSample(224_000.0 + 400.0 * pulse, time)
        }
        assertEquals(72.0, calculator.getRate(), 3.0)
    }
}
