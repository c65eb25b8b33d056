package com.dortevex.battery.cam.binder.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one spoken guide from res/raw at a time; a new play or onPause stops the one before.
 */
public class AudioPlayHelper {
    private MediaPlayer mMediaPlayer;

    public void playFromRawFile(Context context, int rawId) {
        onPause();
        mMediaPlayer = MediaPlayer.create(context, rawId);
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(player -> onPause());
            mMediaPlayer.start();
        }
    }

    public void onPause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
