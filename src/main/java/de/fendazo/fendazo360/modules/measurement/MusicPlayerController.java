/*
 * Plays a randomly chosen raw song resource through a wrapped MediaPlayer, with mute, unmute and a
 * timed fade-out. startPlayback builds a fresh wrapper, sets full or zero volume from the muted
 * flag and starts it, and onCompletion calls startPlayback again so the song repeats. startFade
 * runs a CountDownTimer that lowers volumeLevel one step per tick through adjustVolume and
 * releases the player when it finishes. A running fade counts as already stopping: mute, unmute
 * and startPlayback cancel it and release the player before doing anything else.
 */
package de.fendazo.fendazo360.modules.measurement;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import com.fendazo.heartbeats.R;

import de.fendazo.sharedbase.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayerController implements MediaPlayer.OnCompletionListener {

    private MediaPlayerInternal player;

    private final int maxLevel = 10;    // max means, that its fully unmuted
    private final int minLevel = 0;      // min means, that its fully muted

    private final float maxVolume = 1.0f;   // Volume levels for the MediaPlayer
    private final float minVolume = 0.0f;

    /**
     * Kept within 0..10 by the clamp in adjustVolume; mute and unmute set it straight to either
     * end.
     */
    private int volumeLevel;            // current level [0..10]

    private CountDownTimer fadeTimer;

    private final String tag = MusicPlayerController.class.getSimpleName();

    private boolean muted = false;

    protected Context context;

    /**
     * Read by the MediaPlayerInternal constructor, so it must be chosen before the first
     * startPlayback, which the constructor does.
     */
    private int songResId = 0;


    public MusicPlayerController(Context context) {
        this.context = context;

        // init the random song
        chooseSong();

        // set default volume level
        volumeLevel = maxLevel;
    }


    /**
     * A non-null timer means a fade is under way; cancelFadeTimer and releasePlayer both clear it.
     */
    private boolean isFading() {
        return fadeTimer != null;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void mute() {
        // Muting mid-fade ends playback instead of silencing it: releasePlayer nulls the player,
        // so the volume branch below is skipped.
        if (isFading()) {
            cancelFadeTimer();
            releasePlayer();
        }

        muted = true;

        if (player != null) {
            volumeLevel = minLevel;
            player.setVolume(minVolume, minVolume);
        }
    }

    public void chooseSong() {
        songResId = pickRandomSong();
    }

    /**
     * Returns false when the state already matches, so callers can tell whether anything changed.
     */
    public boolean setMuted(boolean state) {
        if (muted == state)
            return false;

        muted = state;

        if (muted) {
            mute();
        } else {
            unmute();
        }

        return true;
    }

    public synchronized void startPlayback() {
        boolean wasFadedOut = isFading();

        Log.e(tag, " start audio");
        Log.e(tag, " and music is fading: " + wasFadedOut);
        if (wasFadedOut) {
            cancelFadeTimer();
            releasePlayer();
        }

        // Reached only when no fade was running, so an already playing, unfaded song keeps going
        // instead of restarting.
        if (player != null && player.isPlaying()) {
            return;
        }

        // Drops a player that exists but has stopped, such as one that just completed, before a
        // new one is built.
        releasePlayer();
        player = new MediaPlayerInternal(this);

        if (muted) {
            mute();
        } else {
            unmute();
        }

        player.start();
    }

    public void startFade(int seconds) {

        cancelFadeTimer();

        // For 5 seconds the duration is 5000 ms and the interval 500 ms, giving roughly ten ticks
        // of one level each, which takes the level from 10 toward 0.
        long duration = seconds * 1000;
        long interval = duration / 10;

        fadeTimer = new CountDownTimer(duration, interval) {

            @Override
            public void onTick(long msUntilFinished) {
                adjustVolume(-1);
            }

            @Override
            public void onFinish() {
                // The level is not reset here; the next startPlayback sets it again through mute
                // or unmute.
                cancel();
                cancelFadeTimer();
                releasePlayer();
            }
        }.start();
    }

    public void releasePlayer() {

        if (player == null)
            return;

        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer = null;
        }

        // Wrapper calls return false instead of failing once it is released, so stop and release
        // never throw from here.
        player.stop();
        player.release();
        player = null;
    }

    public boolean toggleMute() {
        setMuted(!muted);
        return muted;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        startPlayback();
    }

    public void unmute() {
        if (isFading()) {
            cancelFadeTimer();
            releasePlayer();
        }

        muted = false;

        if (player != null) {
            volumeLevel = maxLevel;
            player.setVolume(maxVolume, maxVolume);
        }
    }


    private int pickRandomSong() {

        // Only one id is added, so nextInt(1) always picks index 0.
        List<Integer> songs = new ArrayList<>(3);
        // get all song Ids
        songs.add(R.raw.song_to_the_wind);
        // choose a random one
        int index = new Random().nextInt(songs.size());

        return songs.get(index);
    }

    private void cancelFadeTimer() {
        if (fadeTimer == null)
            return;

        fadeTimer.cancel();
        fadeTimer = null;
    }

    protected void adjustVolume(int change) {
        volumeLevel += change;

        if (volumeLevel < minLevel) {
            volumeLevel = minLevel;
        } else if (volumeLevel > maxLevel) {
            volumeLevel = maxLevel;
        }

        // Level 9 gives log(1)/log(10) = 0, so volume 1.0; level 5 gives about 0.699, so 0.301;
        // level 0 gives 1, so volume 0. Level 10 gives log(0) = negative infinity, so the volume
        // becomes positive infinity, which the clamp below brings back to 1.0.
        float log1 = (float) Math.log(maxLevel - volumeLevel) / (float) Math.log(maxLevel);
        float volume = maxVolume - log1;

        if (volume < minVolume) {
            volume = minVolume;
        } else if (volume > maxVolume) {
            volume = maxVolume;
        }

        Log.e(tag, "updateVolume: " + volume);

        if (player != null) {
            try {
                player.setVolume(volume, volume);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tracks its own released flag so later calls return false rather than reaching a released
     * MediaPlayer.
     */
    private class MediaPlayerInternal {

        private MediaPlayer player;
        private boolean released;

        public MediaPlayerInternal(MediaPlayer.OnCompletionListener completionListener) {
            player = MediaPlayer.create(context, songResId);
            player.setOnCompletionListener(completionListener);
        }

        /**
         * A null inner player also counts as released.
         */
        public boolean isReleased() {
            return released || (player == null);
        }

        public boolean isPlaying() {
            if (isReleased()) return false;

            try {
                return player.isPlaying();
            } catch (IllegalStateException ex) {
                Log.exception(tag, android.util.Log.getStackTraceString(ex));
                return false;
            }
        }

        /**
         * Returns true only on the first call.
         */
        public boolean release() {
            if (isReleased()) return false;

            player.release();
            released = true;
            return true;
        }

        public boolean setVolume(float left, float right) {
            if (isReleased()) return false;

            try {
                player.setVolume(left, right);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        public boolean start() {
            if (isReleased()) return false;

            try {
                player.start();
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        public boolean stop() {
            if (isReleased()) return false;

            try {
                player.stop();
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }
}
