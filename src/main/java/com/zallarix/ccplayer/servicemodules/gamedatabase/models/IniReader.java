package com.zallarix.ccplayer.servicemodules.gamedatabase.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the game data servers' ini files: "key=value" lines, grouped into sections by "[name]"
 * lines. Lines before the first section form a section of their own; blank lines and lines
 * starting with ';' or '#' are skipped.
 */
final class IniReader {

    private IniReader() {
    }

    static List<Map<String, String>> read(String text) {
        List<Map<String, String>> sections = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return sections;
        }
        Map<String, String> current = new LinkedHashMap<>();
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                if (!current.isEmpty()) {
                    sections.add(current);
                }
                current = new LinkedHashMap<>();
                continue;
            }
            int eq = line.indexOf('=');
            if (eq > 0) {
                current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        if (!current.isEmpty()) {
            sections.add(current);
        }
        return sections;
    }

    static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    static long toLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
