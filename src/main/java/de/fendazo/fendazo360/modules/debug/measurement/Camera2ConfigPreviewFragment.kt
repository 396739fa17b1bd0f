/*
 * Fragment that shows a Camera2 config JSON string, read from its arguments, through
 * Camera2ConfigPreview. Its close action dismisses the card overlay that hosts it. Create it
 * through newInstance so that the argument key is set.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import de.fendazo.fendazo360.core.ui.cardOverlayOf
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

class Camera2ConfigPreviewFragment : ComposeBaseFragment() {
    /**
     * Reads the arguments on each access. It throws IllegalArgumentException when the key is
     * missing, for example when the fragment was built without newInstance.
     */
    private val argCameraConfig: String
        get() = requireArguments().getString("argCameraConfig") ?: throw IllegalArgumentException("Argument argCameraConfig required.")

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            val fragment = this
            Camera2ConfigPreview(
                argCameraConfig,
                {
                    // Looks up the enclosing card overlay and dismisses it, which closes this
                    // fragment together with it.
                    fragment.cardOverlayOf().dismiss()
                }
            )
        }
    }

    companion object {
        fun newInstance(camera2Config: String): Camera2ConfigPreviewFragment {
            val args = bundleOf(
                "argCameraConfig" to camera2Config
            )

            return Camera2ConfigPreviewFragment()
                .apply {
                    arguments = args
                }
        }
    }

}
