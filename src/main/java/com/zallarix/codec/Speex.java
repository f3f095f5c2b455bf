package com.zallarix.codec;

import com.zallarix.util.LogUtil;

/**
 * Binds the native Speex codec (library "speex") that turns the voice recorder's WAV into Speex
 * and back. If the library failed to load, the static block only reports it, and the first native
 * call throws UnsatisfiedLinkError.
 */
public class Speex {

	static {
		try {
			System.loadLibrary("speex");
		} catch (Throwable e) {
			if (LogUtil.isLoggable()) {
				LogUtil.reportError("speex", e, "jni");
			}
		}
	}

	/**
	 * Prepares the encoder and the decoder; called once before any other call.
	 */
	public native void init();

	/**
	 * Bytes the Speex form of pcmLength bytes of PCM takes at the quality.
	 */
	public native int speexEncodeLength(int pcmLength, int quality);

	/**
	 * Encodes the PCM of wavBytes after offset into speexBytes; returns the bytes written.
	 */
	public native int speexEncode(byte[] wavBytes, int wavLength, byte[] speexBytes, int speexLength,
			int offset, int quality, int sampleRate, int bitsPerSample, int channels);

	/**
	 * Bytes the WAV form (with its header) of the Speex data takes.
	 */
	public native int speexDecodeLength(byte[] speexBytes, int speexLength);

	/**
	 * Decodes the Speex data into wavBytes as a WAV file; returns the bytes written.
	 */
	public native int speexDecode(byte[] speexBytes, int speexLength, byte[] wavBytes, int wavLength);

}
