/*
 * Records mono PCM, cuts each callback chunk into pieces of at most 640 bytes and hands them
 * through a bounded queue to a RawConsumer thread started in the constructor. That thread runs
 * consumeData, which writes the raw piece to a file when one is open, optionally AAC-encodes it,
 * and sends results of 1 to 640 bytes through ZMediaJNI for mHubSn and mChannel. start opens the
 * file and installs the callback, stop closes and removes them, and release also interrupts the
 * thread and closes the encoder.
 */
package com.dortevex.battery.cam.zmedia.recorder;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.dortevex.battery.cam.zmedia.audio.AacEncode;
import com.dortevex.battery.cam.zmedia.model.RawAudioData;
import com.dortevex.battery.cam.zmedia.process.Consumer;
import com.dortevex.cambase.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class RawAudioRecorder extends AbstractAudioRecorder {

    private static final String TAG = "RawAudioRecorder";
    private Thread mZAuThread;
    private BlockingQueue<RawAudioData> queue;
    private RawConsumer mZAuConsumer;
    private FileOutputStream mFileOutputStream;
    /**
     * Static and never changed here, so each instance writes the raw stream to a file between
     * start and stop.
     */
    private static boolean IS_WRITE_FILE = true;
    private static final int DEFAULT_QUEUE_LENGTH = 20;
    private String mHubSn;
    private int mChannel;
    private boolean mIsAacEncode;
    private AacEncode mAacEncode;

    public RawAudioRecorder(int audioSource, int sampleRate) {
        super(audioSource, sampleRate);

        mIsAacEncode = true;

        try {
            init();

        	final int minBufferSize = getBufferSize();
        	// A quarter of the SpeechRecord size, counted in frames, becomes the read buffer: 2560
        	// gives 640 frames, so 1280 bytes.
        	final int bufferSize = minBufferSize / 4;
        	
        	initRecord(audioSource, sampleRate, minBufferSize);
        	
        	allocateBuffer(bufferSize);
            setState(State.READY);
        } catch (Exception e) {
        	// Any failure, such as the exception from initRecord, goes to fail, which runs this
        	// class's release and sets ERROR.
        	if (e.getMessage() == null) {
        		fail("Unknown error occurred while initializing recorder");
        	} else {
				fail(e.getMessage());
        	}
        }
        
    }


    private synchronized void consumeData(RawAudioData data) {

        // Pieces are dropped while mHubSn is empty; only the three-argument constructor sets it,
        // after init has already started the consumer thread.
        if (data == null || data.audioData == null || TextUtils.isEmpty(mHubSn)) {
            return;
        }

        if (IS_WRITE_FILE) {
            if (mFileOutputStream != null) {
                try {
                    mFileOutputStream.write(data.audioData, 0, data.audioData.length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        byte[] encodeData = null;
        try {
            if (mIsAacEncode) {
                if (mAacEncode != null) {
                    encodeData = mAacEncode.offerEncoder(data.audioData);
                }
            } else {
                encodeData = data.audioData;
            }
            // Only non-empty results of at most 640 bytes are sent; a null result sends nothing
            // for that piece.
            if (encodeData != null && encodeData.length > 0 && encodeData.length <= 640) {
                MLog.i(TAG, "--->> send audio recorder: length = " +encodeData.length);
                ZMediaJNI.SendAudioData(mHubSn, mChannel, encodeData, encodeData.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeData(byte[] buffer, int length) {
        if (buffer == null || length <= 0) {
            return;
        }

        // Splits recursively, so 1500 bytes are queued as 640, 640 and 220. offer returns false on
        // a full queue, and that piece is lost.
        if (length > 640) {
            byte[] newBuffer = new byte[640];
            System.arraycopy(buffer, 0, newBuffer, 0, newBuffer.length);
            queue.offer(new RawAudioData(newBuffer, newBuffer.length));

            byte[] leftBuffer = new byte[length - 640];
            System.arraycopy(buffer, 640, leftBuffer, 0, leftBuffer.length);
            writeData(leftBuffer, leftBuffer.length);
        } else {
            queue.offer(new RawAudioData(buffer, length));
        }
    }

    /**
     * Field initializers run before the constructor body, so this adapter exists by the time init
     * registers it.
     */
    private Consumer.IConsumer<RawAudioData> mIConsumer = new Consumer.IConsumer<RawAudioData>() {
        @Override
        public void consume(RawAudioData data) {
            RawAudioRecorder.this.consumeData(data);
        }
    };

    private RecorderCallback mRecorderCallback = new RecorderCallback() {
        @Override
        public void audioCallback(byte[] data, int length) {
            if (data == null || length <= 0) {
                return;
            }

            // A queue already holding 20 pieces is emptied first, discarding the backlog instead
            // of blocking the capture thread.
            if (queue.size() >= DEFAULT_QUEUE_LENGTH) {
                queue.clear();
            }
            RawAudioRecorder.this.writeData(data, length);
        }
    };

    private void init() {
        mAacEncode = new AacEncode();

        queue = new LinkedBlockingDeque<>(DEFAULT_QUEUE_LENGTH);
        mZAuConsumer = new RawConsumer(queue);
        mZAuConsumer.setIconsumer(mIConsumer);
        mZAuThread = new Thread(mZAuConsumer, "AudioRecorderHandlerThread");
        mZAuThread.setPriority(Thread.NORM_PRIORITY);
        mZAuThread.start();
    }

    /**
     * creates a new recorder instance.
     * 
     * @param sampleRate
     *            a sample rate in Hz
     */
    public RawAudioRecorder(int sampleRate) {
        this(DEFAULT_AUDIO_SOURCE, sampleRate);
    }

    public RawAudioRecorder() {
        this(DEFAULT_AUDIO_SOURCE, DEFAULT_SAMPLE_RATE);
    }

    public RawAudioRecorder(String hubSN, int channel, boolean isAacEncode) {
        this(DEFAULT_AUDIO_SOURCE, DEFAULT_SAMPLE_RATE);

        mHubSn = hubSN;
        mChannel = channel;
        // Overrides the true value set by the delegated constructor.
        mIsAacEncode = isAacEncode;
    }
    
	/**
	 * Describes raw interleaved S16LE audio; the defaults give rate=(int)16000 and
	 * channels=(int)1.
	 */
	@Override
	public String getWsArgs() {
		final StringBuilder sb = new StringBuilder();
		sb.append("?content-type=audio/x-raw,");
		sb.append("+layout=(string)interleaved,");
		sb.append("+rate=(int)" + getSampleRate() + ",");
		sb.append("+format=(string)S16LE,");
		sb.append("+channels=(int)" + CHANNELS);
		return sb.toString();
	}


    @Override
    public synchronized void start() {
        try {
            if (IS_WRITE_FILE) {
                String path = Environment.getExternalStorageDirectory() + "/" + "VDB/";
                File dir = new File(path);
                dir.mkdirs();

                // Each start opens a new file under VDB in external storage, named by local time;
                // an IOException is only logged, and recording still starts.
                String fileName = (String) DateFormat.format("yyyy-MM-dd HH-mm-ss", System.currentTimeMillis());
                fileName += ".aac";
                File file = new File(dir, fileName);
                file.createNewFile();
                closeFileOutputStream();
                mFileOutputStream = new FileOutputStream(file);
            }
        } catch (IOException e) {
            MLog.i(TAG, "audio start error " + e.getMessage());
            e.printStackTrace();
        }

        // Pieces left from an earlier session are cleared before the callback is installed.
        queue.clear();
        setRecorderCallback(mRecorderCallback);
        super.start();
    }

    @Override
    public synchronized void stop() {

        MLog.i(TAG, "audio stop");
        if (IS_WRITE_FILE) {
            closeFileOutputStream();
        }
        // Removing the callback before the base stop keeps new pieces from reaching the queue
        // during shutdown.
        setRecorderCallback(null);
        queue.clear();
        super.stop();
    }

    @Override
    public synchronized void release() {
        // The base release may call stop, which runs this override on the same monitor.
        super.release();

        if (queue != null) {
            queue.clear();
        }

        if (mZAuThread != null) {
            if (!mZAuThread.isInterrupted()) {
                mZAuThread.interrupt();
            }
        }

        if (mAacEncode != null) {
            mAacEncode.close();
            mAacEncode = null;
        }
        closeFileOutputStream();
    }

    private void closeFileOutputStream() {
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFileOutputStream = null;
        }
    }
}
