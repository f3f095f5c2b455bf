/*
 * Adapts a list of Badge objects to grid cells showing an icon, a name and progress tips. Cell
 * views are reused through a GridViewHolder kept in each view's tag.
 */
package com.zallarix.ccplayer.servicemodules.badge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class BadgeGridAdapter extends BaseListAdapter<Badge> {


    public BadgeGridAdapter(Context context, List<Badge> dataList) {
        super(context, dataList);
    }

    @Override
    public void setData(List<Badge> data) {
        if (data != null) {
            if (list != data) {
                list.clear();
                list.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridViewHolder gridViewHolder;

        // New cells are inflated once and carry their holder as the tag, and recycled cells reuse
        // it. bind rewrites the icon, the name and the tips, so no stale values remain.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.badge_grid_item_layout, null);
            gridViewHolder = new GridViewHolder();
            gridViewHolder.bindViews(convertView);
            convertView.setTag(gridViewHolder);
        }else{
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }

        gridViewHolder.bind(position);

        return convertView;
    }


    public class GridViewHolder {

        public RoundedImageView iconView;
        public TextView nameView;
        public TextView progressView;

        public void bindViews(View v) {
            iconView = (RoundedImageView) v.findViewById(R.id.badgeIv);
            nameView = (TextView) v.findViewById(R.id.badgeNameTv);
            progressView = (TextView) v.findViewById(R.id.currentProgressTv);
        }

        public void bind(int position) {

            // Reads the adapter's list at bind time, so it reflects the latest setData. Icons load
            // at 70dp square, with badge_default as the fallback.
            Badge badge = list.get(position);

            ImageUrlBuilder.loadImage(iconView, badge.getBadgeIconPicUrl(), badge.getBadgeIconUrl(), R.drawable.badge_default, ScreenUtils.dp2px(70.0F),ScreenUtils.dp2px(70.0F));
            nameView.setText(badge.getBadgeName());
            progressView.setText(badge.getTips());
        }

    }

}
