/*
 * A full-screen menu that shows five post types in a grid and moves them in and out with rebound
 * spring chains. init inflates the layout, sizes it from the screen and fills the adapter from
 * mData. expand collects the grid's child views into mAnimViewList, springs them up from one view
 * height below and sets mIsOpen. Tapping an item grows and fades it, shrinks and fades the rest,
 * then reports its position through the item listener; the cancel view or collapse() springs the
 * items back down. Item visibility doubles as state: collapse does nothing unless every collected
 * item is VISIBLE.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class NewPostMenu extends LinearLayout implements View.OnClickListener{
    /**
     * Root returned by inflating into this view, so it is this NewPostMenu itself; its height is
     * the travel distance and scale reference for both spring animations.
     */
    View mMenuView;
    /**
     * Built on the first collapse and reused afterwards, so the delayed post and the immediate run
     * share one Runnable.
     */
    private Runnable mCollapseAction;
    /**
     * A tap on this view while the menu is open collapses the menu and is then reported to
     * mViewItemOnClickListener.
     */
    View mCancelIv;
    /**
     * Item models in display order; SendTypeAdapter and getSendTypeModel both index into this
     * list, so positions shift when the story entry is removed.
     */
    private List<SendTypeModel> mData = new ArrayList<>();

    private GridView mSendTypeGridView;

    public NewPostMenu(Context context) {
        super(context);
        init(context);
    }

    public NewPostMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewPostMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setOrientation(VERTICAL);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_new_post_menu,this);
        mSendTypeGridView = (GridView) mMenuView.findViewById(R.id.sendTypeGridView);
        mCancelIv = mMenuView.findViewById(R.id.cancelIV);
        // Must run after the two lookups above, since it sizes the grid and the cancel view.
        updateView();

        // The three arrays are parallel: index i of each builds the i-th model, so they must keep
        // the same length and order.
        int[] imageResIds = {R.drawable.image_text, R.drawable.release_video, R.drawable.vote, R.drawable.publish_story_icon,R.drawable.publish_link_icon};
        String[] names = {AppInfoUtil.getStringSafe(R.string.image_text),AppInfoUtil.getStringSafe(R.string.video),AppInfoUtil.getStringSafe(R.string.vote),"故事","链接"};
        String[] sendTypes = {SendTypeModel.TYPE_TEXT_IMAGE,SendTypeModel.TYPE_VIDEO,SendTypeModel.TYPE_VOTE,SendTypeModel.TYPE_STORY,SendTypeModel.TYPE_LINK};

        for (int i = 0; i < imageResIds.length; i++) {
            SendTypeModel sendTypeModel = new SendTypeModel();
            sendTypeModel.setSendType(sendTypes[i]);
            sendTypeModel.setImageResId(imageResIds[i]);
            sendTypeModel.setName(names[i]);
            mData.add(sendTypeModel);
        }

        // With the feature off, the entry whose name equals the literal used for the TYPE_STORY
        // item is removed; the break stops after that single match, so the grid shows four items.
        if (!AppConfig.isFeatureEnabled()) {
              for (int i = 0; i < mData.size(); i++) {
                if (TextUtils.equals("故事",mData.get(i).getName())){
                    mData.remove(i);
                    break;
                }
            }
        }


        mSendTypeGridView.setAdapter(new SendTypeAdapter(getContext(),mData));
        // Listeners are attached only at run time, not in the layout editor preview.
        if (!isInEditMode()){
            setListener();
        }
    }

    /**
     * Needs the grid to have laid out its children; called earlier, getChildCount is 0, the list
     * stays empty and expand retries on its next call. Each child gets this as its click listener,
     * which sends its taps to onClick.
     */
    private void addAnimViews() {
        for (int i = 0; i < mSendTypeGridView.getChildCount(); i++) {
            View view = mSendTypeGridView.getChildAt(i);
            view.setOnClickListener(this);
            mAnimViewList.add(view);
        }
    }

    /**
     * Example with a 1920 px screen height and a 1080 px shorter side: rows 86 px apart, columns
     * 181 px apart, p10 = 21, a 969 px tall menu panel with a 42 px bottom margin, and 21 px
     * padding on every side of the cancel view.
     */
    private void updateView() {
        mSendTypeGridView.setVerticalSpacing((int)(getScreenHeight() * 0.045f));
        mSendTypeGridView.setHorizontalSpacing((int)(ScreenUtils.getShorterSide() * 0.168f));

       int p10 = (int) (ScreenUtils.getShorterSide() * 0.02f);

        // The casts require menuView and the cancel view to sit in a RelativeLayout in
        // layout_new_post_menu.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMenuView.findViewById(R.id.menuView).getLayoutParams();
        layoutParams.height = (int) (getScreenHeight() * 0.505f);
        layoutParams.bottomMargin = 2*p10;


        RelativeLayout.LayoutParams cancelViewLayoutParams = (RelativeLayout.LayoutParams) mCancelIv.getLayoutParams();
        cancelViewLayoutParams.topMargin = 0;
        mCancelIv.setPadding(p10,p10,p10,p10);
    }

    /**
     * From Lollipop on this is the full longer screen side; below that the status bar height is
     * subtracted, which needs the context to be an Activity or the cast throws.
     */
    private int getScreenHeight(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP?ScreenUtils.getLongerSide():ScreenUtils.getLongerSide() - ScreenUtils.getStatusBarHeight((Activity) getContext());
    }

    private void setListener() {
        // Forwards grid item clicks unchanged; children that carry this as their own click
        // listener send their taps to onClick instead.
        mSendTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent,view,position,id);
                }
            }
        });
        mCancelIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while closed, so a second tap before the collapse finishes does nothing;
                // the collapse itself waits 350 ms.
                if (mIsOpen){
                    mIsOpen = false;
                    collapse();
                    if (mViewItemOnClickListener != null){
                        mViewItemOnClickListener.onClick(mCancelIv);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Tags hold the send type set in convert, so the tapped item is matched by type; every
        // collected view gets one of the two animations and ends GONE.
        String clickViewTag = (String) v.findViewById(R.id.imageView).getTag();
        for (int i = 0; i < mAnimViewList.size(); i++) {
            View animView = mAnimViewList.get(i);
            String tag = (String) animView.findViewById(R.id.imageView).getTag();
            if (TextUtils.equals(clickViewTag,tag)){
                // i is the index in mAnimViewList, the grid child index from addAnimViews, and
                // becomes the reported position.
                resolveButtonClickAnimationIn(animView,i);
            } else {
                resolveButtonClickAnimationOut(animView);
            }
        }
    }

    /**
     * Set 150 ms after expand; cleared by a cancel tap, by the collapse runnable and when any
     * unselected item finishes its out-animation.
     */
    boolean mIsOpen;
    /**
     * Filled once by addAnimViews and never cleared, so later expands animate the same views.
     */
    List<View> mAnimViewList = new ArrayList<>();
    public boolean isOpen(){
        return mIsOpen;
    }

    /**
     * One spring per item, chained with index 0 as control spring, so the first item leads and
     * each later one follows the spring before it.
     */
    public void startAnimationsIn() {
        if (mAnimViewList.size() == 0){
            return;
        }
        SpringChain springChain = SpringChain.create(40, 6,50, 7);

        for (int i = 0; i < mAnimViewList.size(); i++) {
            final View itemView = mAnimViewList.get(i);

            SimpleSpringListener listener = new SimpleSpringListener() {
                @Override
                public void onSpringActivate(Spring spring) {
                    super.onSpringActivate(spring);
                    // Items start INVISIBLE from the adapter, so each appears only when its spring
                    // activates, beginning at zero scale.
                    itemView.setVisibility(VISIBLE);
                    itemView.setScaleX(0);
                    itemView.setScaleY(0);
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    itemView.setTranslationY((float) spring.getCurrentValue());
                    // Scale grows with the distance still to travel: with a height of 969, a value
                    // of 969 gives translation 969 and scale 3, 484.5 gives scale 2, and 0 gives
                    // scale 1 at rest; overshoot below 0 briefly shrinks the item under 1.
                    float scale = 1+ (float) spring.getCurrentValue() * 2 /mMenuView.getHeight();
                    itemView.setScaleX(scale);
                    itemView.setScaleY(scale);
                }
            };
            springChain.addSpring(listener);
        }
        // Set the initial position of the chain elements.
        List<Spring> springs = springChain.getAllSprings();
        for (int i = 0; i < springs.size(); i++) {
            Spring s = springs.get(i);
            // Every spring starts one menu height down before the control spring is sent to 0.
            s.setCurrentValue(mMenuView.getHeight());
        }

        // Run the chain by animating the control spring.
        springChain.setControlSpringIndex(0).getControlSpring().setEndValue(0);
    }
    public void startAnimationsOut() {
    }


    public void collapse() {
        collapse(false);
    }

    public void collapse(boolean resolveClick) {
        for (int i = 0; i < mAnimViewList.size(); i++) {
            View animView = mAnimViewList.get(i);
            int visibility = animView.getVisibility();
            // Any item not VISIBLE (hidden by the adapter, GONE after a tap, or INVISIBLE after an
            // earlier collapse) makes the whole call return; an empty list passes straight
            // through.
            if (visibility != VISIBLE){
                return;
            }
        }
        startAnimationsOut();

        if (mCollapseAction == null){
            mCollapseAction = new Runnable() {
                @Override
                public void run() {
                    mIsOpen = false;
                    final SpringChain springChain = SpringChain.create(40, 6,50, 7);

                    for (int i = 0; i < mAnimViewList.size(); i++) {
                        final View view = mAnimViewList.get(i);
                        final SimpleSpringListener listener = new SimpleSpringListener() {
                            @Override
                            public void onSpringUpdate(Spring spring) {

                                view.setTranslationY((float) spring.getCurrentValue());
                                // Negative values from spring undershoot leave the scale alone
                                // instead of enlarging the item above 1.
                                if (spring.getCurrentValue() > 0){
                                    // With a height of 969, a value of 242 gives (969 - 484) /
                                    // 969, about 0.5, and the scale reaches 0 at 484.5.
                                    float scale = (mMenuView.getHeight() -2* (float) spring.getCurrentValue())/mMenuView.getHeight();
                                    view.setScaleX(scale);
                                    view.setScaleY(scale);
                                }

                                // Once the item has shrunk to nothing it is left INVISIBLE, which
                                // keeps later collapse() calls returning early until
                                // startAnimationsIn shows the items again.
                                if (spring.getCurrentValue() * 2 >= mMenuView.getHeight()){
                                    view.setVisibility(INVISIBLE);
                                }

                            }
                        };
                        springChain.addSpring(listener);
                    }

                    // Set the initial position of the elements of the chain.
                    List<Spring> springs = springChain.getAllSprings();
                    for (int i = 0; i < springs.size(); i++) {
                        Spring s = springs.get(i);
                        // Springs start at rest at 0, and the control spring is then sent one menu
                        // height down.
                        s.setCurrentValue(0);
                    }

                    // Run the chain by animating the control spring down by one menu height.
                    springChain.setControlSpringIndex(0).getControlSpring().setEndValue(mMenuView.getHeight());
                }
            };
        }
        if (resolveClick){
            // 点击
            mCollapseAction.run();
        } else {
            postDelayed(mCollapseAction,350);
        }
    }


    /**
     * mIsOpen stays false during the 150 ms delay, so a cancel tap in that window is ignored.
     */
    public void expand() {
        if (mAnimViewList.size() == 0){
            addAnimViews();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimationsIn();
                mIsOpen = true;
            }
        },150);
    }


    /**
     * The selected item grows to twice its size about its centre while fading over 200 ms; with
     * fill-after off the view would return to full size, so onAnimationEnd sets it GONE before
     * reporting the click.
     */
    private void resolveButtonClickAnimationIn(final View view,final int position) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(false);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
                if (mOnItemClickListener != null) {
                    // The parent here is null and id equals position, unlike clicks passed on from
                    // the grid's own listener.
                    mOnItemClickListener.onItemClick(null,view,position,position);
                }
            }
        });

        view.startAnimation(animationSet);

    }
    /**
     * Each unselected item shrinks to zero and fades over 200 ms, then goes GONE; every one of
     * these ends also clears mIsOpen.
     */
    private void resolveButtonClickAnimationOut(final View view) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(false);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
                mIsOpen = false;
            }
        });

        view.startAnimation(animationSet);

    }

    private void itemClick(View view){
        if (mViewItemOnClickListener != null){
            mViewItemOnClickListener.onClick(view);
        }
    }

    /**
     * Receives the cancel view after a cancel tap has collapsed an open menu.
     */
    View.OnClickListener mViewItemOnClickListener;

    public void setViewItemOnClickListener(View.OnClickListener viewItemOnClickListener) {
        mViewItemOnClickListener = viewItemOnClickListener;
    }

    /**
     * Receives both forwarded grid item clicks and the position reported when the selected item's
     * animation ends.
     */
    AdapterView.OnItemClickListener mOnItemClickListener;

    public void setOnItemViewClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private class SendTypeAdapter extends com.adapters.listview.common.CommonAdapter<SendTypeModel> {
        private int topMargin;

        SendTypeAdapter(Context context,List<SendTypeModel> list) {
            super(context, R.layout.item_view_send_type,list);
            // Computed once per adapter; with a screen height of 1920, (int)(1920 × 0.16499999 /
            // 2) is 158, from which dp2px(23) is subtracted.
            topMargin = (int) (getScreenHeight() * 0.16499999f/2) -  ScreenUtils.dp2px(23);
        }

        @Override
        public void onViewHolderCreated(ViewHolder viewHolder, View convertView) {
            super.onViewHolderCreated(viewHolder, convertView);

            LinearLayout.LayoutParams layoutParams = (LayoutParams) viewHolder.getView(R.id.imageView).getLayoutParams();
            // Square icon at 16% of the shorter side, for example 172 px on a 1080 px side.
            layoutParams.height = layoutParams.width =  (int)(ScreenUtils.getShorterSide() * 0.16f);

            // New item views start INVISIBLE, which hides the grid until startAnimationsIn shows
            // each item and makes collapse return early before the first expand.
            viewHolder.getConvertView().setVisibility(INVISIBLE);

        }

        @Override
        protected void convert(ViewHolder viewHolder, final SendTypeModel item, int position) {
            viewHolder.setImageResource(R.id.imageView,item.getImageResId());
            viewHolder.setText(R.id.textView,item.getName());
            View view = viewHolder.getView(R.id.imageView);
            // This send type tag is what onClick compares to find the tapped item.
            view.setTag(item.getSendType());

            // Only items in the first row get the extra top margin.
            if (position < mSendTypeGridView.getNumColumns()){
                LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = topMargin;
            }
        }
    }


    /**
     * Positions count in mData order after any removal, matching the adapter's positions.
     */
    public SendTypeModel getSendTypeModel(int position) {
        return mData.get(position);
    }


  /**
   * Holder for one grid entry; the type and icon setters are package-private, so only this package
   * can set them.
   */
  public static class  SendTypeModel{
        public static final String TYPE_TEXT_IMAGE = "text_image";// 图文
        public static final String TYPE_VIDEO = "video";// 视频
        public static final String TYPE_VOTE = "vote";// 投票
        public static final String TYPE_STORY = "story";// 故事
        public static final String TYPE_LINK = "link";// 链接


        private String mSendType;
        private int imageResId;
        private String name;

        public String getSendType() {
            return mSendType;
        }

        void setSendType(String sendType) {
            mSendType = sendType;
        }

        int getImageResId() {
            return imageResId;
        }

        void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
