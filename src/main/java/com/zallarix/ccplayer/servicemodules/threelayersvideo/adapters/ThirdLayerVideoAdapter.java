/*
 * Draws each group of third-layer videos as one list row split into a left half and a right half.
 * getView takes the row view from BaseListAdapter and binds the group's first video to the left
 * half and its second video to the right. bindHalf sets the title and cover and makes the half
 * open its video through VideoLauncher.
 */
package com.zallarix.ccplayer.servicemodules.threelayersvideo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.VideoLauncher;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.ThirdLayerVideoList;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.util.ImageUrlBuilder;

import java.util.List;

/**
 * The third layer of the videos (a hero's videos): two videos a row, cover and title; a tap
 * opens the video.
 */
public class ThirdLayerVideoAdapter extends BaseListAdapter<ThirdLayerVideoList> {

    final int sourceType;
    final int categoryId;

    public ThirdLayerVideoAdapter(Context context, List<ThirdLayerVideoList> list, int sourceType, int categoryId) {
        super(context, R.layout.item_third_layer_video, list);
        this.sourceType = sourceType;
        this.categoryId = categoryId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Only the first two videos of a group are shown. A group of three shows two, and a group
        // of one fills the left half and hides the right.
        List<VideoItemData> items = list.get(position).getVideoItemList();
        bindHalf(view.findViewById(R.id.left_view), (ImageView) view.findViewById(R.id.left_iv),
                (TextView) view.findViewById(R.id.left_tv), items.size() > 0 ? items.get(0) : null);
        bindHalf(view.findViewById(R.id.right_view), (ImageView) view.findViewById(R.id.right_iv),
                (TextView) view.findViewById(R.id.right_tv), items.size() > 1 ? items.get(1) : null);
        return view;
    }

    private void bindHalf(View half, ImageView cover, TextView title, final VideoItemData item) {
        if (item == null) {
            // INVISIBLE keeps the half's space, so a lone video keeps its left-half width. The
            // listener is cleared as well, because a reused row view may still carry the one set
            // for an earlier video.
            half.setVisibility(View.INVISIBLE);
            half.setOnClickListener(null);
            return;
        }
        half.setVisibility(View.VISIBLE);
        title.setText(item.getTitle());
        ImageUrlBuilder.displayImage(cover, item.getPicUrl(), item.getPicUrl().getUrl(), 0,
                cover.getWidth(), cover.getHeight());
        half.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens with from 2; this overload passes position -1.
                VideoLauncher.launch(context, item, 2);
            }
        });
    }
}
