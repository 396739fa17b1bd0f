/*
 * Plays a raw sound resource in a loop and fades its volume in or out in 30 steps on the main
 * thread, following a LifecycleOwner. startPlayback and pausePlayback launch fades in the owner's
 * lifecycleScope and record whether play was requested. Lifecycle callbacks restart, pause or
 * release the player. The fades share fadeJob and volume, and each one first joins the previous
 * job, so fades run one after another.
 */
package de.fendazo.fendazo360.modules.newMeasurement.musicController

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MusicController(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    @RawRes soundId: Int
) : DefaultLifecycleObserver {
    private val mediaPlayer = MediaPlayer.create(context, soundId)
    private var playRequested = false

    private suspend fun fadeIn(duration: Long): Unit = withContext(Dispatchers.Main) {
        // Waits for any running fade so two loops never change volume at the same time.
        fadeJob?.join()
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
            setVolume(0)
        }
        // Counts only the remaining steps; for example, volume 12 leaves 18 steps.
        val volumeSteps = 30 - volume
        val stepDuration = scaleDuration(duration, volumeSteps, 30)
        fadeJob = launch {
            while (volume < 30) {
                setVolume(volume + 1)
                delay(stepDuration)
            }
        }
        fadeJob?.join()
    }

    private suspend fun fadeOut(duration: Long): Unit = withContext(Dispatchers.Main) {
        fadeJob?.join()
        val volumeSteps = volume
        val stepDuration = scaleDuration(duration, volumeSteps, 30)
        fadeJob = launch {
            while (volume > 0) {
                setVolume(volume - 1)
                delay(stepDuration)
            }
            // Pauses only after the volume reaches zero, so the next fadeIn resumes from the same
            // position.
            if (mediaPlayer.isPlaying) mediaPlayer.pause()
        }
        fadeJob?.join()
    }

    private fun release() {
        mediaPlayer.release ()
    }
     private fun setVolume(volume: Int) {
        this.volume = volume
        // Maps level 0..30 to a gain from 0 to 0.1; for example, level 15 gives 0.05 on both
        // channels.
        mediaPlayer.setVolume((this.volume.toFloat() / 30) * 0.1f, (this.volume.toFloat() / 30) * 0.1f)
    }

    fun startPlayback(duration: Long) {
        lifecycleOwner.lifecycleScope.launch {
            fadeIn(duration)
        }
        // Set at once, before the fade runs, and read later by onResume.
        playRequested = true
    }

    fun pausePlayback(duration: Long) {
        lifecycleOwner.lifecycleScope.launch {
            fadeOut(duration)
        }
        playRequested = false
    }

    private var fadeJob: Job? = null
    private var volume: Int = 0

    init {
        mediaPlayer.isLooping = true
        lifecycleOwner.lifecycle.addObserver(this)
    }
    override fun onResume(owner: LifecycleOwner) {
        if(playRequested) {
            startPlayback(1500)
        }
    }

    /**
     * Leaves playRequested unchanged so that onResume can restart playback.
     */
    override fun onPause(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            fadeOut(1500)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // NonCancellable lets the fade and release finish even though lifecycleScope is cancelled
        // on destroy.
        owner.lifecycleScope.launch(NonCancellable) {
            fadeOut(1500)
            release()
        }
    }
}
