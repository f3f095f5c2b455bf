/*
 * Holds the PCM samples of a recording and turns a raw PCM file into a WAV file. pcmToWav reads
 * the whole source into memory, writes the header built by header and then the samples, and
 * returns those same bytes with their full count as length. putInt and putShort write the header's
 * fields least significant byte first.
 */
package com.zallarix.util.voice.record;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Audio samples of a recording (16-bit mono PCM), with the number of bytes that hold sound.
 */
public class WavData {

    private static final int HEADER_SIZE = 44;

    private final byte[] bytes;
    private final int length;

    public WavData(byte[] bytes, int length) {
        this.bytes = bytes;
        this.length = length;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getLength() {
        return length;
    }

    /**
     * Writes the raw 16-bit mono PCM at pcmPath as a WAV file at wavPath and returns its samples.
     */
    static WavData pcmToWav(String pcmPath, String wavPath, int sampleRate) throws IOException {
        byte[] pcm = readAll(pcmPath);
        OutputStream out = new FileOutputStream(wavPath);
        try {
            // The header goes first and takes its sizes from pcm.length, so the source must be
            // read fully before anything is written.
            out.write(header(pcm.length, sampleRate));
            out.write(pcm);
        } finally {
            // Closed in finally so the file handle is released even when a write fails; the
            // IOException still reaches the caller.
            out.close();
        }
        return new WavData(pcm, pcm.length);
    }

    /** The 44-byte RIFF header of a 16-bit mono PCM WAV file with dataLength bytes of samples. */
    public static byte[] header(int dataLength, int sampleRate) {
        // Two bytes per sample for 16-bit mono: at 16000 Hz that is 32000 bytes a second.
        int byteRate = sampleRate * 2;
        byte[] h = new byte[HEADER_SIZE];
        putAscii(h, 0, "RIFF");
        // The RIFF size counts everything after its first 8 bytes: the 36 header bytes that remain
        // plus the samples, so 1000 data bytes give 1036.
        putInt(h, 4, 36 + dataLength);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        // Format 1 (PCM), 1 channel, then block align 2 and 16 bits per sample.
        putShort(h, 20, 1);
        putShort(h, 22, 1);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, 2);
        putShort(h, 34, 16);
        putAscii(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV requires: 16000 (0x3E80) is stored as 80 3E 00 00.
     */
    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    private static byte[] readAll(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
