/*
 * Bridge handler that, when the page calls it, opens FamilyCreateActivity with the family-create
 * API address and then closes the hosting WebActivity; the request data and callback are not used.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyCreateActivity;
import com.zallarix.util.BridgeWebViewClient;

class CreateFamilyHandler implements BridgeWebViewClient.BridgeHandler {

	final WebActivity activity;
	CreateFamilyHandler(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void request(Object data, BridgeWebViewClient.CallBackFunction direction) {
    	
    	FamilyCreateActivity.startWithApi(activity.getContext(), ApiUrls.getFamilyCreateApi());
    	activity.finish();
    }

}
