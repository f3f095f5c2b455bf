package com.zallarix.util;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sizes of videos, and their compression before upload.
 * <p>
 * Stand-in: the video transcoder the app compressed with is not available here, so
 * {@link #compressVideo} writes the video unchanged to the target path (a "compression" that keeps
 * the size); the callers then judge its size as they judge any compressed file.
 */
public class ImageSizeUtil {

    /** Width and height of a picture or video, in pixels as shown (rotation applied). */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Told on the main thread how a compression ended. */
    public interface CompressListener {
        void onSuccess();

        void onFail();
    }

    /** The displayed size of the video at path, null when it can't be read. */
    public static ImageSize getSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (width <= 0 || height <= 0) {
                return null;
            }
            return rotation == 90 || rotation == 270 ? new ImageSize(height, width) : new ImageSize(width, height);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    public static ImageSize getImageSize(String path) {
        return getSize(path);
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes the video at sourcePath to targetPath on a worker thread (see the class comment) and
     * tells listener on the main thread.
     */
    public static void compressVideo(Activity activity, final String sourcePath, final String targetPath,
                                     int width, int height, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = copy(new File(sourcePath), new File(targetPath));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "compressVideo").start();
    }

    static boolean copy(File source, File target) {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }
}
