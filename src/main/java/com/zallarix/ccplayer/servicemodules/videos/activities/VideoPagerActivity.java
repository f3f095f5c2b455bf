/*
 * Vertical pager that plays a list of recommended videos, starting from the item passed in the
 * intent. getIntentData puts that item at index 0 of recommendList, and bindData shows it at once
 * and requests related items by id, uniId and sourceTag. updateRecommendations later rebuilds the
 * list with the opening item still first, and showPage keeps the title and position counter in
 * step with the current page. The right title-bar button adds the current video to the offline
 * cache, and the post text opens its web page.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.videos.cache.VideoPagerAdapter;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ListUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.fr.castorflex.android.verticalviewpager.VerticalViewPager;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向播放视频界面
 */
public class VideoPagerActivity extends BaseTitleBarActivity {

    private VerticalViewPager viewPager;
    private TextView indexText;
    private TextView postText;
    TextView tipText;
    private VideoPagerAdapter adapter;

    /**
     * Passed with the recommendation request; it starts as an empty string.
     */
    String sourceTag = "";
    private String uniId = "";
    private Recommend recommend;
    /**
     * Backing list for the adapter; index 0 is the item the screen was opened with, when one was
     * passed.
     */
    private ArrayList<Recommend> recommendList = new ArrayList<>();

    public static void start(Context context, Recommend recommend) {
        Intent intent = new Intent(context, VideoPagerActivity.class);
        intent.putExtra("data", recommend);
        context.startActivity(intent);
    }

    public static void startToMe(Activity activity, Recommend recommend) {
        start(activity, recommend);
    }

    /**
     * Builds a one-item Recommend locally from a video URL, cover URL and size, for callers
     * without a Recommend object; no id is set on it.
     */
    public static void startFromUrl(Context context, String videoUrl, String url, String pageUrl, String title, String uniId, int width, int height) {

        Recommend model = new Recommend();
        model.setTitle(title);
        model.setUrl(pageUrl);
        PicUrl picUrl = new PicUrl();
        picUrl.setVideoUrl(videoUrl);
        picUrl.setUrl(url);
        picUrl.setWidth(width);
        picUrl.setHeight(height);
        model.getMediaList().add(picUrl);

        Intent intent = new Intent(context, VideoPagerActivity.class);
        intent.putExtra("data", model);
        intent.putExtra("uniId", uniId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A launch through start sends no uniId extra, so the field becomes null and the request
        // passes null.
        uniId = intent.getStringExtra("uniId");
        recommend = (Recommend) intent.getSerializableExtra("data");
        // A missing data extra leaves the list empty, so showPage and the right button then find
        // no item.
        if (recommend != null) {
            recommendList.add(recommend);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_pager);
    }

    @Override
    protected void findView() {
        super.findView();
        viewPager = (VerticalViewPager) findViewById(R.id.viewpager);
        indexText = (TextView) findViewById(R.id.indexTv);
        postText = (TextView) findViewById(R.id.postTv);
        tipText = (TextView) findViewById(R.id.tipTv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        showTipIfNeeded();

        adapter = new VideoPagerAdapter(this, recommendList);
        viewPager.setAdapter(adapter);
        // Shows the opening item's title and a counter such as 1/1 before the related items
        // arrive.
        showPage(viewPager.getCurrentItem());

        loadRecommendations();
    }

    @Override
    protected void setListener() {
        super.setListener();
        setupTitleBar();
        viewPager.addOnPageChangeListener(new VideoPageChangeListener(this));
        postText.setOnClickListener(this);
    }

    // 根据视频ID请求更新
    private void loadRecommendations() {
        if (recommend != null) {
            ApiRequests.getRecommendByUniId(this, recommend.getId(), uniId, sourceTag, new RecommendResponseCallback(this));
        }
    }

    // 更新列表数据
    void updateRecommendations(List<Recommend> recommends) {
        // Clearing and re-adding keeps the opening item at index 0 ahead of the fetched ones, so a
        // repeated call does not duplicate it. E.g. 1 opening item plus 9 results gives 10
        // entries, and the counter, redrawn below because the total changed, reads 1/10 on the
        // first page.
        recommendList.clear();
        if (recommend != null) {
            recommendList.add(recommend);
        }
        recommendList.addAll(recommends);
        adapter.notifyDataSetChanged();
        showPage(viewPager.getCurrentItem());
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerStandard.releaseAllVideos(); //每次不用就都要释放掉
    }

    // 显示提示
    private void showTipIfNeeded() {
        // The flag is stored before the tip becomes visible, so later openings skip it.
        if (!AppSettings.hasVideoPagerTip()) {
            AppSettings.markVideoPagerTipShown();
            tipText.setVisibility(View.VISIBLE);
        }
    }

    // 显示指定页面
    void showPage(int position) {
        // Shadows the field. E.g. position 2 in a list of 5 shows 3/5; if no item comes back for
        // the position, title and counter stay unchanged.
        Recommend recommend = ListUtil.getItemSafe(recommendList, position);
        if (recommend != null) {
            mTitleBar.setTitle(recommend.getTitle());
            indexText.setText((position + 1) + "/" + recommendList.size());
        }
    }

    // 设置TitleBar
    private void setupTitleBar() {
        // Black bar with a white title and back icon; setStatusBar clears the light-status-bar
        // flag to match.
        mTitleBar.setBackgroundResource(R.color.black);
        mTitleBar.setLeftImage(R.drawable.top_icon_back);
        mTitleBar.setTitleTextColor(AppInfoUtil.getColor(R.color.pure_white));
        mTitleBar.hideBottomLine();
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getLeftIv(),
                R.drawable.top_icon_back,
                AppInfoUtil.getColor(R.color.pure_white),
                null, null,
                AppInfoUtil.getColor(R.color.cl_99));
    }

    @Override
    protected void handleRightButtonClicked() {
        Recommend r = ListUtil.getItemSafe(recommendList, viewPager.getCurrentItem());
        if (r != null) {
            // The toast appears before the storage permission is decided; a denial then also shows
            // AddCacheCallback's failure message.
            ToastUtil.show(this, "已添加到缓存列表");
            RecommendData recommendData = new RecommendData();
            // Copies only play link, id and title, the fields CacheDownloadRunnable uses for the
            // task key, file name and request.
            recommendData.setPlayLink(r.getVideoPicUrl().getVideoUrl());
            recommendData.setId(r.getId());
            recommendData.setTitle(r.getTitle());
            // Source 0 makes CacheDownloadRunnable report sp_lb_hc besides sp_download.
            VideosCacheActivity.requestAddToCache(this, recommendData, 0);
        } else {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.my_download_error));
        }
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.postTv:
                openDetailPage();
                break;
        }
    }

    // 打开详情页面
    private void openDetailPage() {
        Recommend recommend;
        recommend = ListUtil.getItemSafe(recommendList, viewPager.getCurrentItem());
        if (recommend != null) {
            WebActivity.start(this, recommend.getUrl());
        }
    }

    @Override
    protected void setStatusBar() {
        // The light-status-bar flag exists from API 23; clearing it gives light status-bar icons
        // over the black title bar.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; only when backPress returns false does the
        // activity close.
        if (!VideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }
}
