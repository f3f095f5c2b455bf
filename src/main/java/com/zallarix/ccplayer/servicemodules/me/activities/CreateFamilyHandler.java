package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyCreateActivity;
import com.zallarix.util.SwipyRefreshLayout2;

class CreateFamilyHandler implements SwipyRefreshLayout2.SwipyRefreshRequestListener {

	final WebActivity activity;
	CreateFamilyHandler(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void request(Object data, SwipyRefreshLayout2.SwipyRefreshDirection direction) {
    	
    	FamilyCreateActivity.startWithApi(activity.getContext(), ApiUrls.getFamilyCreateApi());
    	activity.finish();
    }

}
