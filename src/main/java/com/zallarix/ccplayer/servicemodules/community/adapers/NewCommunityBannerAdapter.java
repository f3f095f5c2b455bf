/*
 * Feeds banner pictures, given directly as PicUrl objects, to an auto-scrolling view pager. Pages
 * inflate item_yx_headview and keep a Holder in the view tag for reuse. With auto scroll on,
 * getCount returns Integer.MAX_VALUE and getPos wraps each position with a modulo on count. Each
 * Holder shows its picture at the screen's shorter side and opens the PicUrl's link in WebActivity
 * on tap.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.autoscrollviewpager.RecyclingPagerAdapter;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class NewCommunityBannerAdapter extends RecyclingPagerAdapter {
    private int count = 1;
    private List<PicUrl> mData = new ArrayList<PicUrl>();
    private LayoutInflater inflater;
    private Context context;
    private boolean mAutoScroll = false;
    private boolean mShowSuper = true;

    public NewCommunityBannerAdapter(Context context, int count, List<PicUrl> list, boolean showSuper) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // count is clamped to at least 1 so getPos never divides by zero. It is kept apart from
        // list.size() until setData recomputes it.
        this.count = count <= 0 ? 1 : count;
        mData = list;
        this.mShowSuper = showSuper;
    }

    public NewCommunityBannerAdapter(Context context, int count, List<PicUrl> list) {
        this(context, count, list, true);
    }

    public void setAutoScroll(boolean autoscroll) {
        mAutoScroll = autoscroll;
    }

    public void setData(List<PicUrl> list) {
        // An empty list still gives count 1. The pager is not notified here, and a null list would
        // throw on size().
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
        // With auto scroll off, an empty list yields zero pages.
        return mAutoScroll ? Integer.MAX_VALUE : mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged, so
        // changed pictures appear.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private int getPos(int position) {
        // For example, count 4 and raw position 10 give page 2.
        return position % count;
    }

    private class Holder implements View.OnClickListener {
        int width = ScreenUtils.getShorterSide();
        /**
         * Height is width scaled by 140/360, multiplying first so integer division loses less. At
         * density 2 with a 720-pixel side, 720 * 280 / 720 = 280.
         */
        int height = width * ScreenUtils.dp2px(140) / ScreenUtils.dp2px(360);

        private ImageView imageView;
        private View superView;
        private TextView superTv;

        private PicUrl recommendData;

        public void findView(View view) {
            imageView = (ImageView) view.findViewById(R.id.imageview);
            superView = view.findViewById(R.id.super_view);
            superTv = (TextView) view.findViewById(R.id.super_text);
        }

        public void bindData(int pos) {
            recommendData = ListUtil.getSafely(mData, pos);
            if (recommendData != null) {
                ImageUrlBuilder.displayImage(imageView, recommendData, recommendData
                        .getUrlBySize(width, ImageUrlBuilder.PicType.DYNAMIC), R.drawable.bg_artical, width, height);
                superView.setVisibility(View.GONE);
            } else {
                superView.setVisibility(View.GONE);
            }

            // The Holder is the listener, so a tap uses whichever PicUrl was bound last. With none
            // bound, onClick does nothing.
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
