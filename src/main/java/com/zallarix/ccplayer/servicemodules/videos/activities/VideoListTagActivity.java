/*
 * Screen listing the videos for one tag under a title bar. start packs the two ids and the tag
 * into the intent and logs sp_tag, and getIntentData unpacks them. bindData shows the tag name as
 * the title and adds the fragment container. createFragment builds a VideoListFragment from the
 * same three values.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.videos.fragments.VideoListFragment;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.widget.TagView;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * 视频列表tag界面
 */
public class VideoListTagActivity extends BaseTitleBarActivity {

    int mainId;
    int groupId;
    TagView.Tag tag;

    public static void start(Context context, int pId, int gId, TagView.Tag tag) {
        Intent intent = new Intent(context, VideoListTagActivity.class);
        intent.putExtra("mId", pId);
        intent.putExtra("gId", gId);
        intent.putExtra("tag", tag);
        AnalyticsUtil.onEvent(context, "sp_tag");
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Missing ids default to 0; the tag is read back as a Serializable, so TagView.Tag has to
        // be one for the round trip to work.
        mainId = intent.getIntExtra("mId", 0);
        groupId = intent.getIntExtra("gId", 0);
        tag = (TagView.Tag) intent.getSerializableExtra("tag");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_new);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        // Relies on getIntentData having set tag beforehand; a launch without the tag extra leaves
        // it null here.
        setTitleBarTitle(tag.getName());
        addFragment(R.id.fragment_container);
    }

    @Override
    protected BaseFragment createFragment() {
        return VideoListFragment.newInstance(mainId, groupId, tag);
    }


    @Override
    public String getAnalyticsEventKey() {
        return "sp_tag_detail_page";
    }
}
