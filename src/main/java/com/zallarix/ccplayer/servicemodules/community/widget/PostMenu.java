/*
 * Shows a vertical menu of post-type buttons above a row of up to three badge views, animates the
 * buttons in and out with Rebound spring chains, and closes its host dialog when done. The caller
 * passes the dialog through setParentDialog and a click listener through setListener, then calls
 * expand to spring the buttons up. Tapping a button grows and fades it while the others shrink and
 * fade. The listener is called and the dialog dismissed only when the tapped button's animation
 * ends. The shared list holds the animated buttons, and hideWebPost and hideStoryView remove
 * entries so that later animations and clicks skip them.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.zallarix.ccplayer.servicemodules.badge.widget.BadgePlayView;
import com.zallarix.ccplayer.settings.AppConfig;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class PostMenu extends LinearLayout implements View.OnClickListener {

    /**
     * Buttons that take part in the spring and click animations, in order; spring index i in each
     * chain drives list entry i, so the first entry leads the chain.
     */
    List<View> list = new ArrayList<View>();
    View         mainView;
    Dialog       parentDialog;
    View         cancelIv;
    /**
     * Set true by expand and set false only inside the collapse runnable, so it stays true during
     * the delay between collapse() and that runnable.
     */
    boolean      isOpen;

    private OnClickListener listener;
    /**
     * Built lazily on the first collapse and reused; it reads list and parentDialog when it runs,
     * so changes made after it is built still apply.
     */
    private Runnable        mCollapseAction;
    private View            imageTextLy;
    private View            videoLy;
    private View            voteLy;
    private View            webPostLy;
    private View            mStoryView;
    private View            mBadgeRootView;
    private ScrollView mBadgeScrollView;
    private BadgePlayView[] mBadgePlayViews;
    private BadgePlayView mFirstBadgePlayView;
    private BadgePlayView mSecondBadgePlayView;
    private BadgePlayView mThirdBadgePlayView;
    private TextView mMoreBadgeTv;

    public PostMenu(Context context) {
        super(context);
        init(context);
    }

    public PostMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // With this view as root, inflate attaches the layout and returns the root, so mainView is
        // this PostMenu and mainView.getHeight() is the menu's own height.
        mainView = LayoutInflater.from(context).inflate(R.layout.post_menu_layout, this);
        mBadgeRootView = mainView.findViewById(R.id.badgeRootView);
        mBadgeScrollView = ((ScrollView)mainView.findViewById(R.id.badgeScrollView));
        mFirstBadgePlayView = (BadgePlayView)mainView.findViewById(R.id.firstBadgePlayView);
        mSecondBadgePlayView = (BadgePlayView)mainView.findViewById(R.id.secondBadgePlayView);
        mThirdBadgePlayView = (BadgePlayView)mainView.findViewById(R.id.thirdBadgePlayView);
        mBadgePlayViews = new BadgePlayView[]{mFirstBadgePlayView,mSecondBadgePlayView,mThirdBadgePlayView};
        mMoreBadgeTv = (TextView) mainView.findViewById(R.id.moreBadgeTv);

        imageTextLy = mainView.findViewById(R.id.text_image_ly);
        videoLy = mainView.findViewById(R.id.video_ly);
        voteLy = mainView.findViewById(R.id.vote_ly);
        webPostLy = mainView.findViewById(R.id.web_post_ly);
        cancelIv = mainView.findViewById(R.id.cancel_iv);
        mStoryView = mainView.findViewById(R.id.storyView);
        list.add(imageTextLy);
        list.add(videoLy);
        list.add(voteLy);
        list.add(webPostLy);
        list.add(mStoryView);
        // In the layout editor preview no listeners are attached and the badge setting is not
        // read.
        if (!isInEditMode()) {
            setListener();
            initData();

            if(AppConfig.isBadgeVisible()){
                mBadgeRootView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the badge area's space in the layout, so the buttons do not
                // shift when badges are hidden.
                mBadgeRootView.setVisibility(INVISIBLE);
            }
            mainView.findViewById(R.id.flagImageView).setVisibility(View.VISIBLE);
        }
    }

    public void setBadgeRootViewVisible(int visible){
        mBadgeRootView.setVisibility(visible);
    }

    /**
     * Removing the view from list keeps expand, collapse and onClick from animating or checking
     * it, so call this before expand; a second call does nothing, because remove returns false.
     */
    public void hideWebPost() {
        webPostLy.setVisibility(View.GONE);
        list.remove(webPostLy);
    }

    private void setListener() {
        imageTextLy.setOnClickListener(this);
        videoLy.setOnClickListener(this);
        voteLy.setOnClickListener(this);
        webPostLy.setOnClickListener(this);
        mStoryView.setOnClickListener(this);
        cancelIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the menu is open, the cancel view runs the delayed collapse, which also
                // dismisses the dialog; when closed, it only dismisses the dialog, if one is set.
                if (isOpen) {
                    collapse();
                } else {
                    if (parentDialog != null) {
                        parentDialog.dismiss();
                    }
                }
            }
        });
    }

    private void initData() {

    }

    /**
     * A null list hides the badge scroll area. A list for which showBadgeAd is true, including an
     * empty one, shows the ad on the first view and hides the other two. Otherwise up to three
     * badges fill the views in order: with 2 badges, views 0 and 1 get data and view 2 is hidden,
     * and badges past the third are ignored. The "more" text ends up hidden on every path.
     */
    public void setData(List<Badge> data){
        if(data == null || mBadgePlayViews == null){
            mBadgeScrollView.setVisibility(GONE);
            mMoreBadgeTv.setVisibility(GONE);
        } else {
            mBadgeScrollView.setVisibility(VISIBLE);

            //显示广告页
            if(showBadgeAd(data)){
                mBadgePlayViews[0].showAdView();
                mBadgePlayViews[0].setBadgeAdListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(getContext(), ApiUrls.getBadgeUrl());
                    }
                });
                mMoreBadgeTv.setVisibility(GONE);

                mBadgePlayViews[1].setVisibility(GONE);
                mBadgePlayViews[2].setVisibility(GONE);

            } else {
                for(int i = 0;i < 3;i++){
                    if(i < data.size()){
                        Badge badge = data.get(i);
                        mBadgePlayViews[i].setVisibility(VISIBLE);
                        mBadgePlayViews[i].setBadgeData(badge);
                        mBadgePlayViews[i].setBadgeAdListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebActivity.start(getContext(), ApiUrls.getBadgeUrl());
                            }
                        });
                    }else {
                        mBadgePlayViews[i].setVisibility(GONE);
                    }
                }
                mMoreBadgeTv.setVisibility(GONE);
            }

            mMoreBadgeTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    /**
     * 是否显示广告页：没有任何徽章的当前数量大于0时显示
     */
    protected boolean showBadgeAd(List<Badge> badgeList) {
        if (badgeList == null || badgeList.isEmpty()) {
            return true;
        }

        for (Badge badge : badgeList) {
            if(badge.getCurrentCount() > 0){
                return false;
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < list.size(); i++) {
            View child = list.get(i);
            if (v.getId() == child.getId()) {
                resolveButtonClickAnimationIn(child);
            } else {
                resolveButtonClickAnimationOut(child);
            }
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Each spring starts at the menu's height, which pushes every button down by a full height,
     * and the control spring heads to 0; the follower springs chase their neighbours, so the
     * buttons arrive one after another in list order.
     */
    public void startAnimationsIn() {

        cancelIv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_45));

        SpringChain chain = SpringChain.create(40, 6, 50, 7);
        int viewIndex = 0;
        for (; viewIndex < list.size(); viewIndex++) {
            final View view = list.get(viewIndex);
            chain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringActivate(Spring spring) {
                    super.onSpringActivate(spring);
                    // Buttons become visible only when their own spring starts moving, so the
                    // later ones stay hidden until the chain reaches them.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    view.setTranslationY((float) spring.getCurrentValue());
                    // Scale falls from 3 at the start value to 1 at rest: with a height of 600 and
                    // a current value of 300, scale is 1 + 600/600 = 2. A height of zero would
                    // divide by zero, so expand must run after layout.
                    float scale = 1 + (2 * (float) spring.getCurrentValue() / mainView.getHeight());
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            });
        }

        List<Spring> springs = chain.getAllSprings();

        for (int i = 0, len = springs.size(); i < len; i++) {
            Spring spring = springs.get(i);
            spring.setCurrentValue(mainView.getHeight());
        }
        // Index 0 makes the first list entry the leader that the other springs follow.
        chain.setControlSpringIndex(0).getControlSpring().setEndValue(0);
    }

    public void startAnimationsOut() {
        cancelIv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_45_));
    }

    public void setParentDialog(Dialog dialog) {
        parentDialog = dialog;
    }

    public void collapse() {
        collapse(false);
    }

    /**
     * Does nothing if any button is not VISIBLE. This covers a menu already collapsed, whose
     * buttons the runnable set INVISIBLE, and buttons not yet reached by the expand chain.
     */
    public void collapse(boolean force) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVisibility() != View.VISIBLE) return;
        }

        startAnimationsOut();

        if (mCollapseAction == null) {
            mCollapseAction = new Runnable() {
                public void run() {
                    // The open flag is cleared before the dialog check, so state resets even when
                    // no dialog is set; the spring and dismiss steps that follow run only with a
                    // dialog.
                    isOpen = false;

                    if (parentDialog == null) return;
                    cancelIv.clearAnimation();

                    // Each spring is set straight to 0 with no end value, so any update puts its
                    // button back at translation 0 and makes it INVISIBLE. The shrink branch runs
                    // only for positive values.
                    SpringChain chain = SpringChain.create(40, 6, 50, 7);

                    for (int i = 0; i < list.size(); i++) {
                        final View view = list.get(i);
                        chain.addSpring(new SimpleSpringListener() {
                            @Override
                            public void onSpringUpdate(Spring spring) {
                                view.setTranslationY((float) spring.getCurrentValue());
                                if (spring.getCurrentValue() > 0) {
                                    float scale = (mainView.getHeight() - 2 * (float) spring.getCurrentValue()) / mainView.getHeight();
                                    view.setScaleX(scale);
                                    view.setScaleY(scale);
                                }
                                view.setVisibility(View.INVISIBLE);
                            }
                        });
                    }

                    List<Spring> springs = chain.getAllSprings();

                    for (int i = 0, len = springs.size(); i < len; i++) {
                        Spring spring = springs.get(i);
                        spring.setCurrentValue(0);
                    }
                    // Dismisses right after resetting the buttons, without waiting for any spring
                    // to settle.
                    parentDialog.dismiss();
                }
            };
        }

        if (force) {
            mCollapseAction.run();
        } else {
            // The 350 ms delay gives the reverse rotation from startAnimationsOut time to run
            // before the runnable calls clearAnimation on the cancel view; force skips the wait.
            cancelIv.postDelayed(mCollapseAction, 350);
        }
    }

    public void expand() {
        // Sets the flag after starting the springs, so a cancel tap from here on collapses instead
        // of dismissing.
        startAnimationsIn();
        isOpen = true;
    }

    /** 动画集 */
    private void resolveButtonClickAnimationIn(final View child) {

        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1, 2f, 1, 2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation aa = new AlphaAnimation(1, 0f);

        as.addAnimation(sa);
        as.addAnimation(aa);
        as.setInterpolator(new AccelerateInterpolator());
        as.setDuration(200);
        as.setFillAfter(false);

        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                itemClick(child);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        child.startAnimation(as);
    }

    /**
     * Shrinks the view to nothing around its centre while it fades, with the same timing as the
     * grow animation and nothing run at the end.
     */
    private void resolveButtonClickAnimationOut(final View child) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1, 0f, 1, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation aa = new AlphaAnimation(1, 0f);

        as.addAnimation(sa);
        as.addAnimation(aa);
        as.setInterpolator(new AccelerateInterpolator());
        as.setDuration(200);
        as.setFillAfter(false);

        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        child.startAnimation(as);

    }

    /**
     * Without a listener nothing happens and the dialog stays open; with one, the listener runs
     * before the dismiss.
     */
    final void itemClick(View child) {
        if (listener != null) {
            listener.onClick(child);
            if(parentDialog!=null){
            parentDialog.dismiss();
            }
        }
    }

    /**
     * Returns a rotation about the view's centre with no duration set, so the caller must set one.
     */
    private Animation getRotateAnimation(float fromDegrees, float toDegrees) {
        RotateAnimation rotate = new RotateAnimation
                (
                        fromDegrees,
                        toDegrees,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                );
        return rotate;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Like hideWebPost, removes the story button from list so that the animations and click
     * handling skip it.
     */
    public void hideStoryView() {
        mStoryView.setVisibility(GONE);
        list.remove(mStoryView);
    }
}
