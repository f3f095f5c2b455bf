/*
 * Lists videos on a black background. The list starts from a list passed in the arguments and
 * grows through tag-based load-more at the end. On top of ShortVideosFragment, the arguments give
 * the first items and their tag, setAdapter swaps in an InTurnPlayAdapter, and requestVideos asks
 * for tag videos, not category ones. While scrolling, onScroll makes the fully shown player near
 * the top the rootView and fades its cover and bottom overlay out. It then covers the neighbours
 * again through showCover. The "1"/"0" tags on the videoView and bottom_view frames record which
 * overlays are uncovered, so fades are not repeated.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.videos.cache.InTurnPlayAdapter;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ListUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.video.ListVideoPlayerStandard;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.zallarix.widget.xlistview.XListFooterView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class InTurnPlayFragment extends ShortVideosFragment{

    /**
     * When true, requests send currentVideoId; otherwise they send -1.
     */
    boolean needUploadVideoId;
    /**
     * Id of the first item passed in the arguments.
     */
    int currentVideoId;
    public InTurnPlayAdapter adapter;
    /**
     * Tag names of that first item; every tag request sends them.
     */
    private String tagNames;

    public InTurnPlayFragment() {
    }

    public static InTurnPlayFragment newInstance(int id, int gId, ArrayList<VideoItemData> data, boolean isNeedUploadVid) {
        InTurnPlayFragment f = new InTurnPlayFragment();

        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("gId", gId);
        // The list must be Serializable to travel in the Bundle. ShortVideosFragment.onCreate
        // reads "id" and "gId". No "isNeedUploadGid" is put, so needUploadGid there reads false.
        args.putSerializable("data", data);
        args.putBoolean("isNeedUploadVideoId", isNeedUploadVid);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<VideoItemData> data = (ArrayList<VideoItemData>) bundle.getSerializable("data");
            // A missing or empty list leaves videoItems, currentVideoId and tagNames untouched, so
            // requests go out without tag names.
            if (data!=null && !data.isEmpty()) {
                videoItems.clear();
                videoItems.addAll(data);
                VideoItemData tag = ListUtil.get(data, 0);
                if (tag != null) {
                    currentVideoId = tag.getId();
                    tagNames = tag.getTagNames();
                }
            }
            needUploadVideoId = bundle.getBoolean("isNeedUploadVideoId", false);
        }

    }

    @Override
    public void setAdapter(BaseListAdapter<VideoItemData> adapter) {
        // The adapter passed in is ignored, and an InTurnPlayAdapter over videoItems is built
        // instead. It is kept in the field so isPlaying, onResume and autoPlayVisibleVideo can
        // reach it.
        super.setAdapter(this.adapter = new InTurnPlayAdapter(getActivity(), videoItems, categoryId, groupId,this));
    }

    @Override
    protected void bindData() {
        super.bindData();
        LoadMoreListView listView = getListView();
        XListFooterView footerView = listView.getFooterView();
        footerView.setBackgroundColor(ContextCompat.getColor(AppContext.getInstance(), R.color.black));
        footerView.setCircleImageViewBgColor(R.color.black);
        // The load-more area is a third of the screen's longer side, for example 640 px on a 1920
        // px screen.
        footerView.setLoadMoreLlHeight(ScreenUtils.getLongerSide()/3);
        // Only pulling from the end is allowed, and pull refresh is off, so the list grows only
        // downward.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setPullRefreshEnable(false);
        listView.setDivider(ContextCompat.getDrawable(AppContext.getInstance(),R.color.black));
        listView.setDividerHeight(ScreenUtils.dp2px(10.0F));
        listView.setBackgroundResource(R.color.black);
        listView.contentView.setBackgroundResource(R.color.black);
        // Type 0 with cursor -1 asks for the first tag page as soon as the list is bound.
        requestVideos(0, 0, -1);
    }

    @Override
    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Does nothing while playState is 0. Otherwise it picks the first visible player whose
        // bottom edge is fully shown and whose top is clipped by at most 20 dp.
        if (playState != 0)
        for (int i = 0; i < visibleItemCount; i++) {
            if (view != null && view.getChildAt(i) != null) {
                ListVideoPlayerStandard tmpVideo = (ListVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.player);
                if (tmpVideo == null) {
                    continue;
                }
                Rect rect = new Rect();
                boolean localVisibleRect = tmpVideo.getLocalVisibleRect(rect);
                int videoHeight = tmpVideo.getHeight();
                if (localVisibleRect && rect.top <= ScreenUtils.dp2px(20.0F) && rect.bottom == videoHeight) {
                    // On the very first match only, a player in state 3 gets its playing UI shown
                    // and its hide timer started.
                    if(!hasAutoPlayed) {
                        hasAutoPlayed = true;
                        if(tmpVideo.currentState == 3){
                            tmpVideo.showPlayingUi();
                            tmpVideo.startDismissTimer();
                        }
                    }
                    // If the same player is still in focus, there is nothing to animate. On the
                    // first focus ever, the player is adopted without any fade.
                    if (rootView == tmpVideo) {
                        break;
                    }
                    if(rootView == null) {
                        rootView = tmpVideo;
                        break;
                    }
                    rootView = tmpVideo;
                    if(view.getChildAt(i).findViewById(R.id.videoView) instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) view.getChildAt(i).findViewById(R.id.videoView);
                        // Alpha runs from 178 to 0 out of 255, about 70% dim to clear, over 500
                        // ms. The tags then mark this row as uncovered.
                        ObjectAnimator animator = ObjectAnimator.ofInt(frameLayout.getForeground(), "alpha", 178, 0 );
                        animator.setDuration(500);
                        animator.start();
                        frameLayout.setTag("1");
                        FrameLayout bottomView = (FrameLayout) view.getChildAt(i).findViewById(R.id.bottom_view);
                        bottomView.setTag("0");
                        // A playing video shows its own controls; otherwise the bottom overlay
                        // fades out too.
                        if (tmpVideo.isInPlayingState()) {
                            tmpVideo.showPlayingUi();
                            tmpVideo.startDismissTimer();
                        }else {
                            ObjectAnimator animator2 = ObjectAnimator.ofInt(bottomView.getForeground(), "alpha", 178, 0);
                            animator2.setDuration(500);
                            animator2.start();
                        }
                    }

                    // Only the direct neighbours of the new focus are covered again.
                    if(i>0){
                        showCover(view.getChildAt(i-1));
                    }
                    if((i+1)<visibleItemCount){
                        showCover(view.getChildAt(i+1));
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void autoPlayVisibleVideo(AbsListView view) {
        // No video starts by itself once the user turned auto-play off.
        if (adapter == null || adapter.isAutoPlay()) {
            super.autoPlayVisibleVideo(view);
        }
    }

    @Override
    protected void onVideoVisible(View childAt, ListVideoPlayerStandard tmpVideo) {
        // The base auto-play calls this just before clicking the cover. It clears the overlays at
        // once, with no fade. A frame already tagged "1" is left as it is and only logged in debug
        // builds.
        if(childAt.findViewById(R.id.videoView) instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) childAt.findViewById(R.id.videoView);
            if("1".equals(frameLayout.getTag()))
            {
                if (LogUtil.isDebug()) {
                    LogUtil.logDebug("inTurn","is shown");
                }
            }
            else {
                frameLayout.getForeground().setAlpha(0);
                frameLayout.setTag("1");
                FrameLayout bottomView = (FrameLayout) childAt.findViewById(R.id.bottom_view);
                bottomView.setTag("0");
                if (tmpVideo.isInPlayingState()) {
                    tmpVideo.showPlayingUi();
                    tmpVideo.startDismissTimer();
                }else {
                    bottomView.getForeground().setAlpha(0);
                }
            }
        }
    }

    void showCover(View view){
        if(view.findViewById(R.id.videoView) instanceof FrameLayout){
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.videoView);
            // The cover fades back in to the 178 dim level only if it was uncovered (tag "1"). The
            // bottom overlay returns only if its tag is "0".
            if("1".equals(frameLayout.getTag())) {
                ObjectAnimator animator = ObjectAnimator.ofInt(frameLayout.getForeground(), "alpha", 0, 178 );
                animator.setDuration(500);
                animator.start();
                frameLayout.setTag("0");
                FrameLayout bottomView = (FrameLayout)view.findViewById(R.id.bottom_view);
                if("0".equals(bottomView.getTag())){
                    bottomView.setTag("1");
                    ObjectAnimator animator2 = ObjectAnimator.ofInt(bottomView.getForeground(), "alpha", 0, 178 );
                    animator2.setDuration(500);
                    animator2.start();
                }
            }
            // Runs whenever the row has a videoView frame, whatever its tags, so covering a
            // neighbour releases every player.
            VideoPlayerStandard.releaseAllVideos();
        }
    }

    @Override
    protected void requestVideos(int type, int categoryId, long lastOrderKey) {
        // The categoryId argument is not sent; the query is by tagNames within groupId. The
        // current video id goes along only when needUploadVideoId is set; otherwise -1 is sent.
        ApiRequests.requestTagVideos(this, type, lastOrderKey, tagNames, 1, groupId, needUploadVideoId ? currentVideoId : -1,
                new InTurnPlayCallback(this,type));
    }
    public boolean isPlaying() {
        // False until the adapter is built.
        return adapter != null && adapter.isPlaying();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Unpauses the adapter on every resume.
        if(adapter!=null)
        adapter.setPaused(false);
    }
}
