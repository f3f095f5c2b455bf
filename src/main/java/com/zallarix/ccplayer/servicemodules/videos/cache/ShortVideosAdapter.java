package com.zallarix.ccplayer.servicemodules.videos.cache;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.videos.fragments.ShortVideosFragment;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.video.ListVideoPlayerStandard;

import java.util.List;

/**
 * The short videos, each playing in its row: a tap on the cover (or the fragment's auto-play,
 * which taps it) hides the cover and starts the video.
 */
public class ShortVideosAdapter extends BaseListAdapter<VideoItemData> {

    final int categoryId;
    final int groupId;
    final ShortVideosFragment fragment;
    /** The search words, shown in colour in the titles; empty outside a search. */
    String searchKey;

    public ShortVideosAdapter(Context context, List<VideoItemData> list, int categoryId, int groupId,
                              ShortVideosFragment fragment) {
        this(context, R.layout.item_short_video, list, categoryId, groupId, fragment);
    }

    protected ShortVideosAdapter(Context context, int layoutId, List<VideoItemData> list, int categoryId, int groupId,
                                 ShortVideosFragment fragment) {
        super(context, layoutId, list);
        this.categoryId = categoryId;
        this.groupId = groupId;
        this.fragment = fragment;
    }

    /** The titles show the key's occurrences in colour from the next draw on. */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }

    /** Puts the changed video in its row and draws the list again. */
    public void updateItem(int position, VideoItemData data) {
        if (position >= 0 && position < list.size()) {
            list.set(position, data);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        VideoItemData item = list.get(position);
        final ListVideoPlayerStandard player = (ListVideoPlayerStandard) view.findViewById(R.id.player);
        final ImageView coverView = (ImageView) view.findViewById(R.id.cover_view);
        ((TextView) view.findViewById(R.id.title_tv)).setText(highlight(item.getTitle()));
        player.setUp(item.getPlayLink(), 0, item.getTitle());
        coverView.setVisibility(player.isInPlayingState() ? View.GONE : View.VISIBLE);
        ImageUrlBuilder.displayImage(coverView, item.getPicUrl(), item.getPicUrl().getUrl(), 0,
                coverView.getWidth(), coverView.getHeight());
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coverView.setVisibility(View.GONE);
                onStartVideo(player);
            }
        });
        return view;
    }

    private CharSequence highlight(String title) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(searchKey)) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        for (int start = title.indexOf(searchKey); start >= 0; start = title.indexOf(searchKey, start + searchKey.length())) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#f27357")), start, start + searchKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Starts the video of a row whose cover was tapped. */
    protected void onStartVideo(ListVideoPlayerStandard player) {
        player.startVideo();
    }
}
