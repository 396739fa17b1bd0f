/*
 * Models the two kinds of welcome page as a sealed hierarchy: a Video page that carries its
 * ExoPlayer, and an Image page whose body text is either one string or a bullet list.
 */
package de.fendazo.fendazo360.modules.welcome

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.ExoPlayer

sealed interface WelcomePageConfig {
    data class Video(
        val title: String,
        val lowerText: String,
        val exoPlayer: ExoPlayer
    ) : WelcomePageConfig

    data class Image(
        val title: String,
        @DrawableRes val imageId: Int,
        val imageBottomPadding: Dp = 32.dp,
        val text: Text
    ) : WelcomePageConfig {
        sealed interface Text {
            data class Single(val text: String) : Text
            data class BulletList(val textList: List<String>) : Text
        }
    }
}
