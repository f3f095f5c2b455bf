/*
 * Converts between WAV files and Speex data through one shared Speex instance. wavToSpeex reads a
 * whole WAV file into memory, asks for an output size, encodes into a buffer of that size and
 * writes the result beside the source. speexToWav reads a Speex file, sizes the output and decodes
 * it into a WavData. Both return null for a null path or on an IOException.
 */
package com.zallarix.util.voice.record;

import com.zallarix.codec.Speex;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TextUtil;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpeexCodec {

    private static Speex speex;

    /**
     * The first call creates and initialises the Speex object; later calls reuse it.
     */
    public static Speex getSpeex() {
        if (speex == null) {
            speex = new Speex();
            speex.init();
        }
        return speex;
    }

    /**
     * Passes the WAV length minus 44 and the value 5. encode passes the same 44 and 5, so keep the
     * two calls in step.
     */
    public static int getEncodedLength(int wavLength) {
        return getSpeex()
                .speexEncodeLength(wavLength - 44,
                        5);
    }

    /**
     * wavToSpeex treats the return value as the number of bytes to write. The 8000 passed here
     * equals VoiceRecorder.SAMPLE_RATE.
     */
    public static int encode(byte[] rawBytes, int wavLength, byte[] buffer, int length) {
        return getSpeex()
                .speexEncode(rawBytes, wavLength,
                        buffer, length, 44,
                        5, 8000,
                        16, 1
                );
    }

    public static int getDecodedLength(byte[] buffer, int speexLength) {
        return getSpeex().speexDecodeLength(buffer, speexLength);
    }

    public static int decode(byte[] buffer, int speexlength, byte[] wavBytes, int wavLength) {
        return getSpeex().speexDecode(buffer, speexlength, wavBytes, wavLength);
    }

    public static String wavToSpeex(String wavPath) {
        if (LogUtil.isDebug()) {
            LogUtil.logInfo("Codecs", "------------------> wav2Speex");
        }
        String destFilePath = null;
        if (wavPath != null) {
            // For a path ending in record.wav, the result is record, then TextUtil.format of the
            // current millisecond time, then .speex, so the name varies with the time of
            // conversion.
            destFilePath = wavPath.replace(".wav",
                    TextUtil.format(System.currentTimeMillis() + "") + ".speex");
            try {
                FileInputStream fileInputStream = new FileInputStream(wavPath);
                // The file size sets both the byte array size and the WAV length passed to the
                // encoder.
                int wavLen = (int) fileInputStream.getChannel().size();
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo("Codecs", "wavLen=" + wavLen);
                }
                byte[] rawBytes = new byte[wavLen];
                DataInputStream dataInputStream = new DataInputStream(fileInputStream);
                dataInputStream.read(rawBytes);
                dataInputStream.close();
                logWavBytes(rawBytes, wavLen);

                int speexLen = getEncodedLength(wavLen);
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo("Codecs", "after getWav2SpeexLength speexLen=" + speexLen);
                }
                // A size of zero or less means nothing can be encoded, so no file is written and
                // null is returned.
                if (speexLen <= 0) {
                    LogUtil.logInfo("Codecs", "speexLen < 0 return null");
                    return null;
                }
                byte[] speexBytes = new byte[speexLen];
                speexLen = encode(rawBytes, wavLen, speexBytes, speexLen);
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo("Codecs", "after wav2Speex speexLen=" + speexLen);
                }
                FileOutputStream fileOutputStream = new FileOutputStream(destFilePath);
                try {
                    fileOutputStream.write(speexBytes, 0, speexLen);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
                destFilePath = null;
            }
        }
        return destFilePath;
    }

    public static WavData speexToWav(String path) {
        if (LogUtil.isDebug()) {
            LogUtil.logInfo("Codecs", "------------------> speex2Wav");
        }
        WavData data = null;
        if (path != null) {
            try {
                FileInputStream fileInputStream = new FileInputStream(path);
                int speexLen = (int) fileInputStream.getChannel().size();
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo("Codecs", "speexLen:" + speexLen);
                }
                byte[] speexBytes = new byte[speexLen];
                fileInputStream.read(speexBytes);
                fileInputStream.close();

                // The decoder is asked for the output size first so rawBytes can be allocated. The
                // value decode returns then replaces that size as the valid length stored in
                // WavData.
                int wavLen = getDecodedLength(speexBytes, speexLen);
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo("Codecs", "after getSpeex2WavLength wavLen=" + wavLen);
                }

                byte[] rawBytes = new byte[wavLen];
                wavLen = decode(speexBytes, speexLen, rawBytes, wavLen);
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo("Codecs", "after speex2Wav wavLen=" + wavLen);
                    logWavBytes(rawBytes, wavLen);
                }
                data = new WavData(rawBytes, wavLen);
            } catch (IOException e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
        }
        return data;
    }

    /**
     * Copies at most the first 100 bytes and logs them as a String, but only in debug builds. When
     * len is below 100, the whole array is logged.
     */
    public static void logWavBytes(byte[] wavBytes, int len) {
        byte[] logBytes;
        if (len >= 100) {
            logBytes = new byte[100];
            System.arraycopy(wavBytes, 0, logBytes, 0, 100);
        } else {
            logBytes = wavBytes;
        }
        if (LogUtil.isDebug()) {
            LogUtil.logInfo("Codecs", "wavLen=" + len);
            LogUtil.logInfo("Codecs", "wavBytes String=" + new String(logBytes));
        }
    }

}
