/*
 * Narrows the role list of RolesManagerFragment to the roles whose name holds a search key,
 * ignoring case in the default locale. getIntentData copies the roles left by the superclass into
 * all, clears any selection and filters once. search refilters from all with a new key and redraws
 * the adapter when there is one.
 */
package com.zallarix.ccplayer.servicemodules.story.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.story.models.Role;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The roles whose names hold the search key; picking works as in the role list.
 */
public class SearchRolesFragment extends RolesManagerFragment {

    private String searchKey;
    /**
     * The unfiltered roles. Each filter rebuilds roles from this list, so narrowing the search
     * never loses a role.
     */
    private final ArrayList<Role> all = new ArrayList<Role>();

    public static SearchRolesFragment newInstance(String searchKey, ArrayList<Role> roles) {
        SearchRolesFragment fragment = new SearchRolesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        bundle.putSerializable("roles", roles);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        searchKey = bundle == null ? null : bundle.getString("searchKey");
        all.addAll(roles);
        selectedRoles.clear();
        filter();
    }

    /** Searches again with another key. */
    public void search(String key) {
        searchKey = key;
        filter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void filter() {
        roles.clear();
        // A null or empty key keeps every role. For example, key "AN" becomes "an" and keeps
        // "Anna" and "Logan" but drops "Mia". A role with a null name never matches a non-empty
        // key.
        String key = searchKey == null ? "" : searchKey.toLowerCase(Locale.getDefault());
        for (Role role : all) {
            if (TextUtils.isEmpty(key) || (role.getName() != null
                    && role.getName().toLowerCase(Locale.getDefault()).contains(key))) {
                roles.add(role);
            }
        }
    }

}
