/*
 * Binds game communities into list rows with search-key highlighting and a follow button, and
 * sends follow toggles through FollowGameModelImpl. mHashSet holds the ids of games whose follow
 * request is still pending. handleOnClick adds an id before calling followGame and each callback
 * removes it, while convert forces state 1 on rows with those ids so that a recycled row keeps its
 * pending look. After a successful toggle, the local follow flag is flipped and an EBFollowGame
 * event is posted on the default EventBus.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.FollowGameModelImpl;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;

/**
 * 社区列表适配器
 */
public class CommunityListAdapter extends BaseListAdapter<Game> {

    private FollowGameModelImpl mModel = new FollowGameModelImpl();
    HashSet<Integer> mHashSet = new HashSet<>();

    /**
     * When true, the button shows the game's audit state text instead of a follow action.
     */
    private boolean mIsMine;

    public CommunityListAdapter(Context context, List<Game> datas, boolean mine) {
        super(context, R.layout.item_community_list, datas);
        mIsMine = mine;
    }

    /**
     * 搜索的关键字
     */
    private String mSearchKey;

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    protected void convert(ViewHolder helper, Game model, int position) {

        SearchTextView nameTv = helper.getView(R.id.nameTv);
        nameTv.setSearchText(model.getGName(), mSearchKey);

        // The description is hidden for an empty intro and made visible again otherwise, because a
        // recycled row may have hidden it for an earlier game.
        if (TextUtils.isEmpty(model.getGIntro())) {
            helper.setVisibility(R.id.descTv, View.GONE);
        } else {
            SearchTextView descTv = helper.getView(R.id.descTv);
            descTv.setVisibility(View.VISIBLE);
            descTv.setSearchText(model.getGIntro(), mSearchKey);
        }

        ScaleImageView communityIv = helper.getView(R.id.communityIv);


        helper.setImageResource(R.id.iconIv, model.getIconRes());

        StateTextView followBtn = helper.getView(R.id.follow_tv);
        // The tag carries the row's game to handleOnClick, since one listener serves every row.
        followBtn.setTag(model);

        if (!mIsMine) {
            followBtn.setVisibility(View.VISIBLE);
            // The state follows !isFollowed, and a pending request then overrides it with state 1.
            followBtn.setTextAndState(model.getFollowedDesc(), !model.isFollowed());
            if (mHashSet.contains(model.getGId())) {
                followBtn.setState(1);
            }
        } else {
            String auditDesc = model.getAuditStateText();
            if (TextUtils.isEmpty(auditDesc)) {
                followBtn.setVisibility(View.GONE);
            } else {
                followBtn.setVisibility(View.VISIBLE);
                followBtn.setTextAndState(auditDesc, false);
            }
        }

        ImageUrlBuilder.displayRoundImage(communityIv, model.getGIconPicUrl(),
                model.getGIcon(), R.drawable.img_default, ScreenUtils.dp2px(62), ScreenUtils.dp2px(62),
                ScreenUtils.dp2px(12));
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
        StateTextView followBtn = viewHolder.getView(R.id.follow_tv);
        // The listener is attached once per holder. Per-row data comes from the tag set in
        // convert.
        followBtn.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        if (v.getTag() instanceof Game) {
            final StateTextView btn = (StateTextView) v;
            btn.setState(1);
            final Game game = (Game) v.getTag();
            mHashSet.remove(game.getGId());
            mHashSet.add(game.getGId());
            // On success hasFollow is flipped. A followed game becomes 0 and shows state true, and
            // an unfollowed one becomes 1 and shows state false, matching how convert derives
            // state from !isFollowed.
            mModel.followGame(v.getContext(), game, new IFollowGame.IUpdateFollowGames() {
                @Override
                public void onUpdateFollowGameSuccess(SimpleResponse response, Call call, Response res) {
                    mHashSet.remove(game.getGId());
                    if (game.isFollowed()) {
                        game.setHasFollow(0);
                        btn.setTextAndState(game.getFollowedDesc(), true);
                    } else {
                        game.setHasFollow(1);
                        btn.setTextAndState(game.getFollowedDesc(), false);
                    }
                    EventBus.getDefault().post(EBFollowGame.getInstance(game));
                }

                @Override
                public void onUpdateFollowGameFail(SimpleResponse response, Call call, Response res) {
                    mHashSet.remove(game.getGId());
                    // On failure the follow flag is unchanged, and the button returns to state 2
                    // if the game is followed, else 0.
                    btn.setState(game.isFollowed() ? 2 : 0);
                }
            });
        }
    }

}
