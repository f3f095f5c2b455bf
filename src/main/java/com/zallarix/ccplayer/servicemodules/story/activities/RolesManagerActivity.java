/*
 * Hosts RolesManagerFragment for the roles the caller already selected, and forwards activity
 * results to it. start() puts the list in the intent and getIntentData reads it back. The fragment
 * receives the list only if getIntentData runs before createFragment.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.app.Activity;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.story.fragments.RolesManagerFragment;
import com.zallarix.ccplayer.servicemodules.story.models.Role;

import java.util.ArrayList;

public class RolesManagerActivity extends BaseActivityFragment {
    /**
     * Starts empty, but getIntentData overwrites it with the extra. That extra is null when the
     * intent carries no list.
     */
    private ArrayList<Role> selectedRoles=new ArrayList<>();

    public static void start(Activity activity, ArrayList<Role> roles, int requestCode) {
        final Intent intent = new Intent(activity, RolesManagerActivity.class);
        intent.putExtra("selectedRoles", roles);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        selectedRoles= (ArrayList<Role>) intent.getSerializableExtra("selectedRoles");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return  RolesManagerFragment.newInstance(selectedRoles);
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Results are passed on only once the fragment exists.
        if(mFragment!=null){
            mFragment.handleOnActivityResult(requestCode, resultCode,data );
        }
    }
}
