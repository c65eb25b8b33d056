/*
 * Captures microphone audio as 16-bit mono PCM at 16 kHz, saves it as a WAV file, and plays a file
 * back with MediaPlayer. startRecord opens an AudioRecord and starts a thread that collects
 * samples in memory while the volatile isRecording flag is set. stopRecord clears the flag and
 * joins that thread, which stops the recorder and calls writeWav with the path captured at start.
 * Playback is separate: startPlay opens whatever path setAudioFilePath set last and reports the
 * end, or a failure, through the one AudioPlayCallBack.
 */
package com.dortevex.battery.cam.doorbell.setting.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records a voice response from the microphone into a WAV file (16 kHz, mono, 16-bit PCM) and
 * plays that file back. One instance serves the whole app, since there is one microphone.
 */
public class VDBAudioWav {
    private static final String TAG = "VDBAudioWav";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL_COUNT = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static VDBAudioWav instance;

    private String mAudioFilePath;
    /**
     * One callback for the shared instance; setting it replaces the one set by any earlier caller.
     */
    private AudioPlayCallBack mCallBack;
    private MediaPlayer mPlayer;
    private Thread mRecordThread;
    /**
     * Written by startRecord and stopRecord on the caller's thread and read in the record thread's
     * loop; volatile makes the cleared value visible to that loop so it ends.
     */
    private volatile boolean isRecording;

    public interface AudioPlayCallBack {
        void onCompletion();
    }

    private VDBAudioWav() {
    }

    public static synchronized VDBAudioWav getInstance() {
        if (instance == null) {
            instance = new VDBAudioWav();
        }
        return instance;
    }

    public void setCallBack(AudioPlayCallBack callBack) {
        mCallBack = callBack;
    }

    public void setAudioFilePath(String path) {
        mAudioFilePath = path;
    }

    /**
     * Starts reading the microphone on a thread of its own; stopRecord writes what was read to the
     * file set by setAudioFilePath.
     */
    public synchronized void startRecord() {
        // A second start while recording is ignored, so only one AudioRecord and one record thread
        // exist at a time.
        if (isRecording) {
            return;
        }
        // getMinBufferSize returns a negative error code when the device rejects this format,
        // which the next check catches.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Fallback of 32000 bytes: one second of audio at 16000 samples per second and 2 bytes per
        // sample.
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE * 2;
        }
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // An AudioRecord that failed to initialise is released at once and recording does not
        // start; isRecording stays false, so stopRecord returns straight away.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "AudioRecord initialization failed");
            record.release();
            return;
        }
        // The flag is set before the thread starts, so the loop does not exit on its first check.
        isRecording = true;
        record.startRecording();
        // The path is copied now, so a later setAudioFilePath call does not change where this
        // recording is written.
        final String path = mAudioFilePath;
        final byte[] buffer = new byte[bufferSize];
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // All samples stay in memory until stopRecord; a minute of audio takes 16000 × 2 ×
                // 60 = 1920000 bytes.
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                while (isRecording) {
                    // read blocks until audio is available; a zero-byte read just loops again,
                    // while a negative error code ends the loop.
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        pcm.write(buffer, 0, read);
                    } else if (read < 0) {
                        break;
                    }
                }
                // The thread that reads the recorder also stops and releases it, and only after
                // the loop has ended, so the recorder is never released during a read.
                record.stop();
                record.release();
                // The file is written only here, after recording ends, because the header needs
                // the final data length.
                writeWav(path, pcm.toByteArray());
            }
        }, "VDBAudioWavRecord");
        mRecordThread.start();
    }

    /**
     * Ends the recording and waits until the WAV file is written.
     */
    public synchronized void stopRecord() {
        if (!isRecording) {
            return;
        }
        // Clearing the flag lets the loop finish its current read and exit.
        isRecording = false;
        try {
            // Joining makes stopRecord return only once the recorder is released and writeWav has
            // run, so the file is complete when it returns; the call holds the instance lock, so
            // startRecord waits as well.
            mRecordThread.join();
        } catch (InterruptedException e) {
            // If the caller is interrupted, the wait ends early and the interrupt flag is set
            // again; the record thread still finishes the file on its own.
            Thread.currentThread().interrupt();
        }
        mRecordThread = null;
    }

    private static void writeWav(String path, byte[] pcm) {
        // Bytes per second: 16000 × 1 × 16 / 8 = 32000.
        int byteRate = SAMPLE_RATE * CHANNEL_COUNT * BITS_PER_SAMPLE / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the samples. One second of audio gives 32036, in a 32044-byte file.
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        // Format chunk of 16 bytes: format 1 (PCM), 1 channel, 16000 Hz, 32000 bytes per second, 2
        // bytes per frame and 16 bits per sample. With the 12 bytes before it and the 8-byte data
        // header, this fills the 44 bytes allocated, all little-endian as WAV requires.
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) CHANNEL_COUNT)
                .putInt(SAMPLE_RATE).putInt(byteRate)
                .putShort((short) (CHANNEL_COUNT * BITS_PER_SAMPLE / 8)).putShort((short) BITS_PER_SAMPLE);
        header.put("data".getBytes()).putInt(pcm.length);
        FileOutputStream out = null;
        try {
            // Creates any missing parent directories before the file is opened.
            new java.io.File(path).getParentFile().mkdirs();
            out = new FileOutputStream(path);
            out.write(header.array());
            out.write(pcm);
        } catch (IOException e) {
            // A failed write is only logged; the caller is not told, and a partly written file may
            // remain.
            Log.e(TAG, "write " + path + " failed: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays the recorded file; the callback hears when it has played to its end, or at once when
     * it cannot be played.
     */
    public void startPlay() {
        // Releases any earlier player first, so starting again plays from the beginning rather
        // than twice at once.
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
            mPlayer.setDataSource(mAudioFilePath);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play " + mAudioFilePath + " failed: " + e.getMessage());
            // The failed player is released here, and the callback then reports the end just as it
            // would for a finished file.
            stopPlay();
            if (mCallBack != null) {
                mCallBack.onCompletion();
            }
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            // The field is cleared before release, so a second stopPlay call finds null and does
            // nothing.
            mPlayer = null;
            player.release();
        }
    }
}
