/*
 * Adds nothing to ImageScrollListener: the constructor passes all four arguments straight to it,
 * so pausing, resuming and forwarding behave exactly as they do there.
 */
package com.zallarix.util;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * {@link ImageScrollListener} under the name the photo set list uses.
 */
public class ImagePauseScrollListener extends ImageScrollListener {

    public ImagePauseScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                    RecyclerView.OnScrollListener externalListener) {
        super(imageLoader, pauseOnScroll, pauseOnFling, externalListener);
    }
}
