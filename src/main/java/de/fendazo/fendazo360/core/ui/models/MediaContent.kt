package de.fendazo.fendazo360.core.ui.models

import androidx.annotation.DrawableRes
import com.google.android.exoplayer2.source.MediaSource

/** What a tutorial step shows: an image or a video. */
sealed class MediaContent {
    data class ImageContent(@DrawableRes val image: Int) : MediaContent()
    data class VideoContent(val video: MediaSource) : MediaContent()
}
