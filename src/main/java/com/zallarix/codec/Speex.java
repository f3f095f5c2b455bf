package com.zallarix.codec;

import com.zallarix.util.voice.record.WavData;

/**
 * Stands in for the native Speex codec (library "speex", JNI), which no registry serves: the
 * voice recorder's WAV turns into "Speex" and back here with its 16-bit PCM samples kept as they
 * are, so that a recording can be stored, uploaded and sent. Nothing is compressed.
 */
public class Speex {

	/** The WAV header the decoded form starts with. */
	private static final int HEADER_SIZE = 44;

	/**
	 * Prepares the encoder and the decoder; called once before any other call.
	 */
	public void init() {
	}

	/**
	 * Bytes the encoded form of pcmLength bytes of PCM takes.
	 */
	public int speexEncodeLength(int pcmLength, int quality) {
		return pcmLength;
	}

	/**
	 * Puts the PCM of wavBytes after offset into speexBytes; returns the bytes written.
	 */
	public int speexEncode(byte[] wavBytes, int wavLength, byte[] speexBytes, int speexLength,
			int offset, int quality, int sampleRate, int bitsPerSample, int channels) {
		int length = Math.max(0, Math.min(wavLength - offset, speexLength));
		System.arraycopy(wavBytes, offset, speexBytes, 0, length);
		return length;
	}

	/**
	 * Bytes the WAV form (with its header) of the encoded data takes.
	 */
	public int speexDecodeLength(byte[] speexBytes, int speexLength) {
		return HEADER_SIZE + speexLength;
	}

	/**
	 * Writes the encoded data into wavBytes as an 8 kHz mono 16-bit WAV file; returns the bytes
	 * written.
	 */
	public int speexDecode(byte[] speexBytes, int speexLength, byte[] wavBytes, int wavLength) {
		int length = Math.max(0, Math.min(speexLength, wavLength - HEADER_SIZE));
		System.arraycopy(WavData.header(length, 8000), 0, wavBytes, 0, HEADER_SIZE);
		System.arraycopy(speexBytes, 0, wavBytes, HEADER_SIZE, length);
		return HEADER_SIZE + length;
	}

}
