/*
 * Top video page that hosts a FirstLayerVideoFragment in a plain parent layout. onCreate sets the
 * layout after the base onCreate, and bindData adds the fragment and logs the sp_page event. The
 * fragment gets two boolean arguments, and the trace hooks are emptied out.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.views.FirstLayerVideoFragment;
import com.zallarix.util.AnalyticsUtil;
import com.cyrovel.youxin.R;

/**
 * 视频页面
 *
 */
public class VideoActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }

    protected void initContentView() {
        // Uses view_parent as the container that the fragment is added to.
        setContentView(R.layout.view_parent);
    }

    @Override
    protected void bindData() {
        super.bindData();
        addFragment();
        AnalyticsUtil.onEvent((Context) this, "sp_page");
    }

    @Override
    protected BaseFragment createFragment() {
        BaseFragment fragment = new FirstLayerVideoFragment();
        Bundle bundle = new Bundle();
        // Both flags are set to true in the fragment's arguments.
        bundle.putBoolean("showLeft", true);
        bundle.putBoolean("isNeedUploadGid", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {
    }

}
