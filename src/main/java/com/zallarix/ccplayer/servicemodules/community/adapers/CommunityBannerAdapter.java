/*
 * Supplies banner pages to an auto-scrolling view pager, reusing each inflated item_yx_headview
 * through a Holder kept in the view's tag. With auto scroll on, getCount reports Integer.MAX_VALUE
 * and getPos folds the raw pager position back into the banner list with a modulo on count, so
 * paging seems endless. A Holder loads its banner picture at the screen's shorter side and opens
 * the banner's link in WebActivity on tap.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityInfo;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.autoscrollviewpager.RecyclingPagerAdapter;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class CommunityBannerAdapter extends RecyclingPagerAdapter {
    private int count = 1;
    private ArrayList<CommunityInfo.Banner> mData = new ArrayList<CommunityInfo.Banner>();
    private LayoutInflater inflater;
    private Context context;
    private boolean mAutoScroll = false;
    private boolean mShowSuper = true;

    public CommunityBannerAdapter(Context context, int count, ArrayList<CommunityInfo.Banner> list, boolean showSuper) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A count of zero or below becomes 1, so getPos never divides by zero. The value is taken
        // as given rather than from list.size().
        this.count = count <= 0 ? 1 : count;
        mData = list;
        this.mShowSuper = showSuper;
    }

    public CommunityBannerAdapter(Context context, int count, ArrayList<CommunityInfo.Banner> list) {
        this(context, count, list, true);
    }

    public void setAutoScroll(boolean autoscroll) {
        mAutoScroll = autoscroll;
    }

    /**
     * An empty list still yields count 1. The pager is not notified here, and list must not be
     * null.
     */
    public void setData(ArrayList<CommunityInfo.Banner> list) {
        count = list.size() > 0 ? list.size() : 1;
        mData = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_yx_headview, container, false);
            holder = new Holder();
            holder.findView(convertView);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.bindData(getPos(position));

        return convertView;
    }

    @Override
    public int getCount() {
        return mAutoScroll ? Integer.MAX_VALUE : mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so fresh
        // banners replace stale pages.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private int getPos(int position) {
        // For example, count 3 and raw position 7 give index 1.
        return position % count;
    }

    private class Holder implements View.OnClickListener {
        int width = ScreenUtils.getShorterSide();
        /**
         * Keeps a 140:360 aspect ratio, multiplying before dividing to limit integer rounding. At
         * density 3 with a 1080-pixel side, 1080 * 420 / 1080 = 420.
         */
        int height = width * ScreenUtils.dp2px(140) / ScreenUtils.dp2px(360);

        private ImageView imageView;
        private View superView;
        private TextView superTv;

        private CommunityInfo.Banner recommendData;

        public void findView(View view) {
            imageView = (ImageView) view.findViewById(R.id.imageview);
            superView = view.findViewById(R.id.super_view);
            superTv = (TextView) view.findViewById(R.id.super_text);
        }

        public void bindData(int pos) {
            // When getSafely gives null, no picture is loaded and onClick does nothing.
            recommendData = ListUtil.getSafely(mData, pos);
            if (recommendData != null) {
                ImageUrlBuilder.displayImage(imageView, recommendData.getPicUrl(), recommendData.getPicUrl()
                        .getUrlBySize(width, ImageUrlBuilder.PicType.DYNAMIC), R.drawable.bg_artical, width, height);
                superView.setVisibility(View.GONE);
            } else {
                superView.setVisibility(View.GONE);
            }

            // The Holder is its own listener, so a tap acts on the banner bound most recently to
            // this recycled page.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (recommendData != null) {
                WebActivity.start(context, recommendData.getLink());
            }
        }
    }

}
