/*
 * Shows a tappable video inside a rounded card by wrapping an Android VideoView in Compose, with
 * an optional play icon shown while paused. A single remembered VideoState drives it: taps flip it
 * through handleVideoClicked, the VideoView's error and completion listeners write it back, and
 * the AndroidView update block reacts by pausing or starting. The state also records whether the
 * URI must be loaded before the next start, so a paused video resumes without setting the URI
 * again.
 */
package de.fendazo.fendazo360.core.ui.compose.video

import android.net.Uri
import android.widget.VideoView

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun Video(
    modifier: Modifier = Modifier,
    videoUri: Uri,
    painter: Painter? = null
) {
    // Starts as NotPlaying(true) so the first tap loads the URI before starting.
    val state = remember {
        mutableStateOf<VideoState>(
            VideoState.NotPlaying(true)
        )
    }

    Card(
        shape = RoundedCornerShape(16.dp),
        elevation = 16.dp,
        modifier = modifier
    ) {
        Box {
            // The update block reads state.value, so it reruns whenever the state changes.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { handleVideoClicked(state) },
                factory = {
                    val videoView = VideoView(it)

                    with(videoView) {
                        setOnErrorListener { _, _, _ ->
                            state.value = VideoState.NotPlaying(true)
                            // Returning true marks the error as handled; resetting to
                            // NotPlaying(true) makes the next tap load the URI again.
                            true
                        }

                        setOnCompletionListener {
                            // False keeps the loaded source, so the next tap calls start without
                            // setVideoURI.
                            state.value = VideoState.NotPlaying(false)
                        }
                    }

                    videoView
                },
                update = { view: VideoView ->
                    when (val newState = state.value) {
                        is VideoState.NotPlaying -> {
                            view.pause()
                        }

                        is VideoState.Playing -> {
                            // After a user pause the state is Playing(false), so only start() runs
                            // and the current source continues.
                            if (newState.shouldSetDataSource) view.setVideoURI(videoUri)
                            view.start()
                        }
                    }
                },
            )

            if (painter != null) {
                Crossfade(
                    modifier = Modifier.align(Alignment.Center),
                    targetState = state.value,
                ) {
                    // The icon exists only while not playing, so it fades out when playback
                    // starts.
                    if (it is VideoState.NotPlaying) {
                        Image(
                            modifier = Modifier
                                .size(80.dp)
                                .alpha(0.8f),
                            painter = painter,
                            contentDescription = "play"
                        )
                    }
                }
            }
        }
    }
}

private fun handleVideoClicked(
    state: MutableState<VideoState>
) {
    when (val currentState = state.value) {
        is VideoState.NotPlaying -> {
            // Carries the load flag over, e.g. NotPlaying(true) becomes Playing(true).
            val newState = VideoState.Playing(shouldSetDataSource = currentState.needSetDataSource)
            state.value = newState
        }
        is VideoState.Playing -> {
            // Pausing keeps the source, so a later tap does not load the URI again.
            state.value = VideoState.NotPlaying(needSetDataSource = false)
        }
    }
}

private sealed interface VideoState {
    data class NotPlaying(
        val needSetDataSource: Boolean
    ) : VideoState

    data class Playing(
        val shouldSetDataSource: Boolean
    ) : VideoState
}
