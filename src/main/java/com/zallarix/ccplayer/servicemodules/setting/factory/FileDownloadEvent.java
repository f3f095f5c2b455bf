package com.zallarix.ccplayer.servicemodules.setting.factory;

/**
 * A download finished; the app opens the file.
 */
public class FileDownloadEvent {
    public final String filePath;

    public FileDownloadEvent(String filePath) {
        this.filePath = filePath;
    }
}
