/*
 * Base for audio recorders that capture 16-bit PCM from an AudioRecord. A subclass calls
 * configure, setFrameCount and setState(READY) before start. start launches one thread that reads
 * frameCount frames per pass, copies each chunk and hands it to the RecorderCallback. stop ends
 * that loop by clearing mRecordThread, and release frees the AudioRecord and drops the callback.
 * Calls that change or use the recorder, state or callback are synchronized on the instance.
 */
package com.dortevex.battery.cam.doorbell.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.zmedia.recorder.RecorderCallback;

/**
 * Base of the doorbell talk-back recorders: reads 16-bit PCM from an AudioRecord on a thread of
 * its own, frameCount frames at a time, and hands each read to the RecorderCallback set.
 */
public abstract class VDBAbstractAudioRecorder implements VDBAudioRecorder {

    private final int mSampleRate;
    private AudioRecord mRecorder;
    private int mFrameCount;
    private State mState;
    private RecorderCallback mRecorderCallback;
    /**
     * Volatile because the loop compares itself against this field on every pass; clearing it or
     * starting a new thread ends the old loop.
     */
    private volatile Thread mRecordThread;

    protected VDBAbstractAudioRecorder(int audioSource, int sampleRate) {
        mSampleRate = sampleRate;
    }

    private int getChannelConfig() {
        return CHANNELS == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
    }

    /**
     * Twice the platform's minimum record buffer for this rate and channel count.
     */
    protected int getMinBufferSize() {
        int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate, getChannelConfig(),
                AudioFormat.ENCODING_PCM_16BIT);
        // A zero or negative result is a platform error code, not a size.
        if (minBufferSize <= 0) {
            throw new IllegalArgumentException("AudioRecord.getMinBufferSize: parameters not supported by hardware");
        }
        // Example: a platform minimum of 3840 bytes gives 7680.
        return minBufferSize * 2;
    }

    protected void configure(int audioSource, int sampleRate, int bufferSize) {
        mRecorder = new AudioRecord(audioSource, sampleRate, getChannelConfig(),
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A bad parameter does not make the constructor throw; it leaves the recorder
        // uninitialized, which is caught here.
        if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IllegalStateException("AudioRecord initialization failed");
        }
    }

    protected void setFrameCount(int frameCount) {
        mFrameCount = frameCount;
    }

    protected int getSampleRate() {
        return mSampleRate;
    }

    @Override
    public State getState() {
        return mState;
    }

    protected void setState(State state) {
        mState = state;
    }

    protected void reportError(String message) {
        VDBP2PLog.e(message);
        setState(State.ERROR);
    }

    public synchronized void setRecorderCallback(RecorderCallback recorderCallback) {
        mRecorderCallback = recorderCallback;
    }

    /**
     * Synchronized with setRecorderCallback, so release cannot clear the callback in the middle of
     * a delivery; the callback runs on the record thread while holding the lock.
     */
    private synchronized void sendAudioData(byte[] data, int length) {
        if (mRecorderCallback != null) {
            mRecorderCallback.audioCallback(data, length);
        }
    }

    @Override
    public synchronized void start() {
        // Read as: no recorder, or a state other than READY or STOPPED. Because mState starts
        // null, start fails until a subclass sets READY.
        if (mRecorder == null || mState != State.READY && mState != State.STOPPED) {
            reportError("start() called in illegal state " + mState);
            return;
        }
        mRecorder.startRecording();
        if (mRecorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            reportError("startRecording() failed");
            return;
        }
        setState(State.RECORDING);
        final AudioRecord recorder = mRecorder;
        // Example: frameCount 160, with CHANNELS 1 and RESOLUTION_IN_BYTES 2, gives a 320-byte
        // buffer for each read.
        final byte[] buffer = new byte[mFrameCount * CHANNELS * RESOLUTION_IN_BYTES];
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (Thread.currentThread() == mRecordThread
                        && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    int read = recorder.read(buffer, 0, buffer.length);
                    // read blocks, so this is checked again after it returns; audio read after
                    // stop is then not delivered.
                    if (Thread.currentThread() != mRecordThread) {
                        break;
                    }
                    if (read < 0) {
                        // Sets ERROR, after which start refuses to run until the state is set
                        // back.
                        reportError("AudioRecord read error " + read);
                        break;
                    }
                    if (read > 0) {
                        // The buffer is reused by the next read, so each callback gets its own
                        // copy of exactly read bytes.
                        byte[] copy = new byte[read];
                        System.arraycopy(buffer, 0, copy, 0, read);
                        sendAudioData(copy, read);
                    }
                }
            }
        }, "VDBAudioRecordThread");
        mRecordThread.start();
    }

    public synchronized void stop() {
        // Does nothing unless the recorder is recording, so the state is unchanged in that case.
        if (mRecorder != null && mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            // Cleared before stopping the recorder, so the thread's next check fails and it exits
            // after its current read.
            mRecordThread = null;
            mRecorder.stop();
            setState(State.STOPPED);
        }
    }

    @Override
    public synchronized void release() {
        stop();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        // Dropped last, after the thread has been told to stop, so no chunk reaches the old
        // callback once release returns.
        setRecorderCallback(null);
    }
}
