/*
 * Pages through recommended videos with one VideoPlayerStandard per page, sizing each thumbnail
 * from the video picture's aspect ratio. The page that becomes primary is stored in currentView,
 * and on Wi-Fi it is started through autoPlayCurrent, which other code may also call. If the
 * context is gone or its activity is finishing, autoPlayCurrent releases all players instead of
 * starting one.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ListUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class VideoPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Recommend> recommends;
    /**
     * Page view that was last made primary; autoPlayCurrent looks up its player.
     */
    private View currentView;
    // ViewPager 的可用高度
    private int pageWidth;

    public VideoPagerAdapter(Context context, ArrayList<Recommend> recommends ){

        this.recommends = new ArrayList<>();
        this.context = context;
        this.recommends = recommends ;
        //标题+状态栏+nav
        float toolbarHeight = context.getResources().getDimension(R.dimen.title_bar_height) + com.jaeger.library.StatusBarUtil.getStatusBarHeight(context);
        int margin = ScreenUtils.dp2px(44f);
        // The long screen side minus the title bar, status bar and a 44dp margin; for example 1920
        // - 216 - 132 = 1572 pixels.
        pageWidth = (int) (ScreenUtils.getLongerSide() - toolbarHeight- margin);
    }

    @Override
    public int getCount() {
        return recommends.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_video_pager, container,false);
        VideoPlayerStandard videoPlayerStandard = (VideoPlayerStandard) rootView.findViewById(R.id.videoPlayer);
        // A page whose recommend is null or has no video picture still gets a view added, but its
        // player is never set up.
        Recommend recommend = ListUtil.getSafely(recommends,position);
        if(recommend != null && recommend.getVideoPicUrl() != null){
            PicUrl picUrl = recommend.getVideoPicUrl();
            videoPlayerStandard.setUp(picUrl.getVideoUrl(), 0, "");
            // Landscape pictures fill the width and scale the height to the shorter side, so
            // 1280x720 on a 1080 side gives 720 * 1080 / 1280 = 607; others fill the height and
            // scale the width to pageWidth, so 720x1280 with pageWidth 1600 gives 900.
            if(picUrl.getWidth()>picUrl.getHeight()){
                videoPlayerStandard.thumbImageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoPlayerStandard.thumbImageView.getLayoutParams().height = picUrl.getHeight() * ScreenUtils.getShorterSide() / picUrl.getWidth();
            } else {
                videoPlayerStandard.thumbImageView.getLayoutParams().width = picUrl.getWidth() * pageWidth / picUrl.getHeight();
                videoPlayerStandard.thumbImageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            videoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is requested at the shorter side with a 16:9 height, for example 1080 * 9
            // / 16 = 607.
            ImageUrlBuilder.loadImage(videoPlayerStandard.thumbImageView, picUrl, picUrl.getUrlBySize(ScreenUtils.getShorterSide(), ImageUrlBuilder.PicType.DYNAMIC), R.drawable.pic_default_logo,ScreenUtils.getShorterSide(), ScreenUtils.getShorterSide() * 9 / 16);
        }
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Playback starts only when the primary page changes, since this method can be called
        // repeatedly for the same page.
        boolean isCurrent = currentView == object;
        if (!isCurrent) {
            currentView = (View) object;
            // Auto play happens only on Wi-Fi; otherwise nothing is started here.
            if (NetworkUtil.isWifi()) {
                autoPlayCurrent();
            }
        }
    }

    public void autoPlayCurrent() {
        if(LogUtil.isDebug()){
            LogUtil.logInfo("videopager","auto play");
        }
        // The context must be an Activity for the isFinishing check.
        if (context == null || ((Activity) context).isFinishing()) {
            VideoPlayerStandard.releaseAllVideos();
            return;
        }
        if (currentView != null) {
            VideoPlayerStandard videoPlayerStandard = (VideoPlayerStandard) currentView.findViewById(R.id.videoPlayer);
            // Starts only a player whose currentState is 0, so a player in any other state is not
            // restarted.
            if (videoPlayerStandard != null && videoPlayerStandard.currentState == 0) {
                videoPlayerStandard.startVideo();
            }
        }
    }
}
