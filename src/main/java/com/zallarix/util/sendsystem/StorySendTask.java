/*
 * Creates a story after its cover upload. applyUploadedImage keeps the uploaded url in coverUrl.
 * doSend serializes the StoryDetail with Gson and sends it through ApiRequests.createStory.
 * StoryCreateCallback then turns the answer into the task's success or failure message.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.story.models.StoryDetail;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okcallback.LzyResponse;

import java.util.List;

import okhttp3.Response;

/**
 * Uploads the cover of a story, then creates the story with the uploaded cover.
 */
class StorySendTask extends BaseSendToServerTask<StoryDetail> {

    /**
     * Stays null until a cover upload succeeds; only then does it override the serialized cover.
     */
    private String coverUrl;

    StorySendTask(StoryDetail storyDetail, List<UploadImageItem> images, UploadCallback<StoryDetail> responseInterface) {
        super(storyDetail, images, responseInterface);
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, StoryDetail storyDetail, UploadImageItem item) {
        coverUrl = item.getImagePath();
    }

    @Override
    protected void doSend(StoryDetail storyDetail, List<UploadImageItem> images) {
        JsonObject story = new Gson().toJsonTree(storyDetail).getAsJsonObject();
        if (coverUrl != null) {
            // addProperty replaces any cover the Gson tree already holds.
            story.addProperty("cover", coverUrl);
        }
        // The result comes back through StoryCreateCallback rather than from this call.
        ApiRequests.createStory(this, story.toString(), new StoryCreateCallback(this));
    }

    /**
     * Reports the create request's answer back to the task.
     */
    static class StoryCreateCallback extends com.lzy.okcallback.ModelCallback<LzyResponse> {

        final StorySendTask task;

        StoryCreateCallback(StorySendTask task) {
            this.task = task;
        }

        @Override
        public void onFailure(LzyResponse lzyResponse, okhttp3.Call call, Response response, Exception e) {
            // A failure carries what 2, with the code and text that ApiRequests reads from the
            // response.
            task.postResult(2, ApiRequests.getResponseCode(lzyResponse), ApiRequests.getResponseDesc(lzyResponse));
        }

        @Override
        public void onSuccess(LzyResponse lzyResponse, okhttp3.Call call, Response response) {
            task.postSuccess(lzyResponse.getDesc());
        }
    }
}
