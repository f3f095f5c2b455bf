/*
 * Binds collection entries to rows of a fixed item layout and removes an entry with a collapse
 * animation. removeWithAnimation shrinks the row's height through CollectionCollapseAnimation.
 * Only when that animation ends does CollectionRemoveListener take the entry out of the data,
 * refresh the list and update the activity's empty tip. fillItem picks one of four content
 * arrangements per entry from its picture and vote.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.adapters.listview.common.CommonAdapter;
import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.widget.VoteProgressChart;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends CommonAdapter<MyCollection> {

    public CollectionAdapter(Context context, List<MyCollection> datas) {
        super(context, R.layout.item_collect,datas);
    }

    /**
     * Replaces the data reference with the given list instead of copying into the old one, so the
     * adapter then reads the caller's list directly.
     */
    public void setData2(ArrayList<MyCollection> items) {
        this.datas = items;
        notifyDataSetChanged();
    }

    public void removeWithAnimation(View view, int position) {
        MyCollection model = getItem(position);
        // A null item starts no animation and leaves the row as it is.
        if (model != null) {
            startCollapse(view, new CollectionRemoveListener(this,model));
        }
    }

    private void startCollapse(final View view, Animation.AnimationListener animationListener) {
        int origHeight = view.getMeasuredHeight();
        Animation animation = new CollectionCollapseAnimation(this, view, origHeight);
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        // The row collapses over 500 ms, and fill-after holds it at zero height until the listener
        // removes the entry and the list rebinds.
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    @Override
    protected void convert(ViewHolder viewHolder, MyCollection item, int position) {
        fillItem(viewHolder,item,position);
    }

    protected void fillItem(ViewHolder viewHolder,MyCollection item,int position) {
        viewHolder.setText(R.id.titleTv, item.getTitle());
        viewHolder.setText(R.id.nameTv, item.getAutorName());
        viewHolder.setText(R.id.timeTv, item.getTimeText());
        viewHolder.setText(R.id.communityTv, item.getCommunityText());
        // The content layout and vote chart are reset first because a recycled row keeps whatever
        // the previous entry set.
        viewHolder.setVisibility(R.id.contentLayout, View.VISIBLE);
        AvatarPendantView headIv = viewHolder.getView(R.id.headIv);
        headIv.setData(item.getUser());
        VoteProgressChart voteChart = viewHolder.getView(R.id.voteProgressChart);
        voteChart.setVisibility(View.GONE);

        ImageView picIv = viewHolder.getView(R.id.picIv);
        PicUrl pic = item.getPicUrl();
        Vote vote = item.getVote();
        // Branch order decides the case: a video picture wins over a vote, and a vote wins over a
        // still picture. An entry with neither hides the whole content block. Pictures load at 110
        // by 68 dp.
        if (pic == null && vote == null) {
            viewHolder.setVisibility(R.id.contentLayout, View.GONE);
        } else if (pic != null && pic.isVideo()) {
            viewHolder.setVisibility(R.id.picLayout, View.VISIBLE);
            viewHolder.setVisibility(R.id.videoIv, View.VISIBLE);
            ImageUrlBuilder.loadImage(picIv, pic, pic.getUrl(), R.drawable.pic_default_logo, ScreenUtils.dp2px(110f), ScreenUtils.dp2px(68f));
        } else if (vote != null) {
            viewHolder.setVisibility(R.id.picLayout, View.GONE);
            voteChart.setVisibility(View.VISIBLE);
            voteChart.setData(vote);
        } else {
            viewHolder.setVisibility(R.id.picLayout, View.VISIBLE);
            viewHolder.setVisibility(R.id.videoIv, View.GONE);
            ImageUrlBuilder.loadImage(picIv, pic, pic.getUrl(), R.drawable.pic_default_logo, ScreenUtils.dp2px(110f), ScreenUtils.dp2px(68f));
        }
    }

}
