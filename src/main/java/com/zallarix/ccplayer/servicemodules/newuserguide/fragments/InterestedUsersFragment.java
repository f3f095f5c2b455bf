/*
 * Second selection step: lists suggested users in the shared grid, supports all-select, and moves
 * on to step 3. Loaded users are kept across recreation through the saved state. The selected user
 * ids are passed to GuideManager when the fragment is destroyed.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.newuserguide.GuideManager;
import com.zallarix.ccplayer.servicemodules.newuserguide.activitys.NewUserGuideActivity;
import com.zallarix.ccplayer.servicemodules.newuserguide.a.UserAdapter;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.InterestedUser;

import java.util.ArrayList;

public class InterestedUsersFragment extends BaseInterestedFragment {

    ArrayList<InterestedUser> users = new ArrayList<>();
    UserAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, so the later loadData call sees the restored users and skips
        // the request.
        if (savedInstanceState != null) {
            Object data = savedInstanceState.getSerializable("data");
            if (data != null) {
                users.clear();
                users.addAll((ArrayList<InterestedUser>) data);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // With restored users the adapter is rebuilt locally; otherwise InterestedUsersCallback
        // receives the server result.
        if(!users.isEmpty()){
            adapter = new UserAdapter(getActivity(), users);
            gridView.setAdapter(adapter);
        }else {
            ApiRequests.getInterestedUsers(this, new InterestedUsersCallback(this));
        }
    }

    /**
     * Walks the list in order and keeps the ids of users whose selected flag is set; an empty list
     * gives an empty result.
     */
    private ArrayList<Integer> getSelectedUserIds() {
        ArrayList<Integer> selectedIds = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            InterestedUser user = users.get(i);
            if (user.isSelected()) {
                selectedIds.add(user.getId());
            }
        }
        return selectedIds;
    }

    @Override
    protected void onAllSelectClick() {
        if (adapter != null && !users.isEmpty()) {
            // Acts only once an adapter exists and users are loaded. The button is toggled, and
            // its new state is applied to every user.
            allSelectView.setSelected(!allSelectView.isSelected());
            adapter.selectAll(allSelectView.isSelected());
        }
    }

    @Override
    protected void onNextStepClick() {
        // start() finishes this activity, so onDestroy records the selected users before the next
        // step takes over.
        NewUserGuideActivity.start(getActivity(), 3, targetIntent, operatorType);
    }

    @Override
    protected String getTitleText() {
        return "选择你感兴趣的人";
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        outState.putSerializable("data", users);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuideManager.getInstance().saveUsers(getSelectedUserIds());
    }

}
