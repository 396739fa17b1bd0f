/*
 * Calls function up to retries times, at least once, waiting delay ms after each failed call, and
 * returns the last result.
 */
package de.fendazo.fendazo360.core.utils

import kotlinx.coroutines.delay

suspend fun runWithRetry(
    retries: Int = 3,
    delay: Long = 0,
    function: suspend () -> Boolean
): Boolean {
    var res = function()
    var tries = 0
    do  {
        if(delay > 0 && !res) {
            delay(delay)
        }
        if(res) {
            break
        }
        tries += 1
        if(tries >= retries) {
            break
        }
        res = function()
    } while (true)
    return res
}
