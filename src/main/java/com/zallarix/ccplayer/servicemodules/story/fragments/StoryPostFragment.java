package com.zallarix.ccplayer.servicemodules.story.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.collections.fragments.SelectPostFragment;
import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

/**
 * The user's posts, one of which is entered in the story competition activityId; submit hands
 * the chosen post back to the competition page ("tid", "activityId").
 */
public class StoryPostFragment extends SelectPostFragment {

    private int activityId;

    public static StoryPostFragment newInstance(PostTabModel tab, int uid, int activityId) {
        StoryPostFragment fragment = new StoryPostFragment();
        Bundle b = new Bundle();
        b.putInt("type", tab.getId());
        b.putInt("uid", uid);
        b.putInt("collectionId", 0);
        b.putBoolean("isMultiSelect", false);
        b.putInt("startIndex", 0);
        b.putInt("insertType", 0);
        b.putInt("lastTid", 0);
        b.putInt("activityId", activityId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle b) {
        super.getIntentData(b);
        activityId = b.getInt("activityId");
    }

    /**
     * The post marked for the competition goes back to the page that asked; without one nothing
     * happens.
     */
    public void submit() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        for (Recommend recommend : mDataList) {
            if (recommend.isJoinStory()) {
                Intent data = new Intent();
                data.putExtra("tid", recommend.getId());
                data.putExtra("activityId", activityId);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                return;
            }
        }
    }

}
