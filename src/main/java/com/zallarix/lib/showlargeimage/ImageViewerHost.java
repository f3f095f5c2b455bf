package com.zallarix.lib.showlargeimage;

import com.zallarix.ccplayer.servicemodules.RequestCallback;

/**
 * The page bridge that a web screen hosting images is given when its web view is set up; the
 * screen hands it on to its presenter, which takes the page's answers through it.
 */
public interface ImageViewerHost extends RequestCallback {
}
