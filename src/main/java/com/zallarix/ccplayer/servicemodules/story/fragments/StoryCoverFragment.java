/*
 * Lets the user pick one story cover of the competition from a list and returns it to the calling
 * activity. bindData builds a StoryCoverManager over a new StoryCoverModel and an adapter over
 * shown, then calls load. On a successful showResult, shown is refilled from the manager's covers
 * through select and the adapter is redrawn. Subclasses change what is fetched by overriding load
 * and what is listed by overriding select.
 */
package com.zallarix.ccplayer.servicemodules.story.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.story.adapter.StoryCoverMemberAdapter;
import com.zallarix.ccplayer.servicemodules.story.cover.StoryCoverManager;
import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverMember;
import com.zallarix.ccplayer.servicemodules.story.mvp.StoryCoverModel;
import com.zallarix.ccplayer.servicemodules.story.mvp.StoryCoverView;
import com.zallarix.widget.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The story covers of the competition; the one tapped is the screen's result ("cover").
 */
public class StoryCoverFragment extends BaseTitleBarFragment implements StoryCoverView,
        StoryCoverMemberAdapter.OnMemberClickListener {

    /** The category that holds every cover. */
    static final int ALL_CATEGORIES = 0;

    protected StoryCoverManager manager;
    protected StoryCoverMemberAdapter adapter;
    /**
     * The list handed to the adapter. showResult clears and refills this same instance, then
     * notifies the adapter.
     */
    protected final List<StoryCoverMember> shown = new ArrayList<StoryCoverMember>();
    protected ListView listView;
    protected int page = 1;

    public static StoryCoverFragment newInstance() {
        return new StoryCoverFragment();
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
            mTitleBar.setTitle(getString(R.string.select_picture));
        }
        // The manager and adapter are built before load at the end of this method, because load
        // uses the manager and showResult refills through the adapter.
        manager = new StoryCoverManager(this, new StoryCoverModel());
        adapter = new StoryCoverMemberAdapter(getActivity(), R.layout.item_story_cover, shown);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        load();
    }

    protected void load() {
        manager.fetchCovers(getActivity(), ALL_CATEGORIES, "new", page, "", 0);
    }

    /** The covers to show from those loaded. */
    protected List<StoryCoverMember> select(List<StoryCoverMember> covers) {
        return covers;
    }

    @Override
    public void showResult(int cateId, boolean success) {
        if (success) {
            shown.clear();
            // All of the manager's covers pass through select, so subclasses can narrow them
            // without changing how they are loaded. A failed result leaves the current rows and
            // title untouched.
            shown.addAll(select(manager.getCovers()));
            adapter.notifyDataSetChanged();
            if (mTitleBar != null && manager.getTitle() != null) {
                mTitleBar.setTitle(manager.getTitle());
            }
        }
    }

    @Override
    public void showError(String msg, int result, Exception e) {
        // A null message falls back to the net_land string resource.
        ToastUtil.show(msg != null ? msg : getString(R.string.net_land));
    }

    @Override
    public void showFinish() {
    }

    @Override
    public void onMemberClick(StoryCoverMember member) {
        Activity activity = getActivity();
        // Once the fragment is detached, getActivity is null and the tap is ignored. Otherwise the
        // cover goes back under "cover", which the Serializable StoryCoverMember allows.
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra("cover", member);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

}
