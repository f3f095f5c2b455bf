/*
 * Shows a list of honours, each row with a square icon, a title and the time it was obtained. Text
 * sizes scale with the screen width so rows keep the same proportions across devices, and rows are
 * recycled through a holder kept in the view's tag.
 */
package com.zallarix.ccplayer.servicemodules.organization.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.organization.models.Honour;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class HonourAdapter extends BaseListAdapter<Honour> {

    /** 屏幕适配比率 */
    private float scale;

    public HonourAdapter(Context context, List<Honour> list) {
        super(context, list);
        // Shorter screen side divided by 375dp in pixels; e.g. 1080px on a 3x screen gives 1080 /
        // 1125 = 0.96, so the 13sp title becomes about 12.5sp.
        scale = ScreenUtils.getShorterSide() * 1f / ScreenUtils.dp2px(375);
    }

    @Override
    public void setData(List<Honour> honourList){
        if(honourList != null) {
            // Copying a list into itself would empty it at clear(), so when the same reference
            // comes back it is only refreshed; null input changes nothing and triggers no redraw.
            if(this.list != honourList){
                this.list.clear();
                this.list.addAll(honourList);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HonourViewHolder holder = null;
        // New rows are inflated once and keep their holder in the tag; recycled rows reuse it, so
        // view lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_honour_list, null);
            holder = new HonourViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HonourViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }

    public class HonourViewHolder {

        RoundedImageView iconView;
        TextView titleView;
        TextView timeView;

        public void initViews(View contentView) {
            iconView = (RoundedImageView) contentView.findViewById(R.id.honourIv);
            titleView = (TextView) contentView.findViewById(R.id.honourTitleTv);
            // Sizes are set once when the row is created, which holds because scale never changes
            // after the constructor.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 13);
            timeView = (TextView) contentView.findViewById(R.id.honourObtainTimeTv);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 12);

        }

        public void bindData(int position) {
            Honour honour = list.get(position);
            // The icon is requested at 104dp square, with the default avatar drawable passed
            // along.
            ImageUrlBuilder.loadImage(iconView, honour.getHonourIconPicUrl(), 
            		honour.getHonourIconUrl(), R.drawable.icon_default_avatar_110, 
            		ScreenUtils.dp2px(104), ScreenUtils.dp2px(104));
            titleView.setText(honour.getHonourTitle());
            timeView.setText(honour.getHonourObtainTime());
        }

    }
}
