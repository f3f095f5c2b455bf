/*
 * Starts either the system image picker or the camera from an Activity or a Fragment, but only
 * when external storage is mounted; otherwise it shows a toast. For the camera, it builds a
 * timestamped .jpg path, stores it in a static field and in preferences, and hands it to the
 * camera as the output file. getPhotoPath later returns that path, falling back to the preferences
 * copy when the static field is null. The caller's onActivityResult tells the two flows apart by
 * request code 100 (picker) or 101 (camera).
 */
package com.zallarix.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.settings.PrefStore;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.widget.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择本地图片或是用照相机拍摄照片
 * 
 */
public class ImagePicker {

    /**
     * Shared by both pickImage overloads and getPhotoPath. It is null until a camera capture
     * starts or getPhotoPath reloads it from preferences.
     */
    private static String photoPath = null;

    public static void pickImage(final Activity activity, int whichItem) {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // whichItem 0 opens the picker and 1 opens the camera. Any other value does nothing,
            // with no toast.
            if (0 == whichItem) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 100);
            } else if (1 == whichItem) {
                // The pattern gives 14 digits at one-second resolution, so two captures within the
                // same second get the same name. The old file is then deleted below.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String filename = timeStampFormat.format(new Date());
                photoPath = StoragePaths.getPhotoDir() + "osc_" + filename + ".jpg";
                // 保存图片路径
                new PrefStore(AppContext.getInstance(), "UploadPhotoUtil").putString("photo_path", photoPath);
                File mylogo = new File(photoPath);
                if (mylogo.exists()) { // 如果文件已经存在
                    mylogo.delete();
                }
                // Passed as EXTRA_OUTPUT so the camera writes the full image to this path. The
                // result is then read through getPhotoPath.
                Uri uri = Uri.fromFile(mylogo);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Checking for a handler first avoids ActivityNotFoundException from
                // startActivityForResult on devices without a camera app.
                List<ResolveInfo> localList = activity.getPackageManager().queryIntentActivities(intent, 0x00010000);
                if (localList.size() > 0) {// 判断系统中是否有处理该 Intent 的 Activity
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.putExtra("return-data", true);
                    activity.startActivityForResult(intent, 101);
                } else {
                    ToastUtil.showToast("相机不存在");
                }
            }
        } else {
            ToastUtil.showToast("无法识别SD卡，请检查SD卡是否挂载");
        }
    }

    public static void pickImage(final Fragment fragment, int whichItem) {
        // Returns silently when the fragment is detached or its activity is finishing, since the
        // package manager lookup below needs getActivity().
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            if (0 == whichItem) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Called on the fragment so the result is delivered to the fragment's own
                // onActivityResult.
                fragment.startActivityForResult(intent, 100);
            } else if (1 == whichItem) {
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String filename = timeStampFormat.format(new Date());
                photoPath = StoragePaths.getPhotoDir() + "osc_" + filename + ".jpg";
                // 保存图片路径
                new PrefStore(AppContext.getInstance(), "UploadPhotoUtil").putString("photo_path", photoPath);
                File mylogo = new File(photoPath);
                if (mylogo.exists()) { // 如果文件已经存在
                    mylogo.delete();
                }
                Uri uri = Uri.fromFile(mylogo);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                List<ResolveInfo> localList = fragment.getActivity().getPackageManager().queryIntentActivities(intent, 0x00010000);
                if (localList.size() > 0) {// 判断系统中是否有处理该 Intent 的 Activity
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.putExtra("return-data", true);
                    fragment.startActivityForResult(intent, 101);
                } else {
                    ToastUtil.showToast("相机不存在");
                }
            }
        } else {
            ToastUtil.showToast("无法识别SD卡，请检查SD卡是否挂载");
        }
    }

    // 直接获取图片路径
    public static String getPhotoPath() {
        // Reads preferences only when the field is null, for example in a fresh process. It
        // returns whatever was last saved there.
        if (photoPath != null) {
            return photoPath;
        }
        photoPath = new PrefStore(AppContext.getInstance(), "UploadPhotoUtil").getString("photo_path");
        return photoPath;
    }

}
