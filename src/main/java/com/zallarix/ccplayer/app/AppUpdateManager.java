package com.zallarix.ccplayer.app;

import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;

/**
 * Holds the last update the server offered, so the settings and Me screens show the new-version
 * mark without asking again.
 */
public class AppUpdateManager {

    private static final AppUpdateManager sInstance = new AppUpdateManager();

    private volatile UpdateModel mUpdateModel;

    private AppUpdateManager() {
    }

    public static AppUpdateManager getInstance() {
        return sInstance;
    }

    public UpdateModel getMUpdateModel() {
        return mUpdateModel;
    }

    public void setMUpdateModel(UpdateModel updateModel) {
        mUpdateModel = updateModel;
    }
}
