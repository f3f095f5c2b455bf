package com.zallarix.ccplayer.servicemodules.session.mvp.contract;

import android.view.View;

/**
 * Decides what saving and leaving the name editor do.
 */
public interface GroupNamePresenter {

	void handleSave(View view, String originalName, String currentName);

	void handleExit(String originalName, String currentName);

}
