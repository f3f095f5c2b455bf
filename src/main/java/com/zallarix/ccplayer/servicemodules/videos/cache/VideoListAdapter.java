/*
 * Binds video rows that show a cover, title, duration, tags, comment count and praise count, plus
 * a read count for super-admin accounts only. Tag, more and praise taps go through small listener
 * classes that read categoryId, sourceType and itemActionHandler from this adapter. The action
 * handler is shared by every row, so each listener sets its item on it before acting. Cover size
 * is fixed once in the constructor from the screen's shorter side and applied to each new row
 * holder, and refreshPraise redraws one row's praise state from the current list data.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.actions.VideoItemActionHandler;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TagView;
import com.zallarix.widget.util.ViewLayoutUtils;
import com.cyrovel.youxin.R;

import java.util.List;

public class VideoListAdapter extends com.adapters.listview.common.CommonAdapter<VideoItemData> {

    /**
     * Read by TagClickListener and passed on, together with sourceType, when a tag screen is
     * opened.
     */
    int categoryId;
    int sourceType;


    /**
     * One handler for all rows; whichever listener ran last decides which item it holds.
     */
    VideoItemActionHandler itemActionHandler;
    /**
     * Reassigned on each bindItem and refreshPraise call, so these hold the views of the row
     * handled most recently.
     */
    private LinearLayout pll;
    private TextView praiseTV;
    private ImageView praiseIV;

    /**
     * Tint colours for the praise icon, used when the user has or has not praised the item.
     */
    private final int praisedColor = Color.parseColor("#f27357");
    private final int unpraisedColor = Color.parseColor("#d5d5d5");

    private int itemWidth;
    private int itemHeight;

    @Override
    protected void convert(com.adapters.listview.common.ViewHolder helper, VideoItemData item, int position) {
        bindItem(helper, item, position);
    }

    public VideoListAdapter(Context context, List<VideoItemData> list, int categoryId, int sourceType) {
        super(context, R.layout.item_video, list);
        this.categoryId = categoryId;
        this.sourceType = sourceType;
        this.itemWidth = ScreenUtils.getShorterSide();
        // Keeps a 377:210 ratio with integer division; for a 1080 pixel shorter side the height is
        // 1080 * 210 / 377 = 601.
        this.itemHeight = itemWidth * 210 / 377;
        this.itemActionHandler = new VideoItemActionHandler(context);
    }

    protected void bindItem(com.adapters.listview.common.ViewHolder helper, VideoItemData item, int position) {

        ((TextView) helper.getView(R.id.contentTextView)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.duration_tv)).setText(item.getDuration());
        // The cover is requested at a URL sized for itemWidth, with bg_artical as the placeholder.
        ImageUrlBuilder.loadImage((ImageView) helper.getView(R.id.videoImageView), item.getPicUrl(), item.getPicUrl().getUrlBySize(itemWidth, ImageUrlBuilder.PicType.DYNAMIC), R.drawable.bg_artical, itemWidth, itemHeight);

        View superView = helper.getView(R.id.superView);
        if (AppContext.getInstance().getAccount().isSuperAdmin()) {
            superView.setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.superTextView)).setText(String.valueOf(item.getReadNum()));
        } else {
            superView.setVisibility(View.GONE);
        }

        // 判断标注 start
        if (item.getTags().isEmpty()) {
            // An empty tag list hides the tag view; getTags must not be null, since isEmpty is
            // called on it.
            helper.setVisibility(R.id.tagView, View.GONE);
        } else {
            helper.setVisibility(R.id.tagView, View.VISIBLE);
            TagView tagView = (TagView) helper.getView(R.id.tagView);
            tagView.setTags(item.getTags(), 1);
            // A new TagClickListener is set on every bind; it needs only the adapter, not the
            // item.
            tagView.setOnTagClickListener(new TagClickListener(this));
        }
        //end
        helper.setText(R.id.commentNumTextView, PostBarControlUtil.largeNumToString(item.getCommentCount()));
        helper.setOnClickListener(R.id.moreImageView, new MoreClickListener(this,item));

        pll = (LinearLayout) helper.getView(R.id.ll_praise);
        pll.setVisibility(View.VISIBLE);

        //点赞
        praiseIV = (ImageView) helper.getView(R.id.iv_praise);
        praiseTV = (TextView) helper.getView(R.id.tv_praise);

        // The icon tint follows getIsMyPraise, and the count is shortened by largeNumToString.
        StateDrawableUtil.setImageTint(context, praiseIV, R.drawable.tieba_zan, item.getIsMyPraise() ? praisedColor : unpraisedColor, null);
        praiseTV.setText(PostBarControlUtil.largeNumToString(item.getPraiseCount()));

        pll.setOnClickListener(new PraiseClickListener(this,item,helper));
    }



    @Override
    public void onViewHolderCreated(com.adapters.listview.common.ViewHolder holder, View fillView) {

        if (LogUtil.isDebug()) {
            LogUtil.logDebug("VideoListAdapter",itemWidth + "," + itemHeight);
        }
        // Runs once per new holder, so every row gets the same fixed video size and a row width of
        // itemWidth.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.videoView).getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        fillView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
        int size =  ScreenUtils.dp2px(48f);
        // Enlarges the more button's touch area to 48dp by 48dp, also passing 8dp converted to
        // pixels.
        ViewLayoutUtils.expandTouchArea(getContext(),holder.getView(R.id.moreImageView), size, size,ScreenUtils.dp2px(8));
    }


    /**
     * 刷新点赞相关的内容
     */
    public void refreshPraise(int videoId,com.adapters.listview.common.ViewHolder helper) {

        // Finds the first item with the given id by linear search; if no item matches, the row is
        // left unchanged.
        VideoItemData data = null;
        for (int i=0;i<datas.size();i++){
            if(datas.get(i).getId()==videoId){
                data = datas.get(i);
                break;
            }
        }
        if (data == null) {
            return;
        }
        praiseIV = (ImageView) helper.getView(R.id.iv_praise);
        StateDrawableUtil.setImageTint(context, praiseIV, R.drawable.tieba_zan, data.getIsMyPraise() ? praisedColor : unpraisedColor, null);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_favor_scale);
        praiseIV.setAnimation(animation);

        praiseTV = (TextView) helper.getView(R.id.tv_praise);
        praiseTV.setText(PostBarControlUtil.largeNumToString(data.getPraiseCount()));
    }

}
