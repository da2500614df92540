/*
 * Wraps one Android MediaPlayer for a resource, with play, pause, stop and release calls.
 */
package com.qualeren.lib;

import android.media.MediaPlayer;

import orz.Car.com.GameMidlet;

public class Sound {

    int streamVolume = 10;
    GameMidlet gameMidlet;
    private MediaPlayer mMediaPlayer;

    public Sound(GameMidlet mid, int resid) {
        mMediaPlayer = MediaPlayer.create(mid, resid);
        gameMidlet = mid;

    }

    /**
     * This constructor creates no player, so Close checks for null.
     */
    public Sound(GameMidlet mid) {
        gameMidlet = mid;
    }

    public void Play(boolean isLoop) {
        mMediaPlayer.setVolume(streamVolume, streamVolume);
        mMediaPlayer.setLooping(isLoop);
        mMediaPlayer.start();

    }

    public void stop() {
        mMediaPlayer.stop();
        // Once stop releases the player, this instance cannot play again.
        mMediaPlayer.release();
    }

    public void pause() {
        mMediaPlayer.pause();
    }
    
    public void Close() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }
}
