package com.zallarix.util;

/**
 * The file the camera last wrote its photo to; see {@link ImagePicker#getPhotoPath()}.
 */
public class CameraPathUtil {

    public static String getPhotoPath() {
        return ImagePicker.getPhotoPath();
    }

    public static String getCameraImagePath() {
        return ImagePicker.getPhotoPath();
    }
}
