/*
 * Binds a game group search result row from a layout inflated into this view. It shows the title
 * and count and always hides the subtext. It also aligns the title by whether the item has
 * subtext, caps the title width from the screen and count text, and loads the avatar through
 * ImageUrlBuilder.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.ItemViewSearchBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

public class ItemViewGroupGame extends ItemViewSearchBase {
    public ItemViewGroupGame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_child_search_session, this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Sets a fixed row height from a dimension resource, using AbsListView params because the
        // row lives in a list.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.item_view_height));
        rootView.setLayoutParams(params);
        rootView.setBackgroundResource(R.drawable.community_item_press_bg);
    }

    @Override
    public void updateItem(ISearchItemModel item, int position) {
        final String text = item.getSubText();
        RelativeLayout.LayoutParams unreadTvParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

        // The title placement still follows whether subtext exists, even though the subtext view
        // is hidden a few lines below. Each branch clears the rule the other sets because the
        // params object is reused.
        if (TextUtils.isEmpty(text)) {
            unreadTvParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            unreadTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            unreadTvParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
            unreadTvParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }

        titleView.setText(item.getTitleText());
        countView.setText(item.getCountText());
        subTextView.setVisibility(View.GONE);
        int numWidth = (int) countView.getPaint().measureText(countView.getText().toString());

        // With a 1080px shorter side, 270px for 90dp and a 50px count, the title is capped at
        // 760px.
        final int width = ScreenUtils.getShorterSide() - ScreenUtils.dp2px(90.0F) - numWidth;
        titleView.setMaxWidth(width);

        int headerSize = (int) getContext().getResources().getDimension(R.dimen.header_image_size);
        PicUrl picUrl = item.getImageUrl();
        int size = ScreenUtils.dp2px(36.0F);
        // The URL is built for 36dp, and the default avatar drawable is passed to the loader.
        String url = picUrl.getUrlBySize(size, ImageUrlBuilder.PicType.GONGLIE);
        ImageUrlBuilder.loadImage(avatarView, picUrl, url, R.drawable.icon_default_avatar_110, headerSize, headerSize);
    }
}
