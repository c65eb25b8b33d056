/*
 * Encodes raw PCM into AAC-LC frames with a MediaCodec encoder configured for 16 kHz mono in the
 * constructor, and puts a 7-byte ADTS header in front of each frame. offerEncoder waits for a free
 * input buffer and queues the whole input. It then drains every ready output buffer into a byte
 * stream and returns its contents. After close releases the codec, offerEncoder returns null.
 */
package com.dortevex.battery.cam.zmedia.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AacEncode {

	private ByteArrayOutputStream outputStream;

	private MediaCodec mediaCodec;

	private MediaCodec.BufferInfo bufferInfo;

	private ByteBuffer[] inputBuffers = null;
	private ByteBuffer[] outputBuffers = null;

	/**
	 * 音频编码类别
	 */
	private String mediaType = "OMX.google.aac.encoder";

	private long presentationTimeUs = 0;

	public AacEncode() {
		try {
			mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
			outputStream = new ByteArrayOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		int[] bitrates = new int[] {64000, 96000, 128000, 8000};
		int[] rates = new int[] {16000, 8000, 11025, 22050, 44100, 48000};
		// rates[0] is 16000, which matches the 16 kHz frequency index that addADTStoPacket writes
		// into every header.
		MediaFormat mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rates[0], 1);
		mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC); // audio/mp4a-latm
		// AAC-LC
		mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 32000); //音频比特率
		// offerEncoder puts the whole input array into one input buffer, so this bounds how large
		// that array may be.
		mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024*1024);
		//音频格式、采样率等信息配置音频编码器
		mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		mediaCodec.start(); //启动音频编码器
		inputBuffers = mediaCodec.getInputBuffers(); //音频编码器的输入缓冲区
		outputBuffers = mediaCodec.getOutputBuffers(); //音频编码器的输出缓冲区
		bufferInfo = new MediaCodec.BufferInfo();  //存储信息
	}

	public synchronized void close() {
		if(null == mediaCodec) {
			return;
		}
		try {
			mediaCodec.stop();
			mediaCodec.release();
			outputStream.flush();
			outputStream.close();
			mediaCodec = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public synchronized byte[] offerEncoder(byte[] input) throws IOException {
		if (null == mediaCodec) {
			return null;
		}
		//先消费数据
		int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1); //拿到输入缓冲区,用于传递数据进行编码
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
			inputBuffer.clear();
			inputBuffer.put(input); //将需要编码的数据拷贝到输入缓冲区
			inputBuffer.limit(input.length);
			// Timestamps count the buffers queued so far: 0, 1, 2 and so on.
			long pts = computePresentationTime(presentationTimeUs);
			mediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, pts, 0);  //通知编码器 编码
			presentationTimeUs += 1;
		}
		//再生产数据
		int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
		while (outputBufferIndex >= 0) {
			int outBitsSize = bufferInfo.size;
			// The extra 7 bytes hold the ADTS header at the front of the packet; the encoded
			// payload is copied in after it, starting at offset 7.
			int outPacketSize = outBitsSize + 7;
			ByteBuffer outBuffer = outputBuffers[outputBufferIndex]; //拿到输出Buffer
			outBuffer.position(bufferInfo.offset);
			outBuffer.limit(bufferInfo.offset + outBitsSize);
			byte[] data = new byte[outPacketSize];
			//添加ADTS头部
			addADTStoPacket(data, outPacketSize);
			//将编码得到的AAC数据 取出到byte[]中
			outBuffer.get(data, 7, outBitsSize);
			outBuffer.position(bufferInfo.offset);
			//写到缓冲区
			outputStream.write(data);
			mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
			outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
		}
		byte[] result = outputStream.toByteArray();
		outputStream.flush();
		outputStream.reset();
		return result;
	}

	/**
	 * 添加ADTS头
	 */
	private void addADTStoPacket(byte[] packet, int packetLen) {
		int profile = 2; // AAC LC
		int freqIdx = 8; // 16KHz
		int chanCfg = 1; // MPEG-4 Audio Channel Configuration. 1 Channel front-center
		// fill in ADTS data
		packet[0] = (byte) 0xFF;
		packet[1] = (byte) 0xF9;
		// For a 200-byte payload, packetLen is 207. Byte 2 = (1<<6)+(8<<2)+0 = 0x60 and byte 3 =
		// (1<<6)+(207>>11) = 0x40. Byte 4 = 207>>3 = 25 and byte 5 = ((207&7)<<5)+0x1F = 0xFF. The
		// 13-bit frame length spans bytes 3 to 5 and includes the header.
		packet[2] = (byte) (((profile -1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
		packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
		packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
		packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
		packet[6] = (byte) 0xFC;
	}

	/**
	 * Uses the frame index as the presentation time stamp.
	 */
	private long computePresentationTime(long frameIndex) {
		return  frameIndex;
	}
}
