/*
 * First selection step: lists tags in the shared grid, lets the user toggle all of them at once,
 * and moves on to step 2. Loaded tags survive recreation through the saved state. When the
 * fragment is destroyed, the ids of the selected tags are handed to GuideManager.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.newuserguide.GuideManager;
import com.zallarix.ccplayer.servicemodules.newuserguide.activitys.NewUserGuideActivity;
import com.zallarix.ccplayer.servicemodules.newuserguide.a.TagAdapter;
import com.zallarix.widget.TagView;

import java.util.ArrayList;

public class InterestedTagsFragment extends BaseInterestedFragment {

    ArrayList<TagView.Tag> tags = new ArrayList<>();
    TagAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, so loadData, reached later through bindData, finds the
        // list filled and skips the request.
        if (savedInstanceState != null) {
            Object data = savedInstanceState.getSerializable("data");
            if (data != null) {
                tags.clear();
                tags.addAll((ArrayList<TagView.Tag>) data);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // A non-empty list means restored data, so the adapter is rebuilt from it; otherwise the
        // tags are requested.
        if (!tags.isEmpty()) {
            adapter = new TagAdapter(getActivity(), tags);
            gridView.setAdapter(adapter);
        } else {
            ApiRequests.getInterestedTags(this, new InterestedTagsCallback(this));
        }

    }

    @Override
    protected void onAllSelectClick() {
        if (adapter != null && !tags.isEmpty()) {
            // Flips the button first and then applies its new state to every tag through the
            // adapter.
            allSelectView.setSelected(!allSelectView.isSelected());
            adapter.selectAll(allSelectView.isSelected());
        }
    }

    @Override
    protected void onNextStepClick() {
        // start() finishes this activity, which leads to onDestroy saving the selection.
        NewUserGuideActivity.start(getActivity(), 2, targetIntent, operatorType);
    }

    private ArrayList<Integer> getSelectedTagIds() {
        ArrayList<Integer> selectedIds = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            TagView.Tag tag = tags.get(i);
            if (tag.isSelected()) {
                selectedIds.add(tag.getId());
            }
        }
        return selectedIds;
    }

    @Override
    protected String getTitleText() {
        return "选择你感兴趣的内容";
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        outState.putSerializable("data", tags);
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, so the saved ids reflect whichever tags are selected at that
        // moment.
        super.onDestroy();
        GuideManager.getInstance().saveTags(getSelectedTagIds());
    }

}
