package com.zallarix.ccplayer.servicemodules.login.models;

/**
 * Common read view of a user: avatar, nickname, organization flag and numeric uid.
 */
public interface IUser {

    String getAvatar();

    String getNickname();

    boolean isOrganization();

    int getUid();
}
