/*
 * Bridge handler that reads an integer "activityId" from JSON data and passes it to
 * WebActivity.postStory; non-JSON data is ignored, and a missing or non-integer activityId only
 * prints a stack trace.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.util.BridgeWebViewClient;

import org.json.JSONObject;

class JoinStoryHandler implements BridgeWebViewClient.BridgeHandler {

	final WebActivity activity;
	JoinStoryHandler(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void request(Object data, BridgeWebViewClient.CallBackFunction direction) {
    	
		if (data instanceof JSONObject) {
			try {
				JSONObject jsonObject = (JSONObject)data;
				int activityId = jsonObject.getInt("activityId");
				activity.postStory(activityId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
    }

}
