package de.fendazo.sharedlogic.hardware.camera

import android.hardware.camera2.CaptureRequest

/**
 * A capture value that follows the latest capture results until it is applied (locked) to a request;
 * [release] lets it follow the results again, [reset] also forgets the value.
 */
class Cam2LockValue<T>(val name: String) {
    var value: T? = null
        private set
    private var locked = false

    fun update(newValue: T?) {
        if (!locked) value = newValue
    }

    fun applyTo(builder: CaptureRequest.Builder, key: CaptureRequest.Key<T>) {
        value?.let {
            builder.set(key, it)
            locked = true
        }
    }

    fun release() {
        locked = false
    }

    fun reset() {
        value = null
        locked = false
    }
}
