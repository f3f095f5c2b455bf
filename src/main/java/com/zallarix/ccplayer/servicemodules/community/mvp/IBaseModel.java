package com.zallarix.ccplayer.servicemodules.community.mvp;

/**
 * Marker of the models of the community screens (data loading and local state).
 */
public interface IBaseModel {
}
