/*
 * Wraps a value that can be read once: the first consume returns it and later calls return null.
 */
package de.fendazo.fendazo360.core.utils

open class Event<T>(private val value: T) {

    private var consumed = false

    fun consume(): T? {
        if (this.consumed) return null

        this.consumed = true
        return this.value
    }

    fun isConsumed(): Boolean {
        return this.consumed
    }

    companion object {
        private val TAG = Event::class.java.simpleName
    }
}
