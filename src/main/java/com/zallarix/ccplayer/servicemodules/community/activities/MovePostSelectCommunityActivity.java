/*
 * Loads the user's communities through SelectCommunityListModel into mGames, from both cache and
 * network. CommunityAdapter reads straight from that list and marks the row whose gid matches the
 * post's current community. A tap on any other row sends the post id and the target gid, with the
 * processing dialog shown while the request runs. Success posts EBMovePostCommunity and closes the
 * screen; failure toasts the response description and keeps the list.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBMovePostCommunity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityList;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.SelectCommunityListModel;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Moves a post to another of the user's communities: lists them (the current one marked), and a
 * tap on another sends /post/move; success posts EBMovePostCommunity and closes the screen.
 */
public class MovePostSelectCommunityActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Appended to the base URL from ApiUrls for the move request.
     */
    static final String PATH_MOVE_POST = "/post/move";

    /**
     * Package-private so the click callback and the adapter can read it.
     */
    int mTid;
    BaseGame mCurrentGame;
    /**
     * Shared with CommunityAdapter. showGames replaces its whole content, so a cached list
     * followed by the network list does not duplicate rows.
     */
    final List<BaseGame> mGames = new ArrayList<BaseGame>();
    private final SelectCommunityListModel mModel = new SelectCommunityListModel();
    private ListView mListView;
    private CommunityAdapter mAdapter;

    public static void startToMe(Context context, int tid, BaseGame currentGame) {
        Intent intent = new Intent(context, MovePostSelectCommunityActivity.class);
        intent.putExtra("tid", tid);
        // currentGame may be null; isCurrent then marks no row, and every row can be chosen.
        intent.putExtra("game", currentGame);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mTid = intent.getIntExtra("tid", 0);
        mCurrentGame = (BaseGame) intent.getSerializableExtra("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_post_select_community);
    }

    @Override
    protected void findView() {
        super.findView();
        mListView = (ListView) findViewById(R.id.communityListView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        mTitleBar.setTitle(getString(R.string.move_post_to_community));
        mAdapter = new CommunityAdapter(this);
        mListView.setAdapter(mAdapter);
        // Cache and network results both go through showGames: the cached list shows first, and
        // the network list then replaces it.
        mModel.getCommunityList(this, 0, new DataLoader.DataCallback<CommunityList>() {
            @Override
            public void onGetCacheSuccess(CommunityList data) {
                showGames(data);
            }

            @Override
            public void onGetDataSuccess(CommunityList data, boolean hasMore) {
                showGames(data);
            }

            @Override
            public void onGetDataFail(String msg, int stateCode, Exception exception) {
                // A failure after a cache hit leaves the cached list on screen.
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Null data empties the list instead of keeping stale rows.
     */
    void showGames(CommunityList data) {
        mGames.clear();
        if (data != null) {
            mGames.addAll(data.getGames());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
    }

    boolean isCurrent(BaseGame game) {
        // Games are compared by gid, not by object, so a listed game with the same id as the
        // passed one counts as current.
        return mCurrentGame != null && game.getGId() == mCurrentGame.getGId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mGames directly; the list has no header rows that would shift it.
        final BaseGame game = mGames.get(position);
        // A tap on the current community sends nothing and keeps the screen open.
        if (isCurrent(game)) {
            return;
        }
        // The dialog is hidden in both the success and the failure callback.
        showProcessingDialog();
        OkGo.post(ApiUrls.getBaseUrl() + PATH_MOVE_POST).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("tid", mTid).params("gid", game.getGId()).execute(new ModelCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response, Call call, Response httpResponse) {
                hideProcessingDialog();
                // The event carries the post id and the target game; finish follows only after the
                // event is posted.
                EventBus.getDefault().post(EBMovePostCommunity.getInstance(mTid, game));
                finish();
            }

            @Override
            public void onFailure(SimpleResponse response, Call call, Response httpResponse, Exception e) {
                hideProcessingDialog();
                // The failure message comes from the response, and the screen stays open for
                // another try.
                ToastUtil.show(ApiRequests.getResponseDesc(response));
            }
        });
    }

    @Override
    public String getAnalyticsTitle() {
        return "移动帖子";
    }

    /**
     * Static, with an explicit reference to the activity, so it can read mGames and isCurrent.
     */
    static class CommunityAdapter extends BaseAdapter {

        final MovePostSelectCommunityActivity activity;

        CommunityAdapter(MovePostSelectCommunityActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.mGames.size();
        }

        @Override
        public BaseGame getItem(int position) {
            return activity.mGames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the community's gid.
            return getItem(position).getGId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; the text, image and visibility are set again on every
            // call, so nothing carries over from a previous row.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.item_move_post_community, parent, false);
            BaseGame game = getItem(position);
            ((TextView) view.findViewById(R.id.nameTv)).setText(game.getGName());
            ImageView selectedIv = (ImageView) view.findViewById(R.id.selectedIv);
            // INVISIBLE rather than GONE keeps the mark's space, so the names stay lined up across
            // rows.
            selectedIv.setImageResource(R.drawable.icon_move_post_selected);
            selectedIv.setVisibility(activity.isCurrent(game) ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
