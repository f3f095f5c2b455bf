/*
 * Uploads a game's icon image, then creates or updates the game on the server. applyUploadedImage
 * stores the uploaded path as the game icon whatever the index. doSend picks postGame when
 * getUpdateFlag() is 0 and updateGame otherwise, then reads code and msg from the JSON reply.
 */
package com.zallarix.util.sendsystem;

import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.util.LogUtil;
import com.lzy.okgo.request.BaseRequest;

import java.util.List;

import org.json.JSONObject;

class GameSendToServerTask extends BaseSendToServerTask<Game> {

	GameSendToServerTask(Game data, List<UploadImageItem> uploadItems, UploadCallback<Game> listener) {
		super(data, uploadItems, listener);
	}

	/**
	 * Returns the same URL as the base class.
	 */
	@Override
	protected String getUploadUrl() {
		return ApiUrls.getUploadUrl();
	}

	@Override
	protected ArrayMap<String, String> buildExtraParams() {
		return buildBaseParams();
	}

	@Override
	protected void applyUploadedImage(int index, Game data, UploadImageItem item) {
		data.setGIcon(item.getImagePath());
	}

	@Override
	protected void doSend(Game data, List<UploadImageItem> uploadItems) {
		BaseRequest request;
		boolean isUpdate = data.getUpdateFlag()!=0;
		if (!isUpdate) {
			request = ApiRequests.postGame(this, data);
		} else {
			request = ApiRequests.updateGame(this, data);
		}

		// Stays -1000000 when the request or the JSON parsing throws, so such failures are posted
		// as what 2 with that code and an empty message.
		int code = -1000000;
		String desc = "";
		try
		{
			String resultData = request.execute().body().string();
			JSONObject jsonObject = new JSONObject(resultData);
			code = jsonObject.optInt("code");
			desc = jsonObject.optString("msg", "");
		}
		catch (Exception e)
		{
			if (LogUtil.isLoggable())
			{
				LogUtil.logThrowable("BaseSendToServerTask", e);
			}
		}

		if (code != 200) {
			postResult(2, code, desc);
		} else {
			postSuccess(desc);
		}
	}


	/**
	 * Keeps the base layout: what 1 is logged always, other codes only when logging is on, and
	 * what, arg1 and desc go into the Message.
	 */
	@Override
	protected void postResult(int what, int arg1, String desc) {
		if (what == 1) {
			LogUtil.logInfo("BaseSendToServerTask", desc);
		} else if (LogUtil.isLoggable()) {
			LogUtil.logInfo("BaseSendToServerTask", "创建失败 " + desc);
		}

		Message message = Message.obtain();
		message.what = what;
		message.arg1 = arg1;
		message.obj = desc;
		handler.sendMessage(message);
	}

}
