package com.zallarix.ccplayer.servicemodules.community.mvp;

/**
 * Marker of the presenters of the community screens; each view holds one.
 */
public interface IBasePresenter {
}
