package com.zallarix.ccplayer.servicemodules.panorama;

import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps the panorama views of one screen in step with the screen's life: they pause with it,
 * resume with it and are let go when it is destroyed. The screens call it in two spellings
 * (onResume/resume, ...), both kept.
 */
public class PanoramaHelper {

    private final Context context;
    private final ArrayList<PanoramaView> views = new ArrayList<>();
    private boolean paused;

    public PanoramaHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Called by a panorama view when it shows a picture under this helper. */
    void register(PanoramaView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
        view.setPaused(paused);
    }

    public boolean isPaused() {
        return paused;
    }

    public void onResume() {
        paused = false;
        for (PanoramaView view : views) {
            view.setPaused(false);
        }
    }

    public void resume() {
        onResume();
    }

    public void onPause() {
        paused = true;
        for (PanoramaView view : views) {
            view.setPaused(true);
        }
    }

    public void pause() {
        onPause();
    }

    public void onDestroy() {
        for (PanoramaView view : views) {
            view.release();
        }
        views.clear();
    }

    public void destroy() {
        onDestroy();
    }

    /** Lays the views out again for the new screen size. */
    public void onConfigurationChanged() {
        for (PanoramaView view : views) {
            view.requestLayout();
        }
    }

    public void configurationChanged() {
        onConfigurationChanged();
    }
}
