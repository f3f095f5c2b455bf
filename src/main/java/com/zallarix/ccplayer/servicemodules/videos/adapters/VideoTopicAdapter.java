/*
 * Maps a list of topic names and a name-to-videos map onto an expandable list. Group positions
 * index the names; each child is found by taking the name at its group position, then the video at
 * the child position in that name's list. Group rows show the name, child rows show a video's
 * title and cover, and a tap on a child is passed to the listener.
 */
package com.zallarix.ccplayer.servicemodules.videos.adapters;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ItemClickListener;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.util.ImageUrlBuilder;

import java.util.List;

/**
 * The video page's topics: one group per topic name, its videos as the children. It reads the
 * fragment's own list and map, so a notifyDataSetChanged after they are refilled shows the new
 * topics. A tap on a video goes to the listener.
 */
public class VideoTopicAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ItemClickListener<RecommendData> listener;
    private final List<String> topicNames;
    private final ArrayMap<String, List<RecommendData>> topicVideoMap;

    public VideoTopicAdapter(Context context, ItemClickListener<RecommendData> listener, List<String> topicNames,
                             ArrayMap<String, List<RecommendData>> topicVideoMap) {
        this.context = context;
        this.listener = listener;
        this.topicNames = topicNames;
        this.topicVideoMap = topicVideoMap;
    }

    @Override
    public int getGroupCount() {
        return topicNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A topic name with no entry in the map counts as having no videos rather than failing.
        List<RecommendData> videos = topicVideoMap.get(topicNames.get(groupPosition));
        return videos == null ? 0 : videos.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return topicNames.get(groupPosition);
    }

    @Override
    public RecommendData getChild(int groupPosition, int childPosition) {
        // There is no null check here because the list only asks for child positions below
        // getChildrenCount, which is 0 when the name has no list.
        return topicVideoMap.get(topicNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when the topics are refilled, so they are not
        // reported as stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then reused, so every bind below must set each field
            // again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_topic_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.topic_name_tv)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_topic_child, parent, false);
        }
        final RecommendData data = getChild(groupPosition, childPosition);
        ImageView coverView = (ImageView) convertView.findViewById(R.id.cover_view);
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(data.getTitle());
        // The cover is loaded only when the video has a picture; the size passed is the cover
        // view's width and height at bind time.
        if (data.getPicUrl() != null) {
            ImageUrlBuilder.displayImage(coverView, data.getPicUrl(), data.getPicUrl().getUrl(), 0,
                    coverView.getWidth(), coverView.getHeight());
        }
        // A new listener is set on each bind, so a reused row reports its current video, captured
        // through the final data.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecommendClick(data);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
