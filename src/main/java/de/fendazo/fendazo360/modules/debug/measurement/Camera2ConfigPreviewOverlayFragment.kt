/*
 * Card overlay that hosts the config preview. It stores the JSON string under the same argument
 * key and passes it on to the content fragment it creates.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import androidx.core.os.bundleOf
import de.fendazo.fendazo360.core.ui.CardOverlayFragment

class Camera2ConfigPreviewOverlayFragment : CardOverlayFragment() {
    /**
     * Throws IllegalArgumentException when the overlay was not made through newInstance.
     */
    private val camera2ConfigJsonString: String
        get() = requireArguments().getString("argCameraConfig") ?: throw IllegalArgumentException("Argument argCameraConfig required.")

    override fun createContentFragment(): Camera2ConfigPreviewFragment {
        // Passes the string on unchanged, so both fragments hold the same JSON text.
        return Camera2ConfigPreviewFragment.newInstance(camera2ConfigJsonString)
    }

    companion object {
        fun newInstance(camera2ConfigJsonString: String): Camera2ConfigPreviewOverlayFragment {
            val args = bundleOf(
                "argCameraConfig" to camera2ConfigJsonString
            )
            return Camera2ConfigPreviewOverlayFragment().apply {
                arguments = args
            }
        }
    }

}
