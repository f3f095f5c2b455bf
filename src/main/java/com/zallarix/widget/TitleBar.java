/*
 * Builds an app title bar in code as a RelativeLayout holding a left container, a title TextView,
 * a right container and a thin bottom divider. Construction only lays out these parts. The buttons
 * inside each side come from a pair of TitleBarViewType values passed to setViewType, setViewTypes
 * or resetViews. resetViews removes every child, clears the fields for the side and title views,
 * and builds everything again, creating only the icons, texts and red points the types name. Many
 * setters therefore check for null and do nothing when their view was not built. applyViewTypes
 * keeps the title text and reattaches the stored listener across a rebuild, and the style methods
 * recolour whatever views exist.
 */
package com.zallarix.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.tint.TintImageView;
import com.zallarix.widget.util.ViewLayoutUtils;
import com.cyrovel.youxin.R;

public class TitleBar extends RelativeLayout {

    /**
     * Left container, created as a RelativeLayout by initLeftView; setupLeftViews casts it back to
     * RelativeLayout and puts the back icon, left text and hidden arrow inside it.
     */
    private View leftView;

    /**
     * The view placed between the two side containers; initTitleView points it at titleTv, and
     * setupRightViews sizes the title through this reference.
     */
    protected View titleView;

    protected TextView titleTv;

    private ImageView leftIv;

    /**
     * Container built by initRightIv1 that holds rightImage and the redNum1 badge; rightView2 and
     * the bordered right text are placed LEFT_OF its id.
     */
    private RelativeLayout rightView1;

    /**
     * Second icon container, built only for RIGHT_TWO_PICS and RIGHT_THREE_PICS; both of these
     * types also build rightView1, so its LEFT_OF anchor always exists.
     */
    private RelativeLayout rightView2;

    private TextView rightTv;

    public ImageView getLeftArrowIv() {
        return leftArrowIv;
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    private TextView leftTv;

    private ImageView leftArrowIv;

    protected ImageView rightImage ;

    /**
     * Right container, aligned to the bar's right edge; setupRightViews adds to its layout width
     * for each button, and that total is subtracted from the title width.
     */
    private View rightView;

    /**
     * Last colour passed to this class's setBackgroundColor, returned by getBackgroundColorInt;
     * setTransparentStyle bypasses it, so it keeps its old value there.
     */
    private int backgroundColor;

    /**
     * A dp2px(0.5f)-high divider aligned to the bottom, created again by each initLayout;
     * applyColors and the show and hide methods toggle it.
     */
    private View bottomLine;

    /**
     * Count badge inside rightView1, created hidden by initRightIv1 and driven by setRedNum1Text
     * and setRedNum1RightMargin.
     */
    private TextView redNum1;

    protected ImageView rightImage2;

    /**
     * rightImage2 exists only after a RIGHT_TWO_PICS or RIGHT_THREE_PICS build; for any other type
     * the call does nothing.
     */
    public void setRightImageView2Resource (int imgResId) {
        if (rightImage2 != null) {
            rightImage2.setImageResource(imgResId);
        }
    }

    /**
     * Small dot added straight to the bar, not to rightView, and built only for RIGHT_THREE_PICS,
     * RIGHT_IMAGE_REDPOINT and RIGHT_TEXT_RED_POINT.
     */
    protected View rightRedPoint;

    /**
     * Sets the dot's visibility directly, without the rightView1 padding change that
     * setRightRedPointVisiable makes.
     */
    public void setRightImageView3Visible(int visible) {
        if (rightRedPoint != null) {
            rightRedPoint.setVisibility(visible);
        }
    }

    /**
     * Builds only the empty side containers, the title and the divider; no buttons appear until a
     * view type is applied.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public TitleBar(Context context) {
        super(context);
        setupView();
    }

    /**
     * The null check lets initLayout keep an existing container; resetViews clears the field
     * first, so each rebuild gets a new one.
     */
    private void initLeftView() {
        if (leftView == null) {
            leftView = new RelativeLayout(getContext());
            leftView.setId(R.id.id_titleBar_left_view);
            leftView.setPadding(ScreenUtils.dp2px(10),0,ScreenUtils.dp2px(10),0);
            layoutLeftView();
        }
    }

    /**
     * Protected so a subclass can size the left container differently; ViewLayoutUtils.applyLayout
     * is given a 50dp width, the title_bar_height dimension, and 10dp and 25dp margins.
     */
    protected void layoutLeftView(){
        int width = ScreenUtils.dp2px(50);
        int height = (int) getResources().getDimension(R.dimen.title_bar_height);
        int topMargin = ScreenUtils.dp2px(10);
        int rightMargin = ScreenUtils.dp2px(25);
        ViewLayoutUtils.applyLayout(getContext(),leftView,width,height,topMargin,rightMargin);
    }

    /**
     * Protected hook, so a subclass may supply its own title view. The colour is set after
     * setTextAppearance because a text appearance that declares a colour replaces the current one.
     */
    protected void initTitleView() {
        if (titleView == null) {
            titleTv = new TextView(getContext());
            titleTv.setId(R.id.id_titleBar_title_view);
            TextViewCompat.setTextAppearance(titleTv,R.style.public_title_txt_style);

            titleTv.setTextColor(AppConfigManager.getInstance().getTitleBarTextColor());
            // Single line, no font padding, vertically centred and ellipsized at the end, so a
            // long title is cut inside the fixed width that setupRightViews assigns.
            titleTv.setSingleLine(true);
            titleTv.setIncludeFontPadding(false);
            titleTv.setGravity(Gravity.CENTER_VERTICAL);
            titleTv.setEllipsize(TextUtils.TruncateAt.END);
            titleView = titleTv;
        }
    }

    private void initRightView() {
        if (rightView == null) {
            rightView = new RelativeLayout(getContext());
            rightView.setId(R.id.id_titleBar_right_view);
        }
    }

    /**
     * The title is anchored RIGHT_OF the left container and LEFT_OF the right container by their
     * ids, so it fills the gap between them. Both sides start as WRAP_CONTENT and full height.
     */
    protected void initLayout() {
        initLeftView();
        initRightView();
        initTitleView();

        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(leftView, leftLayoutParams);

        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(rightView, rightLayoutParams);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.id_titleBar_left_view);
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.id_titleBar_right_view);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // A 10dp gap after the left container; the title's width is fixed later by
        // setupRightViews.
        titleLayoutParams.leftMargin = ScreenUtils.dp2px(10);
        addView(titleView, titleLayoutParams);

        // Added last, so it draws above the other children along the bottom edge.
        bottomLine = new View(getContext());
        bottomLine.setId(R.id.id_titleBar_bottom_line);
        LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(0.5f));
        lineLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomLine.setLayoutParams(lineLayoutParams);
        bottomLine.setBackgroundResource(R.drawable.divider_line);
        addView(bottomLine);
    }

    /**
     * The back icon is a TintImageView preset to top_icon_back, then tinted through
     * StateDrawableUtil with the configured icon colour and text_grey.
     */
    private void initLeftImage() {
        if (leftIv == null) {
            leftIv = new TintImageView(getContext());
            leftIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            leftIv.setId(R.id.id_titleBar_left_iv);
            leftIv.setImageResource(R.drawable.top_icon_back);
            StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), leftIv, R.drawable.top_icon_back, AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        }
    }

    /**
     * Like the back icon, but FIT_CENTER and with no image resource set directly; setIdLeftArrowIv
     * sets its drawable later.
     */
    private void initLeftArrow() {
        if (leftArrowIv == null) {
            leftArrowIv = new TintImageView(getContext());
            leftArrowIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            leftArrowIv.setId(R.id.id_titleBar_left_arrow_iv);
            StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), leftArrowIv, R.drawable.top_icon_back, AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        }
    }

    private void initLeftText() {
        if (leftTv == null) {
            leftTv = new TextView(getContext());
            leftTv.setId(R.id.id_titleBar_left_tv);
            TextViewCompat.setTextAppearance(leftTv, R.style.public_sub_title_txt_style);
            // 8dp padding on all sides, with a 180dp maximum width and end ellipsis, so a long
            // label stays bounded instead of pushing into the title.
            int padding=ScreenUtils.dp2px(8);
            leftTv.setPadding(padding , padding, padding, padding);
            leftTv.setMaxWidth(ScreenUtils.dp2px(180));
            leftTv.setEllipsize(TextUtils.TruncateAt.END);
            leftTv.setSingleLine();
            leftTv.setTextColor(AppConfigManager.getInstance().getTitleBarTextColor());
        }
    }

    /**
     * Builds the left side for one type. LEFT_ONE_IMAGE gives the icon, LEFT_ONE_TEXT the text,
     * and LEFT_IMAGE_TEXT both; LEFT_EMPTY or any RIGHT_ type gives neither. The arrow is created
     * for every type but starts GONE. Needs leftView from initLayout, so it runs after setupView.
     */
    protected void setupLeftViews(TitleBarViewType viewType) {
        if (viewType == TitleBarViewType.LEFT_IMAGE_TEXT
                || viewType == TitleBarViewType.LEFT_ONE_IMAGE) {
            initLeftImage();
        }
        if (viewType == TitleBarViewType.LEFT_IMAGE_TEXT
                || viewType == TitleBarViewType.LEFT_ONE_TEXT) {
            initLeftText();
        }
        RelativeLayout leftViewContainer = (RelativeLayout) leftView;
        // A LayoutTransition on the container animates its children as they are shown or hidden,
        // for example when the arrow or the text changes visibility.
        LayoutTransition transition = new LayoutTransition();
        leftViewContainer.setLayoutTransition(transition);
        if (leftIv != null) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(30), ScreenUtils.dp2px(30));
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            leftViewContainer.addView(leftIv, param);
        }
        if (leftTv != null) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            // With an icon, the text follows it; without one, the text is centred in the
            // container.
            if (leftIv != null) {
                param.addRule(RelativeLayout.RIGHT_OF, R.id.id_titleBar_left_iv);
            }else{
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            leftViewContainer.addView(leftTv, param);
        }
        initLeftArrow();
        // Hidden before it is added, so callers must show it explicitly with
        // setLeftArrowIvVisiable(VISIBLE).
        setLeftArrowIvVisiable(GONE);
        // Always true after initLeftArrow. The arrow is 20dp wide with 3dp padding, and sits to
        // the right of the text when there is one, otherwise centred.
        if (leftArrowIv != null) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(20), LayoutParams.MATCH_PARENT);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int dp3 = ScreenUtils.dp2px(3);
            leftArrowIv.setPadding(dp3, dp3, dp3, dp3);
            if (leftTv != null) {
                param.addRule(RelativeLayout.RIGHT_OF, R.id.id_titleBar_left_tv);
            }else{
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            leftViewContainer.addView(leftArrowIv, param);
        }
    }

    public void setIdLeftArrowIv(int idDrawable) {
        if (leftArrowIv != null) {
            leftArrowIv.setImageResource(idDrawable);
        }
    }

    /**
     * 设置 leftArrowIv 可见与否
     */
    public void setLeftArrowIvVisiable(int visibility) {
        if (leftArrowIv != null) {
            leftArrowIv.setVisibility(visibility);
        }
    }

    /**
     * Two looks. RIGHT_ONE_NORMAL_TEXT and RIGHT_TEXT_RED_POINT get plain text with 16dp side
     * padding and style aa30; the other text types get a bordered button background, 3dp padding
     * and style aa22. The colour is applied last so it overrides any colour in those styles.
     */
    private void initRightText(TitleBarViewType viewType) {
        if (rightTv == null) {
            rightTv = new TextView(getContext());
            rightTv.setId(R.id.id_titleBar_right_tv);
            rightTv.setGravity(Gravity.CENTER);
            rightTv.setSingleLine(true);
            rightTv.setEllipsize(TextUtils.TruncateAt.END);
            if (viewType == TitleBarViewType.RIGHT_ONE_NORMAL_TEXT 
                    || viewType == TitleBarViewType.RIGHT_TEXT_RED_POINT) {
                int padding = ScreenUtils.dp2px(16);
                rightTv.setPadding(padding, 0, padding, 0);
                int width = ScreenUtils.dp2px(62);
                int height = (int) getResources().getDimension(R.dimen.title_bar_height);
                int topMargin = ScreenUtils.dp2px(16);
                int rightMargin = ScreenUtils.dp2px(20);
                ViewLayoutUtils.applyLayout(getContext(),rightTv,width,height,topMargin,rightMargin);
                TextViewCompat.setTextAppearance(rightTv,R.style.aa30);
            }else {
                rightTv.setBackgroundResource(R.drawable.bg_black_corner_2_stroke_1_white_btn);
                int padding = ScreenUtils.dp2px(3);
                rightTv.setPadding(padding, padding, padding, padding);
                TextViewCompat.setTextAppearance(rightTv,R.style.aa22);
            }
            rightTv.setTextColor(AppConfigManager.getInstance().getTitleBarTextColor());
        }
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Builds rightView1 with a selector background, a tinted 30x30dp rightImage centred in it, and
     * the hidden redNum1 badge. Returns the width to add to rightView.
     */
    private int initRightIv1(TitleBarViewType viewType) {
        rightView1 = new RelativeLayout(getContext());
        rightView1.setId(R.id.id_titleBar_right_iv1);

        rightView1.setBackgroundResource(R.drawable.title_btn_transparent_sel);

        int rightMarginDP = ScreenUtils.dp2px(62);
        int rightMarginDP2 = ScreenUtils.dp2px(20);
        int leftMarginDP = ScreenUtils.dp2px(16);
        int height = (int) getResources().getDimension(R.dimen.title_bar_height);
        // Arguments go in the same order as in layoutLeftView: width 62dp, the title_bar_height
        // height, then 16dp and 20dp.
        ViewLayoutUtils.applyLayout(getContext(),rightView1,rightMarginDP,height,leftMarginDP,rightMarginDP2);

        rightImage = new TintImageView(getContext());
        rightImage.setId(R.id.id_titleBar_right_tv1_iv);
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), rightImage, R.drawable.top_icon_back, AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(30), ScreenUtils.dp2px(30));
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightView1.addView(rightImage, param);

        //小红点
        redNum1 = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(9), ScreenUtils.dp2px(9));
        // Aligning to the image's top and right edges puts the 9dp badge over the icon's corner;
        // it stays GONE until setRedNum1Text shows it.
        params.addRule(RelativeLayout.ALIGN_TOP,R.id.id_titleBar_right_tv1_iv);
        params.addRule(RelativeLayout.ALIGN_RIGHT,R.id.id_titleBar_right_tv1_iv);
        redNum1.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        redNum1.setBackgroundResource(R.drawable.bg_session_red_point);
        redNum1.setTextColor(Color.parseColor("#ffffff"));
        redNum1.setGravity(Gravity.CENTER);
        redNum1.setVisibility(GONE);
        rightView1.addView(redNum1,params);

        int imageWidth = param.width;
        rightView1.setPadding(leftMarginDP, 0, leftMarginDP, 0);
        // Icon width plus the two 16dp side paddings plus 2dp; for example, if dp2px(n) gives 2n,
        // this is 60 + 64 + 4 = 128px.
        int width = imageWidth + ScreenUtils.dp2px(32) + ScreenUtils.dp2px(2);
        // Saved as the baseline that setRightRedPointVisiable compares against and restores.
        defaultPaddingRight = rightView1.getPaddingRight();
        return width;
    }

    /**
     * Returns dp2px(46), which is the 30dp icon plus the 8dp padding on each side of rightView2.
     */
    private int initRightIv2() {
        rightView2 = new RelativeLayout(getContext());
        rightView2.setId(R.id.id_titleBar_right_iv2);
        rightView2.setPadding(ScreenUtils.dp2px(8), 0, ScreenUtils.dp2px(8), 0);

        int rightMarginDP = ScreenUtils.dp2px(46);
        int rightMarginDP2 = ScreenUtils.dp2px(20);
        int leftMarginDP = ScreenUtils.dp2px(8);
        int height = (int) getResources().getDimension(R.dimen.title_bar_height);
        ViewLayoutUtils.applyLayout(getContext(),rightView2,rightMarginDP,height,leftMarginDP,rightMarginDP2);

        rightImage2 = new TintImageView(getContext());
        rightImage2.setId(R.id.id_titleBar_right_image2);
        rightImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(30), ScreenUtils.dp2px(30));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightView2.addView(rightImage2, params);
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), rightImage2, R.drawable.top_icon_back, AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        return ScreenUtils.dp2px(46);
    }

    /**
     * The dot is a 6dp TextView created GONE; setRightRedPointVisiable and
     * setRightImageView3Visible change its visibility.
     */
    private void initRightRedPoint() {
        if (rightRedPoint == null) {
            TextView redView = new TextView(getContext());
            redView.setId(R.id.id_titleBar_right_iv3);
            redView.setBackgroundResource(R.drawable.message_red_point_tip_bg);
            redView.setVisibility(GONE);
            TextViewCompat.setTextAppearance(redView,R.style.red_point);
            redView.setGravity(Gravity.CENTER);
            rightRedPoint = redView;
        }
    }

    /**
     * Right padding of rightView1 as built (16dp); it stays 0 until a type with rightView1 is
     * built.
     */
    int defaultPaddingRight = 0;
    /**
     * Builds the right side. rightView's width starts from the WRAP_CONTENT value given in
     * initLayout, and each icon and bordered text adds a fixed pixel amount. Example for
     * RIGHT_TWO_PICS: iv1 adds dp2px(30)+dp2px(32)+dp2px(2) and iv2 adds dp2px(46); the title then
     * gets getShorterSide() minus that width minus 48dp.
     */
    protected void setupRightViews(TitleBarViewType viewType) {
        // 文字按钮
        if (viewType == TitleBarViewType.RIGHT_ONE_TEXT || viewType == TitleBarViewType.RIGHT_ONE_NORMAL_TEXT
                || viewType == TitleBarViewType.RIGHT_TEXT_IMAGE || viewType == TitleBarViewType.RIGHT_TEXT_RED_POINT) {
            initRightText(viewType);
        }
        // Relies on rightView already being added by initLayout, so that getLayoutParams returns
        // the RelativeLayout params created there.
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();

        if (viewType == TitleBarViewType.RIGHT_ONE_IMAGE || viewType == TitleBarViewType.RIGHT_TEXT_IMAGE
                || viewType == TitleBarViewType.RIGHT_TWO_PICS || viewType == TitleBarViewType.RIGHT_THREE_PICS
                || viewType == TitleBarViewType.RIGHT_IMAGE_REDPOINT) {
            rightParams.width += initRightIv1(viewType);
        }

        if (viewType == TitleBarViewType.RIGHT_TWO_PICS || viewType == TitleBarViewType.RIGHT_THREE_PICS) {
            rightParams.width += initRightIv2();
        }

        if (viewType == TitleBarViewType.RIGHT_THREE_PICS 
                || viewType == TitleBarViewType.RIGHT_IMAGE_REDPOINT 
                || viewType == TitleBarViewType.RIGHT_TEXT_RED_POINT) {
            initRightRedPoint();
        }
        // rightView1 is pinned to the container's right edge; rightView2 and the bordered text are
        // placed to its left by id.
        RelativeLayout rightViewContainer = (RelativeLayout) rightView;
        if (rightView1 != null) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightViewContainer.addView(rightView1, param);
        }
        if (rightView2 != null) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            rightParams.width += param.leftMargin + param.rightMargin;
            param.addRule(RelativeLayout.LEFT_OF, R.id.id_titleBar_right_iv1);
            rightViewContainer.addView(rightView2, param);
        }
        // The dot goes on the bar itself, aligned to the bar's right edge. It sits 8dp in and 5dp
        // down for the text type, and 16dp in and 8dp down for the icon types.
        if (rightRedPoint != null) {
            int wh = ScreenUtils.dp2px(6);
            LayoutParams params = new LayoutParams(wh, wh);
            if (viewType == TitleBarViewType.RIGHT_TEXT_RED_POINT) {
                params.rightMargin = ScreenUtils.dp2px(8);
                params.topMargin = ScreenUtils.dp2px(5);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }else {
                params.rightMargin = ScreenUtils.dp2px(16);
                params.topMargin = ScreenUtils.dp2px(8);
                params.addRule(ALIGN_PARENT_RIGHT);
            }
            addView(rightRedPoint,params);
        }

        if (rightTv != null) {
            LayoutParams params ;
            // Plain text types get a full-height wrap-content box and add nothing to
            // rightParams.width. Bordered types get a fixed 38x21dp box left of rightView1 with a
            // 16dp margin, and add 38dp + 16dp. For RIGHT_ONE_TEXT no rightView1 exists, and
            // RelativeLayout ignores a LEFT_OF anchor that is not a sibling.
            if (viewType == TitleBarViewType.RIGHT_ONE_NORMAL_TEXT || viewType == TitleBarViewType.RIGHT_TEXT_RED_POINT) {
                 params = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.MATCH_PARENT);
                rightTv.setGravity(Gravity.CENTER);
            } else {
                params = new LayoutParams(ScreenUtils.dp2px(38), ScreenUtils.dp2px(21));
                params.addRule(RelativeLayout.LEFT_OF, R.id.id_titleBar_right_iv1);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = ScreenUtils.dp2px(16);
                rightParams.width += (params.width + params.rightMargin);
            }
            rightViewContainer.addView(rightTv, params);
        }
        // The title gets a fixed width so its ellipsis works against the space the right side
        // leaves; both branches use the same formula.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

        if (viewType == TitleBarViewType.RIGHT_TWO_PICS || viewType == TitleBarViewType.RIGHT_THREE_PICS || viewType == TitleBarViewType.RIGHT_TEXT_IMAGE){
            param.width = ScreenUtils.getShorterSide() - rightParams.width - ScreenUtils.dp2px(48);
        }else {
            param.width = ScreenUtils.getShorterSide() - rightParams.width - ScreenUtils.dp2px(48);
        }
    }

    /**
     * Right-only form. It always rebuilds with LEFT_ONE_IMAGE on the left and calls resetViews
     * directly, so unlike setViewTypes it keeps neither the title text nor the stored listener.
     */
    public void setViewType(TitleBarViewType rightViewType) {
        resetViews(TitleBarViewType.LEFT_ONE_IMAGE, rightViewType);
    }

    public void setViewType(TitleBarViewType leftViewType, TitleBarViewType rightViewType) {
        setViewTypes(leftViewType, rightViewType);
    }

    /**
     * Full rebuild. The old children and their listeners are discarded, and the fields are cleared
     * so each lazy init creates new views. Then the layout, left side and right side are built in
     * that order, because the side setups need the containers from initLayout.
     */
    public void resetViews(TitleBarViewType leftViewType, TitleBarViewType rightViewType) {
        this.leftViewType = leftViewType;
        this.rightViewType = rightViewType;
        removeAllViews();
        leftView = null;
        rightView = null;
        titleView = null;
        titleTv = null;
        leftTv = null;
        leftIv = null;
        leftArrowIv = null;
        rightImage2 = null;
        rightRedPoint = null;
        rightImage = null;
        rightTv = null;
        rightView1 = null;
        rightView2 = null;

        setupView();
        setupLeftViews(leftViewType);
        setupRightViews(rightViewType);
    }

    /**
     * Skipped in the layout editor, where no children are built and the view fields stay null;
     * otherwise the bar gets a hardware layer before its children are created.
     */
    private void setupView(){
        if (!isInEditMode()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
            initLayout();
        }
    }

    /**
     * The null check covers edit mode, where titleTv is never created.
     */
    public void setTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setTitleTextColor(int color) {
        titleTv.setTextColor(color);
    }

    public void setTitleTextColor(ColorStateList colors) {
        titleTv.setTextColor(colors);
    }

    public void setLeftImage(int left) {
        if (leftIv != null) {
            leftIv.setImageResource(left);
        }
    }

    /**
     * Also stores the listener so initListener can reattach it after a rebuild, and forces
     * leftView visible even if it was hidden.
     */
    public void setLeftButtonClickListener(OnClickListener listener) {
        clickListener = listener;
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(listener);
    }

    public void setLeftTextViewVisible(int visibility) {
        if (leftTv != null) {
            leftTv.setVisibility(visibility);
        }
    }

    /**
     * Same as setRightImageView1OnClickListener: the click goes to the whole rightView1 container,
     * not just the icon.
     */
    public void setRightButtonClickListener(OnClickListener listener) {
        setRightImageView1OnClickListener(listener);
    }

    public void setRightButtonLongClickListener(OnLongClickListener listener) {
        if (rightView1 != null) {
            rightView1.setOnLongClickListener(listener);
        }
    }

    /**
     * Order matters. If rightTv has no text yet, it is hidden and the listener is not attached, so
     * the text must be set first, for example with setRightBtnTxt.
     */
    public void setRightTextButtonClickListener(OnClickListener listener) {
        if (rightTv != null) {
            if (TextUtils.isEmpty(rightTv.getText().toString())) {
                rightTv.setVisibility(View.GONE);
            }else{
                rightTv.setClickable(true);
                rightTv.setOnClickListener(listener);
            }
        }
    }

    /**
     * Sets both without the empty-text check and without changing visibility.
     */
    public void setRightTextAndClick(String text, OnClickListener listener) {
        if (rightTv != null) {
            rightTv.setText(text);
            rightTv.setOnClickListener(listener);
        }
    }

    /**
     * 设置按钮的点击事件
     */
    public void setRightImageView1OnClickListener(OnClickListener listener) {
        if (rightView1 != null) {
            rightView1.setOnClickListener(listener);
        }
    }

    /**
     * 设置按钮的点击事件
     */
    public void setRightImageView2OnClickListener(OnClickListener listener) {
        if (rightView2 != null) {
            rightView2.setOnClickListener(listener);
        }
    }

    /**
     * 设置图片
     */
    public void setRightImage(int right) {
        if (rightImage != null) {
            rightImage.setImageResource(right);
        }
    }

    /**
     * 设置图片是否可见
     */
    public void setRightImageVisiable(int visiable) {
        if (rightImage != null) {
            rightImage.setVisibility(visiable);
        }
    }

    /**
     * 设置小红点是否可见
     */
    public void setRightRedPointVisiable(int visiable) {
        if (rightRedPoint != null) {
            // Showing the dot pulls rightView1's right padding in by 3dp, but only while it still
            // equals defaultPaddingRight, so repeated VISIBLE calls do not shrink it further; for
            // example, 16dp becomes 13dp. Any other visibility restores the default.
            if (rightView1 != null && visiable == VISIBLE) {
                int paddingRight = rightView1.getPaddingRight();
                if (defaultPaddingRight-paddingRight == 0) {
                    rightView1.setPadding(rightView1.getPaddingLeft() , rightView1.getPaddingTop() ,
                            rightView1.getPaddingRight()-ScreenUtils.dp2px(3), rightView1.getPaddingBottom());
                }
            }else if (rightView1 != null) {
                rightView1.setPadding(rightView1.getPaddingLeft() , rightView1.getPaddingTop() ,
                        defaultPaddingRight, rightView1.getPaddingBottom());
            }
            rightRedPoint.setVisibility(visiable);
        }
    }


    /**
     * Replaces rightTv's background, including the bordered button look from initRightText.
     */
    public void setRightSendButtonImage(int right) {
        if (rightTv != null) {
            rightTv.setBackgroundResource(right);
        }
    }

    public void setLeftBtnTxt(String txt) {
        if (leftTv != null) {
            leftTv.setText(txt);
            leftTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts a colour resource id or a raw colour. ContextCompat.getColor resolves a valid id;
     * when it throws, the value is used unchanged. An int that is a valid colour resource id is
     * always treated as one.
     */
    public void setRightBtnTextColor(int color) {
        if (rightTv != null) {
            try {
                color = ContextCompat.getColor(getContext(), color);
            } catch (Exception e) {
            }
            rightTv.setTextColor(color);
        }
    }

    public void setRightBtnTextColor(ColorStateList colors){
        rightTv.setTextColor(colors);
    }

    public void hideRightImage(){
        if (rightImage != null) {
            rightImage.setVisibility(GONE);
        }
    }

    public void hideTitle(){
        if (titleTv != null) {
            titleTv.setVisibility(GONE);
        }
    }

    public void hideRightText(){
        if (rightTv != null) {
            rightTv.setVisibility(GONE);
        }
    }

    public void showRightImage(){
        if (rightImage != null) {
            rightImage.setVisibility(VISIBLE);
        }
    }

    public void setRightImageShow(int state) {
        if (rightImage != null) {
            rightImage.setVisibility(state);
        }
    }

    public void setRightBtnTextShow(int state) {
        if (rightTv != null) {
            rightTv.setVisibility(state);
        }
    }

    /**
     * Returns an empty string rather than null when no right text was built.
     */
    public String getRightBtnTxt() {
        return rightTv == null ? "" : rightTv.getText().toString();
    }

    /**
     * Also makes the text visible again, undoing hideRightText or the hiding done by
     * setRightTextButtonClickListener.
     */
    public void setRightBtnTxt(String txt) {
        if (rightTv != null) {
            rightTv.setText(txt);
            rightTv.setVisibility(View.VISIBLE);
        }
    }

    public View getLeftView() {
        return leftView;
    }

    public View getRightView() {
        return rightView;
    }

    public ImageView getRightBtn() {
        return rightImage;
    }

    public TextView getRightTextBnt() {
        return rightTv;
    }

    public void setRightViewVisible(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setLeftViewVisible(int visibility) {
        leftView.setVisibility(visibility);
    }

    /**
     * addRule(verb, 0) clears the RIGHT_OF and LEFT_OF anchors, so the title centres on the whole
     * bar rather than between the sides, and the fixed width from setupRightViews stays. The new
     * rules apply on the next layout pass, which updateTitleView requests.
     */
    public void centerTitle(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, 0);
        params.addRule(RelativeLayout.LEFT_OF, 0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setGravity(Gravity.CENTER);
    }

    /**
     * leftIv is built only for LEFT_ONE_IMAGE and LEFT_IMAGE_TEXT.
     */
    public void setLeftImageVisible(int visibility) {
        leftIv.setVisibility(visibility);
    }

    public View getRightView1() {
        return rightView1;
    }

    public View getRightView2() {
        return rightView2;
    }

    public void hideLeftImage() {
        if (leftIv != null) {
            leftIv.setVisibility(GONE);
        }
    }

    public void showLeftImage() {
        if (leftIv != null) {
            leftIv.setVisibility(VISIBLE);
        }
    }

    public void setRightImageView2Visibility(int visibility) {
        if (rightView2 != null) {
            rightView2.setVisibility(visibility);
        }
    }
    public ImageView getLeftIv() {
        return leftIv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    /**
     * Uses the colour from AppInfoUtil.getThemeColor for the given state, replacing any colour set
     * before.
     */
    public void setRightTextEnabled(boolean enable) {
        rightTv.setEnabled(enable);
        rightTv.setTextColor(AppInfoUtil.getThemeColor(enable));
    }

    /**
     * Names starting with LEFT_ configure the left side and all others the right side. Right
     * types: ONE_TEXT is bordered text, ONE_NORMAL_TEXT plain text, ONE_IMAGE one icon, TEXT_IMAGE
     * an icon plus bordered text, TWO_PICS two icons, IMAGE_REDPOINT an icon plus a dot,
     * THREE_PICS two icons plus a dot, TEXT_RED_POINT plain text plus a dot.
     */
    public enum TitleBarViewType {
        LEFT_EMPTY, 
        RIGHT_EMPTY,
        LEFT_ONE_IMAGE, 
        LEFT_ONE_TEXT, 
        LEFT_IMAGE_TEXT, 
        RIGHT_ONE_NORMAL_TEXT, 
        RIGHT_ONE_TEXT, 
        RIGHT_ONE_IMAGE, 
        RIGHT_TEXT_IMAGE, 
        RIGHT_TWO_PICS, 
        RIGHT_IMAGE_REDPOINT, 
        RIGHT_THREE_PICS,
        RIGHT_TEXT_RED_POINT, 
    }

    /**
     * Skips work when the shown text already equals count, unless the text contains "99", so a
     * "99+" badge is always rewritten. Otherwise 0 hides the badge; other counts up to 99 show the
     * number in a 17x17dp box, and anything above shows "99+" at 26x17dp, each with an 8dp right
     * margin. For example, shown "5" with count 5 returns at once, while count 120 sets "99+".
     * Negative counts take the number branch.
     */
    public void setRedNum1Text(int count){
        if (redNum1 == null) {
            return;
        }
        String text = redNum1.getText().toString();
        if(!TextUtils.isEmpty(text)){
            if (!text.contains("99")) {
                if (text.equals(String.valueOf(count))) {
                    redNum1.setVisibility(VISIBLE);
                    return;
                }
            }else {
                redNum1.setVisibility(VISIBLE);
            }
        }
        if(count == 0){
            redNum1.setVisibility(GONE);
        } else {
            redNum1.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) redNum1.getLayoutParams();
            if(count > 99){
                layoutParams.width = ScreenUtils.dp2px(26);
                layoutParams.height = ScreenUtils.dp2px(17);
                redNum1.setText("99+");
            } else {
                layoutParams.width = ScreenUtils.dp2px(17);
                layoutParams.height = ScreenUtils.dp2px(17);
                String s = count + "";
                redNum1.setText(s);
            }
            layoutParams.rightMargin = ScreenUtils.dp2px(8);
        }
    }

    /**
     * Makes the image view 62dp wide with 16dp padding on each side and removes the container's
     * padding; 62 = 16 + 30 + 16, so the drawable area stays 30dp wide.
     */
    public void adjustRightIv1(){
        if (rightView1 == null || rightImage == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParam = rightImage.getLayoutParams();
        layoutParam.width = ScreenUtils.dp2px(62);

        rightImage.setPadding(ScreenUtils.dp2px(16), 0, ScreenUtils.dp2px(16), 0);
        rightView1.setPadding(0, 0, 0, 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    /** The left and right types the bar was last built with. */
    private TitleBarViewType leftViewType = TitleBarViewType.LEFT_ONE_IMAGE;
    private TitleBarViewType rightViewType = TitleBarViewType.RIGHT_EMPTY;
    /** The listener of the left button, given again to the rebuilt buttons by initListener. */
    private OnClickListener clickListener;

    /** Rebuilds the bar with both sides and keeps the buttons' listener. */
    public void setViewTypes(TitleBarViewType leftType, TitleBarViewType rightType) {
        leftViewType = leftType;
        rightViewType = rightType;
        applyViewTypes();
    }

    public void setTitleBarViewType(TitleBarViewType leftType, TitleBarViewType rightType) {
        setViewTypes(leftType, rightType);
    }

    /** Changes the side the type belongs to (LEFT_ or RIGHT_) and keeps the other. */
    public void setTitleBarViewType(TitleBarViewType type) {
        // A null type throws on name(); any name not starting with LEFT_ counts as a right type.
        if (type.name().startsWith("LEFT_")) {
            setViewTypes(type, rightViewType);
        } else {
            setViewTypes(leftViewType, type);
        }
    }

    public void setRightViewType(TitleBarViewType type) {
        setViewTypes(leftViewType, type);
    }

    /** Builds the bar again from the types last set, keeping the title text. */
    public void applyViewTypes() {
        // Read before resetViews, which replaces titleTv with an empty TextView. Colours from an
        // earlier style are not carried over: the new views take their init colours. The bar's own
        // background survives, so updateStyle can match it again.
        CharSequence title = titleTv != null ? titleTv.getText() : null;
        resetViews(leftViewType, rightViewType);
        if (title != null) {
            titleTv.setText(title);
        }
        // Runs after the rebuild because the old listeners were on views that resetViews
        // discarded.
        initListener();
    }

    public void refreshViews() {
        applyViewTypes();
    }

    /** Gives the left, text and image buttons the listener of the left button again. */
    public void initListener() {
        // There is nothing to reattach until setLeftButtonClickListener has stored a listener.
        if (clickListener == null) {
            return;
        }
        leftView.setOnClickListener(clickListener);
        // The rebuilt rightTv has no text yet, so this call hides it instead of attaching the
        // listener.
        setRightTextButtonClickListener(clickListener);
        setRightImageView1OnClickListener(clickListener);
        setRightImageView2OnClickListener(clickListener);
    }

    public void showLeftButton() {
        leftView.setVisibility(VISIBLE);
    }

    public void hideLeftButton() {
        leftView.setVisibility(GONE);
    }

    public void showRightButton() {
        rightView.setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        rightView.setVisibility(GONE);
    }

    public void hideRightView() {
        rightView.setVisibility(GONE);
    }

    /** Over a picture: no background, no bottom line, white title and icons. */
    public void setTransparentStyle() {
        // Calls the superclass directly, so getBackgroundColorInt keeps returning the last colour
        // given to setBackgroundColor.
        super.setBackgroundColor(Color.TRANSPARENT);
        applyColors(Color.WHITE, Color.WHITE, false);
    }

    public void applyTransparentStyle() {
        setTransparentStyle();
    }

    /** The navigation colours of the app, with the bottom line. */
    public void setNormalStyle() {
        // Goes through the overriding setBackgroundColor, so the navigation colour is recorded.
        setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
        applyColors(AppConfigManager.getInstance().getTitleBarTextColor(),
                AppConfigManager.getInstance().getTitleBarIconColor(), true);
    }

    /** Takes the transparent or the normal style to match the background now set. */
    public void updateStyle() {
        // Transparent means no background, or a ColorDrawable with alpha 0; any other drawable,
        // such as an image, counts as opaque. For example, after setTransparentStyle the
        // background is a ColorDrawable of Color.TRANSPARENT, so white is applied.
        Drawable background = getBackground();
        boolean transparent = background == null
                || background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) == 0;
        if (transparent) {
            applyColors(Color.WHITE, Color.WHITE, false);
        } else {
            applyColors(AppConfigManager.getInstance().getTitleBarTextColor(),
                    AppConfigManager.getInstance().getTitleBarIconColor(), true);
        }
    }

    /**
     * Recolours only the views the current types built: the three texts and the left, first and
     * second icons. The left arrow and both red indicators are left untouched, and line shows or
     * hides the divider.
     */
    private void applyColors(int textColor, int iconColor, boolean line) {
        if (titleTv != null) {
            titleTv.setTextColor(textColor);
        }
        if (rightTv != null) {
            rightTv.setTextColor(textColor);
        }
        if (leftTv != null) {
            leftTv.setTextColor(textColor);
        }
        for (ImageView icon : new ImageView[]{leftIv, rightImage, rightImage2}) {
            if (icon != null) {
                icon.setColorFilter(iconColor);
            }
        }
        if (bottomLine != null) {
            bottomLine.setVisibility(line ? VISIBLE : GONE);
        }
    }

    public int getBackgroundColorInt(){
        return backgroundColor;
    }

    public ImageView getRightImage2() {
        return rightImage2;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public View getTitleView() {
        return titleView;
    }

    /** Lays the title out again after the sizes of the bar's views were changed in their layout params. */
    public void updateTitleView() {
        if (titleView != null) {
            titleView.requestLayout();
        }
        requestLayout();
    }

    public void hideBottomLine(){
        bottomLine.setVisibility(GONE);
    }

    public void showBottomLine(){
        bottomLine.setVisibility(VISIBLE);
    }

    /**
     * Changes only the divider's alpha; visibility is unchanged, so a GONE line stays hidden at
     * any alpha.
     */
    public void setLineAlpha(float alpha) {
        bottomLine.setAlpha(alpha);
    }

    /**
     * Only sets the text; the title's layout rules are left as they are.
     */
    public void setTitleInLeft(String text){
        if (titleTv != null) {
            titleTv.setText(text);
        }
    }

    /**
     * Overrides the 8dp margin until the next setRedNum1Text call that writes a non-zero count,
     * which sets it back to 8dp.
     */
    public void setRedNum1RightMargin(int dp){
        if (redNum1 != null) {
            RelativeLayout.LayoutParams param = (LayoutParams) redNum1.getLayoutParams();
            param.rightMargin = ScreenUtils.dp2px(dp);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 设置小红点的角标
     */
    public void setRedPointCount(int newCount) {
        // rightRedPoint is created as a TextView in initRightRedPoint, so the cast holds; the dot
        // and the count are handed to RedPoint.handleRedPointView.
        RedPoint.handleRedPointView((TextView)rightRedPoint, newCount);
    }
}
