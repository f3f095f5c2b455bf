package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.util.SwipyRefreshLayout2;

import org.json.JSONObject;

class JoinStoryHandler implements SwipyRefreshLayout2.SwipyRefreshRequestListener {

	final WebActivity activity;
	JoinStoryHandler(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void request(Object data, SwipyRefreshLayout2.SwipyRefreshDirection direction) {
    	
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
