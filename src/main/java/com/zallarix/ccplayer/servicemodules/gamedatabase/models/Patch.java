package com.zallarix.ccplayer.servicemodules.gamedatabase.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One patch of a game's offline data, as patch.ini lists it: one section per patch with its
 * version, the zip's url, its size in bytes and rm=1 when the old data must be removed first.
 */
public class Patch {
    public String version;
    public String url;
    public long size;
    public int rm;
    /**
     * Set by the download listener once the zip is on disk.
     */
    public boolean isDownloaded;

    /**
     * The patches in the order the file lists them; sections without a version or url are
     * skipped.
     */
    public static List<Patch> parse(String text) {
        List<Patch> patches = new ArrayList<>();
        for (Map<String, String> section : IniReader.read(text)) {
            Patch patch = new Patch();
            patch.version = section.get("version");
            patch.url = section.get("url");
            if (patch.version == null || patch.url == null) {
                continue;
            }
            patch.size = IniReader.toLong(section.get("size"), 0L);
            patch.rm = IniReader.toInt(section.get("rm"), 0);
            patches.add(patch);
        }
        return patches;
    }
}
