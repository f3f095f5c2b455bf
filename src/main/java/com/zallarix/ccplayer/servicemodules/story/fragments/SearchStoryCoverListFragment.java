/*
 * Lists the story covers from the "search" action whose name holds the search key. load gives the
 * key to the adapter and asks the manager for the current page of all categories, sorted "new".
 * The inherited showResult then runs the loaded covers through select, which drops those whose
 * name lacks the key. search swaps in a new key and loads again.
 */
package com.zallarix.ccplayer.servicemodules.story.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The story covers whose names hold the search key.
 */
public class SearchStoryCoverListFragment extends StoryCoverFragment {

    private String searchKey;

    public static SearchStoryCoverListFragment newInstance(String title, String hint, String searchKey) {
        SearchStoryCoverListFragment fragment = new SearchStoryCoverListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putString("searchKey", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // Without arguments the key is null, and select then keeps every loaded cover.
        searchKey = bundle == null ? null : bundle.getString("searchKey");
    }

    /** Searches again with another key. */
    public void search(String key) {
        searchKey = key;
        load();
    }

    @Override
    protected void load() {
        adapter.setKeyword(searchKey);
        manager.fetchCovers(getActivity(), ALL_CATEGORIES, "new", page, "search", 0);
    }

    @Override
    protected List<StoryCoverMember> select(List<StoryCoverMember> covers) {
        // A null or empty key shows every loaded cover. Otherwise matching ignores case in the
        // default locale: key "Moon" keeps "Blue moon", and covers with a null name are dropped.
        if (TextUtils.isEmpty(searchKey)) {
            return covers;
        }
        String key = searchKey.toLowerCase(Locale.getDefault());
        List<StoryCoverMember> found = new ArrayList<StoryCoverMember>();
        for (StoryCoverMember cover : covers) {
            if (cover.getName() != null && cover.getName().toLowerCase(Locale.getDefault()).contains(key)) {
                found.add(cover);
            }
        }
        return found;
    }

}
