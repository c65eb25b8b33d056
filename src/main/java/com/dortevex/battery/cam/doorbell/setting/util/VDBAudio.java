package com.dortevex.battery.cam.doorbell.setting.util;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one local voice file of a quick response with MediaPlayer and reports the end of playback
 * through AudioPlayCallBack.
 */
public class VDBAudio {
    private static final String TAG = "VDBAudio";

    private MediaPlayer mPlayer;
    private String mFileName;
    private AudioPlayCallBack mCallBack;

    public interface AudioPlayCallBack {
        void onCompletion();
    }

    public void setCallBack(AudioPlayCallBack callBack) {
        mCallBack = callBack;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * Stops what plays now, then plays the file set last. A file that cannot be opened ends the
     * playback at once, as a finished one does.
     */
    public void startPlay() {
        stopPlay();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mCallBack != null) {
                    mCallBack.onCompletion();
                }
            }
        });
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play " + mFileName + " failed: " + e.getMessage());
            if (mCallBack != null) {
                mCallBack.onCompletion();
            }
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            player.release();
        }
    }
}
