/*
 * Renders "channel" entries as community rows with a name, an optional intro, a rounded icon and a
 * follow button. Tapping the row goes to the shared click listener, with the Game stored under the
 * layoutId key. Tapping the button goes through FollowClickListener to onFollowClick, which marks
 * the game as pending and starts a follow request. That request's FollowUpdateCallback clears the
 * mark and updates the button. The pending set is shared with the callback, so a row re-bound
 * while a request runs still shows the pending state.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.FollowGameModelImpl;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

import java.util.HashSet;

public class CommunityListDelegate extends ChildrenDelegate {
    private FollowGameModelImpl followGameModel = new FollowGameModelImpl();
    /**
     * Ids of games whose follow request is in flight; onFollowClick adds them and
     * FollowUpdateCallback removes them on success or failure.
     */
    HashSet<Integer> pendingFollowIds = new HashSet<>();
    /**
     * A single listener instance serves every row; it finds the game through the button's plain
     * tag.
     */
    private View.OnClickListener followClickListener = new FollowClickListener(this);

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindChannel(holder, (CommonChildrenModel) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isChannelType((CommonChildrenModel) item, position);
    }

    public CommunityListDelegate(Context context, int layoutId, View.OnClickListener clickListener) {
        super(context, layoutId, clickListener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_community_list;
    }

    public boolean isChannelType(CommonChildrenModel model, int position) {
        return TextUtils.equals(model.getType(), "channel");

    }

    public void bindChannel(ViewHolder holder, CommonChildrenModel model, int position) {
        Game channelModel = model.getItem().getChannelModel();
        if (channelModel != null) {
            SearchTextView searchTextView = holder.getView(R.id.nameTv);
            searchTextView.setSearchText((CharSequence) channelModel.getGName(), defaultValue);

            if (TextUtils.isEmpty(channelModel.getGIntro())) {
                holder.setVisibility(R.id.descTv, View.GONE);
            } else {
                SearchTextView decTv = holder.getView(R.id.descTv);
                decTv.setVisibility(View.VISIBLE);
                decTv.setSearchText((CharSequence) channelModel.getGIntro(), defaultValue);
            }

            ScaleImageView imageView = holder.getView(R.id.communityIv);
            holder.setVisibility(R.id.iconIv, View.GONE);
            StateTextView followTv = holder.getView(R.id.follow_tv);
            // onFollowClick reads this plain tag back, so it is set on every bind to match the
            // row's current game.
            followTv.setTag(channelModel);
            followTv.setTextAndState(channelModel.getFollowedDesc(),
                    !channelModel.isFollowed());

            // a follow request for this channel is still running
            if (pendingFollowIds.contains(channelModel.getGId())) {
                followTv.setState(1);
            }

            // A 62 dp icon with a 12 dp corner radius, for example 186 px and 36 px at density 3.
            int size = ScreenUtils.dp2px(62.0F);
            ImageUrlBuilder.loadImageWithRadius(imageView, channelModel.getGIconPicUrl(), channelModel.getGIcon(),
                    R.drawable.img_default, size, size, ScreenUtils.dp2px(12.0F));

            followTv.setOnClickListener(followClickListener);
            View itemView = holder.getConvertView();
            itemView.setTag(layoutId, channelModel);
            itemView.setOnClickListener(clickListener);
        }
    }

    protected void onFollowClick(View followTv) {
        // Clicks on views without a Game tag are ignored.
        if (followTv.getTag() instanceof Game) {
            StateTextView view = (StateTextView) followTv;
            // The button switches to state 1 at once, before the request returns.
            view.setState(1);
            Game gameModel = (Game) followTv.getTag();
            pendingFollowIds.remove(gameModel.getGId());
            // Recording the id lets bindChannel reapply state 1 if the row is re-bound before the
            // response arrives.
            pendingFollowIds.add(gameModel.getGId());
            followGameModel.followGame(followTv.getContext(), gameModel,
                    new FollowUpdateCallback(this, gameModel, view));
        }
    }
}
