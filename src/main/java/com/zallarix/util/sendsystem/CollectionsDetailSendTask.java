/*
 * Uploads a collection's cover image and then saves the collection, passing both the edited and
 * the original model to the save request. applyUploadedImage ignores the index and writes the
 * uploaded path into the cover PicUrl and the cover field.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyViewFactory;
import com.zallarix.util.LogUtil;
import com.lzy.okgo.request.BaseRequest;

import java.util.List;

import org.json.JSONObject;

public class CollectionsDetailSendTask extends BaseSendToServerTask<CollectionsDetailModel> {

	private CollectionsDetailModel originalModel;

	public CollectionsDetailSendTask(CollectionsDetailModel data, CollectionsDetailModel originalModel,
									 List<UploadImageItem> uploadItems, UploadCallback listener) {
		super(data, uploadItems, listener);
		this.originalModel = originalModel;
	}

	@Override
	protected ArrayMap<String, String> buildExtraParams() {
		return buildBaseParams();
	}

	@Override
	protected void applyUploadedImage(int index, CollectionsDetailModel data, UploadImageItem item) {
		PicUrl coverPicUrl = data.getCoverPicUrl();
		coverPicUrl.setUrl(item.getImagePath());
		data.setCover(coverPicUrl.getUrl());
	}

	@Override
	protected void doSend(CollectionsDetailModel data, List<UploadImageItem> uploadItems) {
		BaseRequest request = ApiRequests.buildCollectionSaveRequest(this, data, originalModel);
		int code = -1000000;
		String desc = "";
		// The request runs synchronously on the calling thread. Any exception leaves code at
		// -1000000 and desc empty, which is then posted as what 2; the message is read from the
		// Desc key.
		try {
			String resultData = request.execute().body().string();
			JSONObject jsonObject = new JSONObject(resultData);
			code = jsonObject.optInt("code");
			desc = jsonObject.optString("Desc", "");
		} catch (Exception e) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable("BaseSendToServerTask", e);
			}
		}

		if (code != 200) {
			postResult(2, code, desc);
		} else {
			// Only on code 200 is a FamilyViewFactory event also posted on the EventBus.
			postSuccess(desc);
			org.greenrobot.eventbus.EventBus.getDefault().post(FamilyViewFactory.create());
		}
	}

}
