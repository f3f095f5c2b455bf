/*
 * Shows only the cover whose id is storyId. It reuses StoryCoverFragment's loading of all covers
 * and narrows them in select, and its bindData removes the tap listener so the cover is shown but
 * cannot be picked.
 */
package com.zallarix.ccplayer.servicemodules.story.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover of one story (storyId) above its page.
 */
public class StoryCoverDetailFragment extends StoryCoverFragment {

    private int storyId;

    public static StoryCoverDetailFragment newInstance(int storyId) {
        StoryCoverDetailFragment fragment = new StoryCoverDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", storyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // Without arguments the id is 0, so only covers whose id is 0 would be kept.
        storyId = bundle == null ? 0 : bundle.getInt("id");
    }

    @Override
    protected List<StoryCoverMember> select(List<StoryCoverMember> covers) {
        List<StoryCoverMember> found = new ArrayList<StoryCoverMember>(1);
        for (StoryCoverMember cover : covers) {
            if (cover.getId() == storyId) {
                found.add(cover);
            }
        }
        return found;
    }

    /** The detail shows the cover; a tap does not pick it. */
    @Override
    protected void bindData() {
        super.bindData();
        // Must come after super.bindData, which sets this fragment as the listener. In the other
        // order a tap would still return the cover.
        adapter.setListener(null);
    }

}
