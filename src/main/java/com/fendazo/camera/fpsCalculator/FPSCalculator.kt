/*
 * Estimates frames per second from frames counted since the previous getFps call. Each call resets
 * both the count and the reference time.
 */
package com.fendazo.camera.fpsCalculator

class FPSCalculator {
    private var frameCount = 0
    private var lastTimeMillis: Long = -1

    fun getFps(): Double {
        return computeFps()
    }

    private fun computeFps(): Double {
        val nowTimeMillis = System.currentTimeMillis()
        val elapsedTimeMillis = nowTimeMillis - lastTimeMillis
        val fps = 1000.0 * frameCount / elapsedTimeMillis
        lastTimeMillis = nowTimeMillis
        frameCount = 0
        return fps
    }

    fun countFrame() {
        frameCount++;
    }
}
