/*
 * Captures mono 16-bit PCM from a SpeechRecord and passes each chunk it reads to a registered
 * RecorderCallback. Subclasses must call initRecord and allocateBuffer, usually sized by
 * getBufferSize, before start can succeed. start spawns a thread running recordLoop, which reads
 * into the shared mBuffer while the recorder reports RECORDING. Every failure goes through fail,
 * which releases the recorder and sets ERROR, so later start or stop calls fail again.
 */
package com.dortevex.battery.cam.zmedia.recorder;

import android.media.AudioFormat;
import android.os.Build;
import android.util.Log;

/**
 * One of the implementation of AudioRecorder, base for Raw format.
 *
 */
public abstract class AbstractAudioRecorder implements AudioRecorder {


	private static final String TAG = "AbstractAudioRecorder";
	
	private static final int BUFFER_SIZE_MUTLIPLIER = 2;

	private static final int RESOLUTION = AudioFormat.ENCODING_PCM_16BIT;


    private SpeechRecord mRecorder = null;

    private double mAvgEnergy = 0;

	private State mState;
	
	private final int mSampleRate;
	
	private byte[] mBuffer;
	private RecorderCallback mRecorderCallback;
	
	protected AbstractAudioRecorder(int audioSource, int sampleRate) {
        mSampleRate = sampleRate;
    }

    /**
     * Creates the SpeechRecord with all three flags true and throws IllegalStateException unless
     * it reaches STATE_INITIALIZED.
     */
    protected void initRecord(int audioSource, int sampleRate, int minBufferSize) {
    	boolean aec, ns, agc;
    	aec = ns = agc = true;
		mRecorder = new SpeechRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO, RESOLUTION, minBufferSize, aec,
                ns, agc);
        if (getSpeechRecordState() != SpeechRecord.STATE_INITIALIZED) {
            throw new IllegalStateException("SpeechRecord initialization failed");
        }
    }
    
    protected void allocateBuffer(int minBufferSize) {
    	// Bytes are frames times bytes per sample times channels, so 640 frames of mono 16-bit
    	// audio give 1280 bytes.
    	mBuffer = new byte[minBufferSize * RESOLUTION_IN_BYTES
                * CHANNELS];
    }
    
    /**
     * Returns twice the hardware minimum, so 1280 gives 2560. Unsupported parameters throw, and a
     * query error falls back to one second of audio: 16000 Hz gives 32000 and then 64000.
     */
    protected int getBufferSize() {
    	int minBufferSize = SpeechRecord.getMinBufferSize(getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO, RESOLUTION);
        if (minBufferSize == SpeechRecord.ERROR_BAD_VALUE) {
            throw new IllegalArgumentException(
                    "SpeechRecord.getMinBufferSize: parameters not supported by hardware");
        }

		if (minBufferSize == SpeechRecord.ERROR) {
			Log.e(TAG,
					"SpeechRecord.getMinBufferSize: unable to query hardware for "
							+ "output properties");
			minBufferSize = getSampleRate()
					* RESOLUTION_IN_BYTES * CHANNELS;
		}
        
        int bufferSize = minBufferSize * 2;
		Log.i(TAG, "SpeechRecord buffer size: " + bufferSize
				+ ", min size = " + minBufferSize);
        
		return bufferSize;
    }
    
    protected int getSampleRate() {
    	return mSampleRate;
    }
    
	static private short getShort(byte lowByte, byte highByte) {
		return (short) (lowByte | (highByte << 8));
	}
	
	/**
	 * Returns 0 on success and otherwise a negative code: the read error itself, -100 when more
	 * bytes came back than were requested, or -200 for an empty read.
	 */
	protected int checkReadResult(int numberOfBytes, int length) {
		Log.i(TAG, "Read bytes: request/actual: " + length + "/" + numberOfBytes);
		if (numberOfBytes < 0) {
			Log.e(TAG, "AudioRecord error: "  + numberOfBytes);
			return numberOfBytes;
		} else if (numberOfBytes > length) {
			Log.e(TAG, "Read more bytes than is buffer length:"
					+ numberOfBytes + ": "  + length);
			return -100;
		} else if (numberOfBytes == 0) {
			Log.e(TAG, "Read zero bytes");
			return -200;
		}
		
		return 0;
	}
	
	protected int readAudio(SpeechRecord audioRecord, byte[] buffer) {
		final int length = buffer.length;
		final int numberOfBytes = audioRecord.read(buffer, 0, length);
		
		// On this model prefix each byte is multiplied by 5 in place and narrowed back to a byte,
		// before the read result is checked.
		if (Build.MODEL.startsWith("SM-G965")) {
			for (int index = 0; index < buffer.length; index++) {
				buffer[index] *= 5;
			}
		}
		
		final int status = checkReadResult(numberOfBytes, length);
		
		if (status == 0 && numberOfBytes > 0 && mRecorderCallback != null) {
			// The callback gets a fresh array of just the bytes read, since mBuffer is overwritten
			// by the next read.
			final byte[] copy = new byte[numberOfBytes];
			System.arraycopy(buffer, 0, copy, 0, numberOfBytes);
			sendAudioData(copy, numberOfBytes);
		}
		return status;
	}
	
	private synchronized void sendAudioData(byte[] data, int length) {
		// Rechecked under the lock shared with setRecorderCallback, so a callback removed after
		// the check in readAudio is not called.
		if (mRecorderCallback != null && length > 0) {
			mRecorderCallback.audioCallback(data, length);
		}
	}
	
	public synchronized void setRecorderCallback(RecorderCallback recorderCallback) {
		mRecorderCallback = recorderCallback;
	}
	
	@Override
	public State getState() {
		return mState;
	}
	
	protected void setState(State mState) {
		this.mState = mState;
	}

	/**
	 * Stops first if still recording, then drops the SpeechRecord so getSpeechRecordState reports
	 * it as uninitialized.
	 */
	@Override
	public synchronized void release() {
		if (mRecorder != null) {
            if (mRecorder.getRecordingState() == SpeechRecord.RECORDSTATE_RECORDING) {
				stop();
			}
			mRecorder.release();
			mRecorder = null;
		}

		setRecorderCallback(null);
	}

	@Override
	public void start() {
		if (getSpeechRecordState() == SpeechRecord.STATE_INITIALIZED) {
			mRecorder.startRecording();

			if (mRecorder.getRecordingState() == SpeechRecord.RECORDSTATE_RECORDING) {
				setState(State.RECORDING);
				
				new Thread() {
					@Override
					public void run() {
						recordLoop(mRecorder);
					}
				}.start();
			} else {
				fail("startRecording() failed");
			}
		} else {
			fail("start() called on illegal state");
		}
	}

	/**
	 * Legal only while recording; otherwise, or if the native stop throws, fail releases
	 * everything.
	 */
	public void stop() {
		if (getSpeechRecordState() != SpeechRecord.STATE_INITIALIZED
				|| mRecorder.getRecordingState() != SpeechRecord.RECORDSTATE_RECORDING) {
			fail("complete() called in illegal state");
		} else {
			try {
				mRecorder.stop();

				setState(State.STOPPED);
			} catch (IllegalStateException e) {
				fail("native complete() called in illegal state: "
						+ e.getMessage());
			}
		}
	}
	
	/**
	 * Ends when the state leaves RECORDING, as after stop, or at the first negative status, which
	 * goes to fail.
	 */
	protected void recordLoop(SpeechRecord audioRecord) {
		while(audioRecord.getRecordingState() == SpeechRecord.RECORDSTATE_RECORDING) {
            final int status = readAudio(audioRecord, mBuffer);
			if (status < 0) {
				fail("status = " + status);
				break;
			}
		}
	}
	
	protected void fail(String message) {
		release();
		setState(State.ERROR);
		Log.e(TAG, message);
	}

    private int getSpeechRecordState() {
        return mRecorder == null ? SpeechRecord.STATE_UNINITIALIZED : mRecorder.getState();
    }
}
