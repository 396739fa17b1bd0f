/*
 * Backs the video on the next-steps info screen. It builds a media source only when the synced
 * video URL passes validation, wraps that source in a player that is prepared but paused, and
 * releases the player when the view model is cleared. playingState is Compose state the screen can
 * read and set; nothing here changes it.
 */
package de.fendazo.fendazo360.modules.tcc

import android.webkit.URLUtil

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource

import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.tutorial.ui.getCache
import de.fendazo.fendazo360.modules.tutorial.ui.toMediaSource
import de.fendazo.sharedlogic.FendazoApplication

class CardioFinderNextStepsInfoViewModel : ViewModel() {
    val playingState = mutableStateOf(false)

    /**
     * Null when the URL text fails URLUtil validation, and then player is null too.
     */
    private val mediaSource: MediaSource? =
        if (URLUtil.isValidUrl(SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_SCREEN_VIDEO_URL.localizedText)) {
            SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_SCREEN_VIDEO_URL.toMediaSource(getCache())
        } else {
            null
        }

    /**
     * Built once per view model with the application context, so the player does not hold on to a
     * screen's context.
     */
    val player = mediaSource?.let { mediaSource ->
        // Set up the player with the media source
        ExoPlayer.Builder(FendazoApplication.getAppContext()).build().apply {
            setMediaSource(mediaSource)
            prepare()
            // prepare starts buffering early, and pause keeps playback from starting until the
            // user starts it.
            pause() // no autoplay
        }
    }

    override fun onCleared() {
        super.onCleared()

        // When there was no valid URL, player is null and nothing is released.
        player?.release()
    }
}
