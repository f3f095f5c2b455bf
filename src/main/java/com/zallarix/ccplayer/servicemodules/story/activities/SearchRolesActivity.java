/*
 * Search screen for roles. start() sends a search key and a role list. getIntentData keeps the
 * list, and createFragment builds SearchRolesFragment from the inherited searchKey and that list.
 * The result is also stored in the inherited searchFragment field.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.app.Activity;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.search.views.BaseSingleSearchActivity;
import com.zallarix.ccplayer.servicemodules.story.fragments.SearchRolesFragment;
import com.zallarix.ccplayer.servicemodules.story.models.Role;

import java.util.ArrayList;

public class SearchRolesActivity extends BaseSingleSearchActivity {
    private ArrayList<Role> roles;


    public static void start(Activity activity, String searchKey,ArrayList<Role> roles) {
        Intent intent = new Intent(activity, SearchRolesActivity.class);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("roles",roles);
        activity.startActivity(intent);
    }


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Becomes null when no list was put in the intent.
        roles= (ArrayList<Role>) intent.getSerializableExtra("roles");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The cast to BaseTitleBarFragment fails at runtime if the fragment is not one.
        searchFragment = SearchRolesFragment.newInstance(searchKey,roles);
        return (BaseTitleBarFragment) searchFragment;
    }

}
