/*
 * Binds an army search result row from a layout inflated into this view. It fills the title, count
 * and subtext, and shows a master badge when the item's first sort field is "1". The title width
 * is capped from the screen, the count text and the badge. The avatar is loaded through
 * ImageUrlBuilder with a URL sized for 36dp.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.ItemViewSearchBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

public class ItemViewGroupArmy extends ItemViewSearchBase {

    private View masterView;

    public ItemViewGroupArmy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView() {
        // Passing this as the root attaches the inflated layout to this view, and the returned
        // view is that root.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_group_army_view_item, this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        masterView = rootView.findViewById(R.id.master_tv);
        // The row height comes from a dimension resource. AbsListView params are used because the
        // row sits in a list.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.item_view_height));
        rootView.setLayoutParams(params);
        rootView.setBackgroundResource(R.drawable.community_item_press_bg);
    }

    @Override
    public void updateItem(ISearchItemModel item, int position) {
        titleView.setText(item.getTitleText());
        countView.setText(item.getCountText());
        subTextView.setText(item.getSubText());
        String master = "";
        int masterWidth = 0;
        // Only "1" shows the badge. The badge text width plus 10dp is then reserved so the title
        // cannot run into it.
        if ("1".equals(item.getSortObject1())) {
            masterView.setVisibility(View.VISIBLE);
            master = AppInfoUtil.getStringSafe(R.string.army_master);
            masterWidth = (int) ((TextView) masterView).getPaint().measureText(master) + ScreenUtils.dp2px(10.0F);
        } else {
            // A gone badge takes no space and masterWidth stays 0, so the title gets the full
            // width.
            masterView.setVisibility(View.GONE);
        }

        int numWidth = (int) countView.getPaint().measureText(countView.getText().toString());
        // For example, a 1080px shorter side, 270px for 90dp, an 80px count and a 120px badge
        // leave 610px for the title.
        final int width = ScreenUtils.getShorterSide() - ScreenUtils.dp2px(90.0F) - numWidth - masterWidth;
        titleView.setMaxWidth(width);

        int headerSize = (int) getContext().getResources().getDimension(R.dimen.header_image_size);
        PicUrl picUrl = item.getImageUrl();
        // The image URL is requested for 36dp, while the loader is given header_image_size for
        // both sides.
        int size = ScreenUtils.dp2px(36.0F);
        String url = picUrl.getUrlBySize(size, ImageUrlBuilder.PicType.GONGLIE);
        ImageUrlBuilder.loadImage(avatarView, picUrl, url, R.drawable.icon_default_avatar_110, headerSize, headerSize);
    }


}
