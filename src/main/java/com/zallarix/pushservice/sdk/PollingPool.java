package com.zallarix.pushservice.sdk;

/**
 * Server addresses tried in turn: the current one is used until it fails, then the next one,
 * wrapping around; reset goes back to the first index.
 */
public class PollingPool {

    private final int startIndex;
    private int index;
    private String[] urls = new String[0];

    public PollingPool(int startIndex) {
        this.startIndex = startIndex;
        this.index = startIndex;
    }

    public void setUrls(String[] urls) {
        this.urls = urls == null ? new String[0] : urls;
        reset();
    }

    public int getSize() {
        return urls.length;
    }

    /** The address to try now, null if there is none. */
    public String getUrl() {
        return urls.length == 0 ? null : urls[index % urls.length];
    }

    public void moveIndexToNext() {
        if (urls.length > 0) {
            index = (index + 1) % urls.length;
        }
    }

    public void reset() {
        index = urls.length == 0 ? 0 : startIndex % urls.length;
    }
}
