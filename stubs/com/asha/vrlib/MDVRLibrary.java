package com.asha.vrlib;

import android.view.MotionEvent;

/**
 * Stand-in for MD360Player (a VR/panorama player, not served): only the gesture listener type its
 * callers implement.
 */
public class MDVRLibrary {

    private MDVRLibrary() {
    }

    public interface IGestureListener {
        void onClick(MotionEvent e);
    }
}
