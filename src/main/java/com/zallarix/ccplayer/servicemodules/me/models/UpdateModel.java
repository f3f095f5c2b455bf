/*
 * Holds one update description read from JSON through Gson's SerializedName keys and turns it into
 * an update decision. initSomeFields has to run after the fields are filled. It defaults the
 * forced version to the app's own version name, derives the file name to save the download under,
 * and stores the result of checkVersion, which hasNewVersion then reads. The nested Version class
 * parses dotted numeric versions and orders them part by part. The bundle checks compare the MD5
 * digest of a local bundle.zip with the digest the server sent.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.AppInfoUtil;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

import java.io.File;
import java.io.Serializable;

public class UpdateModel implements Serializable {
    public static final String BUNDLE_FILE_NAME = "bundle.zip";
    private static final long serialVersionUID = -8499230861074128074L;
    public static final int NO_UPDATE = 0;
    public static final int OPTIONAL_UPDATE = 1;
    public static final int FORCED_UPDATE = 2;

    public @interface VersionType {
    }

    @SerializedName("appver")
    public String version = "";

    @SerializedName("size")
    public long size;

    public String title;
    public String desc;

    @SerializedName("url")
    public String downLoadUrl = "";

    @SerializedName("forcever")
    private String forceVersion = "";

    @VersionType
    private int versionType;


    @SerializedName("apkName")
    private String apkName = "";

    @SerializedName("md5")
    private String mMD5 = "";

    /**
     * 获取APK或者js文件的MD5值
     */
    public String getMD5() {
        return mMD5;
    }

    public UpdateModel() {
        // Until initSomeFields runs, the model reports no update, so hasNewVersion stays false.
        versionType = NO_UPDATE;
    }

    public void initSomeFields() {
        if (TextUtils.isEmpty(forceVersion)) {
            // With no forced version from the server, it equals the running version, so any newer
            // target counts as optional.
            forceVersion = AppInfoUtil.getStringSafe(R.string.app_ver_name);
        }

        String pkgName = AppContext.getInstance().getPackageName();
        // Keeps only the last package segment, so "a.b.c" becomes "c"; a name without dots is used
        // whole.
        int index = pkgName.lastIndexOf(".");
        if (index >= 0) {
            pkgName = pkgName.substring(index + 1);
        }

        if (downLoadUrl != null) {
            if (downLoadUrl.endsWith(".apk")) {
                // With that "c" and version "1.2.3", this gives "c1.2.3.apk".
                apkName = String.format(pkgName + "%s.apk", version);
            } else {
                // 部分情况服务器给的连接可能没有带 xx.apk 的结构
                apkName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
            }
        }
        versionType = checkVersion();
    }

    @VersionType
    private int checkVersion() {
        int ret = NO_UPDATE;
        // target is the offered version and last the forced version; if either fails to parse, the
        // result stays NO_UPDATE.
        Version target = Version.parseVersion(version);
        Version last = Version.parseVersion(forceVersion);
        if (null != target && null != last) {
            Version current = Version.parseVersion(AppInfoUtil.getStringSafe(R.string.app_ver_name));
            // Only a target strictly newer than the running version leads to an update. With
            // current 1.0.0 and target 1.2.0, a forced 1.1.0 gives OPTIONAL_UPDATE, while a forced
            // 1.2.0 or higher gives FORCED_UPDATE.
            if (null != current && target.compareTo(current) > 0) {
                int targetLastCompare = target.compareTo(last);
                if (targetLastCompare > 0) {
                    ret = OPTIONAL_UPDATE;
                } else {
                    ret = FORCED_UPDATE;
                }
            }
        }
        return ret;
    }

    public String getApkName() {
        return apkName;
    }

    /**
     * 版本类型，强制的还是可选的
     */
    @VersionType
    public int getVersionType() {
        return versionType;
    }

    /**
     * 是否有新版本
     */
    public boolean hasNewVersion() {
        // Needs a URL starting with "http" as well as a version type other than NO_UPDATE.
        return !TextUtils.isEmpty(downLoadUrl)
                && downLoadUrl.startsWith("http")
                && versionType != 0;
    }


    /**
     * 是否是更新js文件的下载地址
     */
    public boolean isJsBundleUrl() {
        return downLoadUrl.endsWith(BUNDLE_FILE_NAME);
    }

    /**
     * 是否需要更新js文件
     */
    public boolean needUpdateJsBundleFile() {
        boolean needNewVersion = true;
        // The directory string is joined to the file name with no separator added.
        File currentBundle = new File(StoragePaths.getBundleDir() + BUNDLE_FILE_NAME);
        if (currentBundle.exists()) {
            // 更新包存在
            String md5 = AppInfoUtil.getFileDigest(currentBundle, "MD5");
            // An empty digest counts as up to date here, whereas isSameFile treats it as not
            // matching.
            if (TextUtils.isEmpty(md5) || TextUtils.equals(md5, getMD5())) {
                needNewVersion = false;
            }
        }
        return needNewVersion;
    }

    /**
     * 检查本地文件是否更新包
     *
     * @return true表示一致
     */
    public boolean isSameFile() {
        boolean same = false;
        File currentBundle = new File(StoragePaths.getBundleDir() + BUNDLE_FILE_NAME);
        if (currentBundle.exists()) {
            // 更新包存在
            String md5 = AppInfoUtil.getFileDigest(currentBundle, "MD5");
            if (!TextUtils.isEmpty(md5) && TextUtils.equals(md5, getMD5())) {
                same = true;
            }
        }
        return same;
    }


    public static class Version implements Comparable<Version> {
        private int first;
        private int second;
        private int third;
        private int fourth;

        private Version(int first, int second, int third, int fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }

        @Override
        public int compareTo(Version right) {
            // Returns the difference of the first part that differs, so the sign gives the order;
            // 1.10.0 against 1.9.5 gives 1.
            if (first != right.first) {
                return first - right.first;
            }
            if (second != right.second) {
                return second - right.second;
            }
            if (third != right.third) {
                return third - right.third;
            }
            return fourth - right.fourth;
        }

        public static Version parseVersion(String a) {
            if (!validateVersion(a)) {
                return null;
            } else {
                String[] elements = a.split("\\.");
                int f = Integer.valueOf(elements[0]);
                // validateVersion already guarantees three or four parts, so only the fourth can
                // be missing, and then it counts as 0, making 1.2.3 equal to 1.2.3.0. A part too
                // large for an int makes Integer.valueOf throw NumberFormatException.
                int s = elements.length > 1 ? Integer.valueOf(elements[1]) : 0;
                int t = elements.length > 2 ? Integer.valueOf(elements[2]) : 0;
                int fo = elements.length > 3 ? Integer.valueOf(elements[3]) : 0;
                return new Version(f, s, t, fo);
            }
        }

        static boolean validateVersion(String a) {
            if (TextUtils.isEmpty(a)) {
                return false;
            }
            // matches needs the whole string to fit, so "1.2", "v1.2.3" and "1.2.3-beta" are
            // rejected.
            return a.matches("\\d+\\.\\d+\\.\\d+(\\.\\d+)?");
        }
    }
}
