/*
 * Decodes ADTS-framed mono 16 kHz AAC-LC into PCM with a MediaCodec decoder set up in the
 * constructor. Each decode call queues one input frame and returns whatever PCM the codec has
 * ready. That PCM may come from earlier frames or be empty. After release stops the codec, decode
 * returns null.
 */
package com.dortevex.battery.cam.zmedia.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Aac解码器
 */
public class AacDecode {

	private MediaCodec mDecoder;

	/**
	 * 量化率：采样率
	 */
	private static final int KEY_SAMPLE_RATE = 16000;

	/**
	 * 通道数
	 */
	private static final int KEY_CHANNEL_COUNT = 1;

	private int count = 0;

	private ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

	public AacDecode() {
		try {
			mDecoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
			outputStream = new ByteArrayOutputStream();
			MediaFormat format = new MediaFormat();
			format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
			format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, KEY_CHANNEL_COUNT);
			format.setInteger(MediaFormat.KEY_SAMPLE_RATE, KEY_SAMPLE_RATE);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 11025);
			format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
			format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

			//need to check if the format sampling is supported
			int[] sampleRates = new int[] {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};
			// Finds the position of KEY_SAMPLE_RATE in the MPEG-4 sampling frequency table; 16000
			// gives index 8.
			int index = -1;
			for (int i = 0; i < sampleRates.length; i++) {
				if (sampleRates[i] == KEY_SAMPLE_RATE) {
					index = i;
				}
			}
			if (index == -1) {
				return;
			}
			// The two csd-0 bytes form an AAC AudioSpecificConfig: 5 bits of object type, 4 bits
			// of frequency index and 4 bits of channel count. With LC = 2, index 8 and 1 channel,
			// byte 0 is 2<<3 | 8>>1 = 0x14. Byte 1 is (8<<7 cast to byte, which is 0) | 1<<3 =
			// 0x08.
			ByteBuffer csd = ByteBuffer.allocate(2);
			csd.put((byte) (MediaCodecInfo.CodecProfileLevel.AACObjectLC << 3
					| index >> 1));
			csd.position(1);
			csd.put((byte) ((byte) (index << 7) | KEY_CHANNEL_COUNT << 3));
			csd.flip();
			format.setByteBuffer("csd-0", csd);
			mDecoder.configure(format, null, null, 0);
			mDecoder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解码
	 */
	public synchronized byte[] decode(byte[] input, int input_len) throws IOException {
		if (null == mDecoder) {
			return null;
		}
		ByteBuffer[] inQueueBuffers = mDecoder.getInputBuffers();
		ByteBuffer[] outQueueBuffers = mDecoder.getOutputBuffers();
		try {
			//先消费数据
			int index = mDecoder.dequeueInputBuffer(0);
			if (index >= 0) {
				ByteBuffer buffer = inQueueBuffers[index];
				buffer.clear();
				buffer.put(input, 0, input_len);
				mDecoder.queueInputBuffer(index, 0, input_len, 0, 0);
			}
			//再生产数据
			MediaCodec.BufferInfo bufferinfo = new MediaCodec.BufferInfo();
			int outputIndex = mDecoder.dequeueOutputBuffer(bufferinfo, 0);
			if (outputIndex < 0) {
				count++;
			}
			// Drains every ready output buffer; the first negative index, such as try-again, ends
			// the loop.
			while (outputIndex >= 0) {
				//将解码之后的数据写到输出流
				ByteBuffer outputBuffer = outQueueBuffers[outputIndex];
				byte[] pcm = new byte[bufferinfo.size];
				outputBuffer.get(pcm);
				outputBuffer.clear();
				outputStream.write(pcm);
				mDecoder.releaseOutputBuffer(outputIndex, false);
				outputIndex = mDecoder.dequeueOutputBuffer(bufferinfo, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The stream is reset after copying, so each call returns only the PCM gathered during
		// that call.
		byte[] result = outputStream.toByteArray();
		outputStream.flush();
		outputStream.reset();
		return result;
	}

	public synchronized void release() {
		try {
			if (null != mDecoder) {
				mDecoder.stop();
				mDecoder.release();
			}
			if (null != outputStream) {
				outputStream.flush();
				outputStream.close();
			}
			mDecoder = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
