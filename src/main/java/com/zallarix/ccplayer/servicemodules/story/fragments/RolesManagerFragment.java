/*
 * The "roles" argument fills both the shown roles and the selected ones, so every given role
 * starts out picked. After the list is bound, the fragment registers on the EventBus. Each
 * RoleSelectEvent toggles a role in selectedRoles, adds a newly picked role to the shown list, and
 * hands the selection to the adapter again. The right title button returns a copy of the selection
 * as the activity's result and closes the activity. onDestroy undoes the registration.
 */
package com.zallarix.ccplayer.servicemodules.story.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.story.adapter.RoleAdapter;
import com.zallarix.ccplayer.servicemodules.story.event.RoleSelectEvent;
import com.zallarix.ccplayer.servicemodules.story.models.Role;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The roles of the story being written: a tap on a role's mark picks it or drops it, and the
 * title bar's button hands the picked roles back ("selectedRoles").
 */
public class RolesManagerFragment extends BaseTitleBarFragment {

    /**
     * In this class, roles is only ever added to. selectedRoles is toggled by events and is what
     * the title button returns.
     */
    protected final ArrayList<Role> roles = new ArrayList<Role>();
    protected final ArrayList<Role> selectedRoles = new ArrayList<Role>();
    protected RoleAdapter adapter;
    protected ListView listView;

    @SuppressWarnings("unchecked")
    public static RolesManagerFragment newInstance(ArrayList<Role> selectedRoles) {
        RolesManagerFragment fragment = new RolesManagerFragment();
        Bundle bundle = new Bundle();
        // getIntentData reads the list back under the same "roles" key.
        bundle.putSerializable("roles", selectedRoles);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // A null bundle or a missing key leaves both lists empty.
        ArrayList<Role> given = bundle == null ? null : (ArrayList<Role>) bundle.getSerializable("roles");
        if (given != null) {
            roles.addAll(given);
            selectedRoles.addAll(given);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_story_list;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        listView = (ListView) view.findViewById(R.id.story_list);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (mTitleBar != null) {
            mTitleBar.setTitle(getString(R.string.story_roles));
            mTitleBar.setRightTextAndClick(getString(R.string.select_confirm), this);
        }
        adapter = new RoleAdapter(getActivity(), roles, selectedRoles);
        listView.setAdapter(adapter);
        // The isRegistered check stops a second bindData from registering again, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoleSelectEvent event) {
        Role role = event.getRole();
        // contains and remove go by Role.equals. The event's type is not read, so picks from
        // either source toggle the same way.
        if (selectedRoles.contains(role)) {
            selectedRoles.remove(role);
            role.setSelected(false);
        } else {
            selectedRoles.add(role);
            role.setSelected(true);
            // A role picked from another list is added here, so it shows up in this list too.
            if (!roles.contains(role)) {
                roles.add(role);
            }
        }
        // After every toggle the adapter receives selectedRoles, not roles.
        adapter.setRoles(selectedRoles);
    }

    @Override
    public void handleRightTextButtonClicked() {
        Activity activity = getActivity();
        // With no attached activity the tap does nothing.
        if (activity != null) {
            Intent data = new Intent();
            // A copy is put in the result, so later changes to selectedRoles do not reach the
            // returned Intent.
            data.putExtra("selectedRoles", new ArrayList<Role>(selectedRoles));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

}
