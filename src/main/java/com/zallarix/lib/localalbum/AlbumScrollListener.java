/*
 * Passes the list's scroll states on to whichever of the two loaders it was built with. Each
 * constructor sets one loader and leaves the other null, and pause and resume check them in the
 * same order. Idle always resumes, whatever the flags, so a loader paused by an earlier scroll
 * starts again when the list stops.
 */
package com.zallarix.lib.localalbum;

import android.widget.AbsListView;

import com.zallarix.lib.imageloader.BaseImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses image loading while a list scrolls (when pauseOnScroll) or flings (when pauseOnFling) and
 * resumes it when the list stops, for either the local image loader or Universal Image Loader.
 */
public class AlbumScrollListener implements AbsListView.OnScrollListener {

    private final BaseImageLoader localLoader;
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public AlbumScrollListener(BaseImageLoader loader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.localLoader = loader;
        this.imageLoader = null;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public AlbumScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.localLoader = null;
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scroll and fling are separate states, each with its own flag. Example:
        // pauseOnScroll false and pauseOnFling true keeps images loading while the finger drags
        // and stops them only during a fling.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    pause();
                }
                break;
            default:
                break;
        }
    }

    private void pause() {
        if (localLoader != null) {
            localLoader.pause();
        } else if (imageLoader != null) {
            imageLoader.pause();
        }
    }

    private void resume() {
        if (localLoader != null) {
            localLoader.resume();
        } else if (imageLoader != null) {
            imageLoader.resume();
        }
    }

    /**
     * Positions are not needed; only the state changes above pause or resume loading.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
