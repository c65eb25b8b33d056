/*
 * Captures audio through the base recorder and splits each captured buffer into chunks of at most
 * 640 bytes, which go into a bounded queue. The queue is drained by a RawConsumer on its own
 * thread, whose hook calls consumeData; consumeData encodes each chunk with VDBAacEncode and sends
 * it through ZMediaJNI to the hub serial and channel. The constructor runs init, so the queue and
 * the thread exist before start is called. start installs the capture callback and stop removes
 * it. When IS_WRITE_FILE is set, the encoded bytes are also written to a timestamped .aac file.
 */
package com.dortevex.battery.cam.doorbell.recorder;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.dortevex.battery.cam.doorbell.audio.VDBAacEncode;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.dortevex.battery.cam.zmedia.model.RawAudioData;
import com.dortevex.battery.cam.zmedia.process.Consumer;
import com.dortevex.battery.cam.zmedia.recorder.RawConsumer;
import com.dortevex.battery.cam.zmedia.recorder.RecorderCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class VDBRawAudioRecorder extends VDBAbstractAudioRecorder {

    /**
     * Queue capacity. The capture callback empties the queue once it holds this many chunks, and
     * offer drops any chunk that arrives while the queue is full.
     */
    private static final int DEFAULT_QUEUE_LENGTH = 20;
    /**
     * Debug switch for the .aac file. While it is false, mFileOutputStream is never opened and
     * stays null.
     */
    private static boolean IS_WRITE_FILE = false;

    private BlockingQueue<RawAudioData> queue;
    private RawConsumer mZAuConsumer;
    private Thread mZAuThread;
    private VDBAacEncode mAacEncode;

    private String mHubSn;
    private int mChannel;
    private FileOutputStream mFileOutputStream;

    private Consumer.IConsumer<RawAudioData> mIConsumer = new Consumer.IConsumer<RawAudioData>() {
        @Override
        public void consume(RawAudioData rawAudio) {
            consumeData(rawAudio);
        }
    };

    /**
     * Runs for each captured buffer. A queue that has reached 20 chunks is cleared first, so
     * unsent older audio is discarded in favour of the new buffer.
     */
    private RecorderCallback mRecorderCallback = new RecorderCallback() {
        @Override
        public void audioCallback(byte[] audiodata, int size) {
            if (audiodata != null && size>0) {
                if(queue.size() >= DEFAULT_QUEUE_LENGTH) queue.clear();
                writeData(audiodata, size);
            }
        }
    };

    /**
     * Shares the instance lock with start, stop and release, so an encode never overlaps release
     * closing the encoder. The chunk is skipped once release has nulled the encoder, and also when
     * no hub serial was given, which is true for every constructor except the (hubSn, channel)
     * one.
     */
    private synchronized void consumeData(RawAudioData audiodata){
        if(mAacEncode != null &&  audiodata != null && audiodata.audioData != null
                && !TextUtils.isEmpty(mHubSn)) {
            try {
                byte[] aacBuffer = mAacEncode.offerEncoder(audiodata.audioData);
                // Encoded output that is empty or longer than 640 bytes is dropped. Exceptions
                // from encoding or sending are printed and not passed to the caller.
                if(aacBuffer != null && aacBuffer.length> 0 && aacBuffer.length<= 640) {
                    if (IS_WRITE_FILE && mFileOutputStream != null) {
                        try {
                            mFileOutputStream.write(aacBuffer, 0, aacBuffer.length);
                        } catch (IOException prException) {
                            prException.printStackTrace();
                        }
                    }
                    ZMediaJNI.SendAudioData(mHubSn, mChannel, aacBuffer, aacBuffer.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Splits incoming audio into chunks of at most 640 bytes before queueing.
    private void writeData(byte[] audiodata, int size) {
        if (audiodata != null && size>0) {
            // Assumes audiodata holds at least size bytes. Example: size 1500 queues bytes 0 to
            // 639, then recurses on the remaining 860, which queues another 640 and finally the
            // last 220. Buffers of 640 bytes or fewer are queued as given, with no copy made here.
            if(size > 640 ){
                byte[] audiodata1 = new byte[640];
                System.arraycopy(audiodata,0,audiodata1,0,audiodata1.length);
                queue.offer(new RawAudioData(audiodata1, audiodata1.length));
                byte[] audiodata2 = new byte[size-640];
                System.arraycopy(audiodata, 640,audiodata2,0,audiodata2.length);
                writeData(audiodata2, audiodata2.length);
            }else {
                queue.offer(new RawAudioData(audiodata, size));
            }
        }
    }

    private void init() {
        queue = new LinkedBlockingDeque<RawAudioData>(DEFAULT_QUEUE_LENGTH);
        mZAuConsumer = new RawConsumer(queue);
        mZAuConsumer.setIconsumer(mIConsumer);
        mAacEncode = new VDBAacEncode();
        // The consumer thread starts during construction, before any recording, and release is
        // what interrupts it.
        mZAuThread = new Thread(mZAuConsumer, "AudioRecorderHandlerThread");
            mZAuThread.setPriority(Thread.NORM_PRIORITY);
        mZAuThread.start();
    }


    /**
     * Any exception during setup is passed to reportError, with a fallback text when the exception
     * has no message, instead of being thrown. READY is set only when every step succeeds.
     */
    public VDBRawAudioRecorder(int audioSource, int sampleRate) {
        super(audioSource, sampleRate);
        VDBP2PLog.e("audioSource="+ audioSource +"");
        try {
            init();
            int bufferSize = getMinBufferSize();
            // Example: a 3840-byte minimum buffer with 2 channels gives 3840 / 8 = 480 frames.
            int frameSize = bufferSize / (CHANNELS * 4);
            configure(audioSource, sampleRate, bufferSize);
            setFrameCount(frameSize);
            setState(State.READY);
        } catch (Exception e) {
            if (e.getMessage() == null) {
                reportError("Unknown error occurred while initializing recorder");
            } else {
                reportError(e.getMessage());
            }
        }
    }

    public VDBRawAudioRecorder(int sampleRate) {
        this(DEFAULT_AUDIO_SOURCE, sampleRate);
    }

    public VDBRawAudioRecorder() {
        this(DEFAULT_AUDIO_SOURCE, DEFAULT_SAMPLE_RATE);
    }

    /**
     * Only this constructor sets a hub serial, which consumeData needs before it will send. The
     * fields are assigned after init has already started the consumer thread.
     */
    public VDBRawAudioRecorder(String hubSn, int channel) {
        this(DEFAULT_AUDIO_SOURCE, DEFAULT_SAMPLE_RATE);
        this.mHubSn = hubSn;
        this.mChannel = channel;
    }

    @Override
    public String getWsArgs() {
        // The rate comes from the base recorder, so a rate of 16000 produces rate=(int)16000 in
        // the string.
        return "?content-type=audio/x-raw,+layout=(string)interleaved,+rate=(int)" + getSampleRate() +
                ",+format=(string)S16LE,+channels=(int)2";
    }

    @Override
    public synchronized void start() {
        VDBP2PLog.i("audio start");
        try {
            // Opening the debug file is best effort. An IOException is logged, and recording still
            // starts without file output.
            if (IS_WRITE_FILE) {
                File topDir = new File(Environment.getExternalStorageDirectory()
                        + "/VDB/");
                topDir.mkdirs();
                File newFile = new File(topDir, DateFormat.format("yyyy-MM-dd HH-mm-ss",
                        System.currentTimeMillis()) + ".aac");
                newFile.createNewFile();
                mFileOutputStream = new FileOutputStream(newFile);
            }
        } catch (IOException prException) {
            VDBP2PLog.e("audio start error " + prException.getMessage());
            prException.printStackTrace();
        }
        // The queue is emptied before the callback is installed, so chunks left over from an
        // earlier session are never encoded.
        queue.clear();
        setRecorderCallback(mRecorderCallback);
        super.start();
    }

    @Override
    public synchronized void stop() {
        VDBP2PLog.i("audio stop");
        // Flushes the debug file but leaves it open.
        if (IS_WRITE_FILE && mFileOutputStream != null) {
            try {
                mFileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Detaching the callback before clearing the queue keeps new buffers from refilling it
        // once it has been emptied.
        setRecorderCallback(null);
        queue.clear();
        super.stop();
    }


    @Override
    public synchronized void release(){
        // The base recorder is released first, then pending chunks are dropped, and the consumer
        // thread is interrupted unless its flag is already set. The encoder is closed and set to
        // null, so any later consumeData call skips the chunk.
        super.release();
        if(queue != null) queue.clear();
        if(mZAuThread != null && !mZAuThread.isInterrupted()) mZAuThread.interrupt();
        if(mAacEncode != null) {
            mAacEncode.close();
            mAacEncode = null;
        }
    }
}
