package com.zallarix.ccplayer.servicemodules.gamedatabase.models;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * A game's data version from version.ini ("version=..."), either the server's or the one
 * installed with the local pages.
 */
public class Version {
    private String gameName;
    private String version = "";

    public String getGameName() {
        return gameName;
    }

    public String getVersion() {
        return version;
    }

    /**
     * True when this version is newer than the other one; versions are compared part by part as
     * numbers ("1.10" is newer than "1.9"). Every version is newer than a missing one.
     */
    public boolean isNewerThan(Version other) {
        if (other == null || TextUtils.isEmpty(other.version)) {
            return !TextUtils.isEmpty(version);
        }
        return compare(version, other.version) > 0;
    }

    public static int compare(String a, String b) {
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? IniReader.toLong(left[i].trim(), 0L) : 0L;
            long r = i < right.length ? IniReader.toLong(right[i].trim(), 0L) : 0L;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads the first "version" key of the text; the version is empty when there is none.
     */
    public static Version parse(String gameName, String text) {
        Version result = new Version();
        result.gameName = gameName;
        List<Map<String, String>> sections = IniReader.read(text);
        for (Map<String, String> section : sections) {
            String value = section.get("version");
            if (value != null) {
                result.version = value;
                break;
            }
        }
        return result;
    }
}
