/*
 * Pinned-post block. setData shows the first two posts in a list that is always visible and puts
 * the rest in a second list inside an ExpandableLayout. Each adapter's spread row drives the
 * toggle: tapping it on the visible list hides that row and expands; tapping it on the hidden list
 * hides that row, shows the first one again and collapses. Both adapters are created on the first
 * call and reused after that.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.community.adapers.TopPostAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.model.BaseRecommend;
import com.zallarix.util.expandablelayout.ExpandableLayout;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 顶置文章View
 */
public class TopPostView extends LinearLayout {

    /**
     * Posts beyond this count go to the expandable list.
     */
    private static final int SHOW_TOP_POST_COUNT = 2;
    /**
     * 顶置文章列表
     */
    TopPostListView mTopPostLv;
    View mMiddleDivider;
    /**
     * 可展开列表
     */
    ExpandableLayout mExpandableLayout;
    /**
     * 隐藏的置顶文章列表
     */
    TopPostListView mHideTopPostLv;
    TopPostAdapter mTopPostAdapter;
    TopPostAdapter mHideTopPostsAdapter;

    /**
     * 1:展开
     * 0:收起
     */
    int mSpreadStatus;
    private View mStartDivider;
    private View mEndDivider;

    public TopPostView(Context context) {
        super(context);
        init();
    }

    public TopPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setOrientation(LinearLayout.VERTICAL);

        inflate(getContext(), R.layout.view_top_post, this);
        mTopPostLv = (TopPostListView) findViewById(R.id.topPostListView);
        mMiddleDivider = findViewById(R.id.middleDivider);
        mExpandableLayout = (ExpandableLayout) findViewById(R.id.expandableLayout);
        mHideTopPostLv = (TopPostListView) findViewById(R.id.hideTopPostListView);
        mStartDivider = findViewById(R.id.startDivider);
        mEndDivider = findViewById(R.id.endDivider);
        // Hidden at start; only setEndDividerVisible shows it, and an empty setData hides it
        // again.
        mEndDivider.setVisibility(View.GONE);
    }

    /**
     * 设置置顶文章列表数据
     */
    public void setData(List<BaseRecommend> topPostList) {
        if(topPostList!=null && !topPostList.isEmpty()){
            setVisibility(VISIBLE);
            if(topPostList.size() > SHOW_TOP_POST_COUNT){
                // A subList view over the caller's list, e.g. five posts give indices 2 to 4 here
                // and 0 to 1 below, with the caller's list backing both.
                List<BaseRecommend> hideTopPosts = topPostList.subList(SHOW_TOP_POST_COUNT,topPostList.size());
                if(mHideTopPostsAdapter==null){
                    mHideTopPostsAdapter = new TopPostAdapter(getContext(),hideTopPosts,1);
                    mHideTopPostLv.setAdapter(mHideTopPostsAdapter);
                    mHideTopPostsAdapter.setSpreadLyDelegate(new TopPostAdapter.SpreadLyDelegate() {
                        @Override
                        public void onClick(int position) {
                            // Only position 1 acts on the toggle; other positions do nothing here.
                            if(position==1){
                                if(mHideTopPostsAdapter!=null){
                                    mHideTopPostsAdapter.setSpreadLyVisible(GONE);
                                }
                                mTopPostAdapter.setSpreadLyVisible(VISIBLE);
                                mExpandableLayout.collapse();
                            }
                        }
                    });
                }else {
                    mHideTopPostsAdapter.setData(hideTopPosts);
                    // The adapter is reattached to the list after its data is replaced.
                    mHideTopPostLv.setAdapter(mHideTopPostsAdapter);
                }
                mExpandableLayout.setVisibility(VISIBLE);
            }else {
                mExpandableLayout.setVisibility(GONE);
            }
            // Math.min keeps the end in range when there are fewer than two posts, e.g. one post
            // gives subList(0, 1).
            List<BaseRecommend> showTopPosts = topPostList.subList(0,Math.min(topPostList.size(),SHOW_TOP_POST_COUNT));
            if(mTopPostAdapter ==null){
                mTopPostAdapter = new TopPostAdapter(getContext(),showTopPosts,0);
                // The spread row appears only when some posts are hidden, that is with three or
                // more posts.
                mTopPostAdapter.setSpreadLyVisible(topPostList.size() > SHOW_TOP_POST_COUNT ? VISIBLE : GONE);
                mTopPostLv.setAdapter(mTopPostAdapter);
                mTopPostAdapter.setSpreadLyDelegate(new TopPostAdapter.SpreadLyDelegate() {
                    @Override
                    public void onClick(int position) {
                        if(position==1){
                            if(mTopPostAdapter!=null){
                                mTopPostAdapter.setSpreadLyVisible(GONE);
                            }
                            mExpandableLayout.expand();

                        }
                    }
                });
            }else{
                // With a reused adapter the spread row shows only when posts are hidden and
                // mSpreadStatus is 0.
                mTopPostAdapter.setSpreadLyVisible(topPostList.size() > SHOW_TOP_POST_COUNT && mSpreadStatus==0?VISIBLE:GONE);
                mTopPostLv.setAdapter(mTopPostAdapter);
            }
            mTopPostLv.setVisibility(VISIBLE);
        }else {
            // Null or empty input hides the whole block and its end divider.
            mEndDivider.setVisibility(View.GONE);
            setVisibility(GONE);
        }

    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setStartDividerVisible(int visible){
        mStartDivider.setVisibility(visible);
    }

    public void setEndDividerVisible(int visible){
        mEndDivider.setVisibility(visible);
    }
}
