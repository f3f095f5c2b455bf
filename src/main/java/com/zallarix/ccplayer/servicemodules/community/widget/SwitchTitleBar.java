/*
 * Header bar with a page indicator that follows a ViewPager. setData stores a list of
 * HeadTitleInfo entries and shows the first one. setViewPager links the indicator and adds a
 * HeadTitlePageListener, which calls updateTitle for each selected page. updateTitle takes the
 * avatar, title text, follow button and right icon from one entry. The list in mHeadTitleInfos is
 * shared with that listener, so its indices must match the pager's pages.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.HeadTitleBar;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 带标题导航的组件, 可以在活动标题头部上加上该组件, 就可以实现viewPager切换的同时, 顶部标题栏自动切换
 */
public class SwitchTitleBar extends LinearLayout {

    private HeadTitleBar mHeadTitleBar;
    private SwitchTitleIndicator mIndicatorView;
    ArrayList<HeadTitleInfo> mHeadTitleInfos = new ArrayList<>();

    public SwitchTitleBar(Context context) {
        this(context, null);
    }

    public SwitchTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated into this bar, so the lookups below find the header and the
        // indicator as its children.
        LayoutInflater.from(context).inflate(R.layout.view_switch_title, this);

        //头部
        mHeadTitleBar = (HeadTitleBar) findViewById(R.id.headTitleBar);
        //指示器区域
        mIndicatorView = (SwitchTitleIndicator) findViewById(R.id.indicator);

    }

    public void customMadeTitleBar(TitleBar.TitleBarViewType centerType,
                                   TitleBar.TitleBarViewType rightType) {
        mHeadTitleBar.resetViews(centerType, rightType);
        mHeadTitleBar.hideBottomLine();
        mHeadTitleBar.initLeftArrow();
        // Margins of 5 dp and 2 dp, converted to pixels, for the view that updateTitle uses as the
        // follow button.
        mHeadTitleBar.getProgressTextView().setMargins(ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(2.0F));
    }

    /**
     * 设置标题栏返回事件
     * @param l
     */
    public void setOnLeftClickListener(View.OnClickListener l) {
        mHeadTitleBar.setLeftButtonClickListener(l);
    }


    /**
     * 设置标题
     * @param titleStr
     */
    public void setTitle(String titleStr) {
        mHeadTitleBar.setTitle(titleStr);
    }

    /**
     * 设置标题数据
     * @param headTitleInfos
     */
    public void setData(ArrayList<HeadTitleInfo> headTitleInfos) {
        // Copies the entries instead of keeping the caller's list, so later changes to that list
        // do not reach the bar.
        mHeadTitleInfos.clear();
        mHeadTitleInfos.addAll(headTitleInfos);
        mIndicatorView.setNum(headTitleInfos.size());
        // The first entry is shown at once, before any page change.
        HeadTitleInfo headTitleInfo = ListUtil.getItem(mHeadTitleInfos, 0);
        updateTitle(headTitleInfo);
    }

    /**
     * 设置标题指示器关联的viewPager
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        mIndicatorView.setViewPager(viewPager);
        // Each call adds another listener and none is removed, so linking twice makes updateTitle
        // run twice per selection.
        viewPager.addOnPageChangeListener(new HeadTitlePageListener(this));
    }

    final void updateTitle(HeadTitleInfo headTitleInfo) {
        if (headTitleInfo != null) {
            // There is no avatar only when there is no user and no head URL; a user, if present,
            // wins over the head URL.
            boolean noHeadImg = (headTitleInfo.getHead() == null || TextUtils.isEmpty(headTitleInfo.getHead()
                    .getUrl())) && headTitleInfo.getUser() == null;
            if (noHeadImg) {
                mHeadTitleBar.initLeftView();
            } else {
                if(headTitleInfo.getUser()!=null){
                    mHeadTitleBar.setHeadImg(headTitleInfo.getUser());
                }else {
                    mHeadTitleBar.setHeadImg(headTitleInfo.getHead());
                }
            }
            mHeadTitleBar.setTitle(headTitleInfo.getTitle());
            // A click listener turns on the interactive header: a follow button for user entries,
            // and the same listener set on the follow button, the whole bar and the right image.
            if (headTitleInfo.getOnClickListener() != null) {
                if(headTitleInfo.getUser()!=null){
                    mHeadTitleBar.getProgressTextView().setVisibility(VISIBLE);
                    // Followed users get the followed label; the second argument is true only when
                    // the user is not yet followed.
                    mHeadTitleBar.getProgressTextView().setFollowState(headTitleInfo.getUser().isFollowed() ? "已关注": "+关注",!headTitleInfo.getUser().isFollowed());
                }else {
                    mHeadTitleBar.getProgressTextView().setVisibility(GONE);
                }
                // The title alignment flag is true exactly when the entry has no user.
                mHeadTitleBar.setTitleAligned(headTitleInfo.getUser() == null);
                mHeadTitleBar.setProgressTextViewClickListener(headTitleInfo.getOnClickListener());

                mHeadTitleBar.setRightImage(R.drawable.top_icon_more);
                mHeadTitleBar.getRightView().setVisibility(VISIBLE);
                mHeadTitleBar.setOnClickListener(headTitleInfo.getOnClickListener());
                mHeadTitleBar.setRightImageView1OnClickListener(headTitleInfo.getOnClickListener());
            } else {
                // Without a listener the right view is hidden; the follow button's visibility
                // stays as the previous entry left it.
                mHeadTitleBar.setTitleAligned(true);
                mHeadTitleBar.getRightView().setVisibility(GONE);
            }
        }
    }

    /** 标题类*/
    public static class HeadTitleInfo implements Serializable{
        private static final long serialVersionUID = 5483616157335689004L;
        private String mTitle = "";
        private String mHeadUrl = "";
        /**
         * Not serialized: after deserialization the listener is null, so updateTitle takes the
         * branch without a listener.
         */
        private transient View.OnClickListener mOnClickListener;
        private User mUser;
        private PicUrl mPicUrl;

        /**
         * Package-private; only the two public constructors can be used outside this package.
         */
        HeadTitleInfo(String title) {
            this.mTitle = title;
        }

        public HeadTitleInfo(String title, String headUrl) {
            this(title);
            this.mHeadUrl = headUrl;
        }

        public HeadTitleInfo(String title, User user,
                             View.OnClickListener clickListener) {
            this(title);
            this.mUser = user;
            this.mOnClickListener = clickListener;
        }

        public String getTitle() {
            // A user's name replaces the stored title whenever a user is set.
            return mUser == null ? mTitle : mUser.getUserName();
        }

        public User getUser() {
            return mUser;
        }

        public PicUrl getHead() {
            // The cached PicUrl is rebuilt whenever mHeadUrl no longer matches its URL, so each
            // call returns an object for the current head URL.
            if(mPicUrl == null || !TextUtils.equals(mHeadUrl,mPicUrl.getUrl())){
                mPicUrl = PicUrl.newPicUrl(mHeadUrl);
            }
            return mPicUrl;
        }

        /**
         * Title and avatar change only the next time updateTitle runs with this entry.
         */
        public void setUser(User user) {
            this.mUser = user;
        }

        public View.OnClickListener getOnClickListener() {
            return mOnClickListener;
        }
    }
}
