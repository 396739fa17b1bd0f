/*
 * Lets callers attach surface callbacks to a TextureView through one shared
 * SurfaceTextureListener, so setting one lambda keeps the other.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import android.view.TextureView

private fun TextureView.surfaceListener(): SurfaceTextureListener {
    if (surfaceTextureListener == null) surfaceTextureListener = SurfaceTextureListener()
    // If a listener of another type is already installed, this cast throws ClassCastException.
    return surfaceTextureListener as SurfaceTextureListener
}

fun TextureView.setOnSurfaceAvailable(block: () -> Unit) {
    surfaceListener().onSurfaceAvailable = block
}

fun TextureView.setOnSurfaceDestroyed(block: () -> Unit) {
    surfaceListener().onSurfaceDestroyed = block
}
