package com.zallarix.ccplayer.servicemodules.panorama;

import com.zallarix.ccplayer.servicemodules.browserimages.BrowserLargeImagesActivity;

/**
 * The large-picture viewer that a panorama tap opens. The 360-degree renderer can't be had (see
 * PanoramaView), so the panorama pictures show flat in the ordinary viewer, with its save and
 * report menu.
 */
public class PanoramaActivity extends BrowserLargeImagesActivity {
}
