/*
 * Adapts TextureView's four-callback listener to two optional lambdas. Only availability and
 * destruction are forwarded, and size changes and frame updates are ignored.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import android.graphics.SurfaceTexture
import android.view.TextureView

internal class SurfaceTextureListener : TextureView.SurfaceTextureListener {

    var onSurfaceAvailable: (() -> Unit)? = null
    var onSurfaceDestroyed: (() -> Unit)? = null

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        onSurfaceAvailable?.invoke()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        onSurfaceDestroyed?.invoke()
        // Returning true tells TextureView it may release the SurfaceTexture after this callback.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
