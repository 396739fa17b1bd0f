/*
 * Embeds an ExoPlayer in Compose by building a StyledPlayerView and handing it the caller's
 * controller setting, resize mode and fullscreen callback.
 */
package de.fendazo.fendazo360.modules.tcc

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

@Composable
fun VideoPlayer(
    modifier: Modifier,
    exoPlayer: ExoPlayer,
    useController: Boolean = true,
    resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
    onFullscreenButtonClicked: (Boolean) -> Unit,
) {
    // The factory runs only when the view is created, so later changes to these arguments do not
    // reach it.
    AndroidView(
        factory = { context ->
            StyledPlayerView(context).apply {
                player = exoPlayer
                this.useController = useController
                // Controls hide after two seconds without interaction.
                controllerShowTimeoutMs = 2000
                this.resizeMode = resizeMode
                setShowNextButton(false)
                setShowPreviousButton(false)

                setFullscreenButtonClickListener { isFullscreen ->
                    onFullscreenButtonClicked(isFullscreen)
                }
            }
        },
        modifier = modifier,
    )
}
