/*
 * Composes a user avatar with optional overlays (a pendant frame image, a Plus V or doyen icon, a
 * rank badge and a selection mark) by inflating a layout into this RelativeLayout and sizing each
 * child from the avatar size. Sizes come from XML attributes in initAttributes, or later from
 * setSize, which also recomputes the overlay text metrics and the icon offsets. setAvatar, setData
 * and setAvatarPendantModel all funnel into the seven-argument setAvatarAndPendant, which loads
 * the images, picks the icon and sets its margins. draw paints an optional dark arc and caption
 * over the avatar's bottom after the children.
 */
package com.zallarix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.avatarpendant.models.AvatarPendantModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.PointUtils;
import com.cyrovel.youxin.R;
import com.cyrovel.youxin.ViewAttrs;

/**
 * description :头像框View
 *
 */
public class AvatarPendantView extends RelativeLayout {

    private HeadImageView avatarView;
    private ImageView pendantView;
    private ImageView badgeRankView;

    //这里用是的默认大小、在使用时再setting重新设置大小
    private int avatarWidth = 46, avatarHeight = 46;
    /**
     * Raw pixel counts that stay in effect when attrs is null; otherwise initAttributes replaces
     * them with dp-based sizes.
     */
    private int pendantWidth = 50, pendantHeight = 50;
    private int badgeWidth = 69, badgeHeight = 69;

    /**Plus V/达人图标*/
    private ImageView plusVIcon;
    /**选中标记*/
    private ImageView selView;

    /**
     * Their x values become the top and left margins of the Plus V icon in setAvatarAndPendant;
     * both are rebuilt whenever the sizes change.
     */
    private PointF defaultOffset, pendantOffset;//分别表示默认头像、有挂件头像对于Plus V图标的偏移位置

    public AvatarPendantView(Context context) {
        this(context, null);
    }

    public AvatarPendantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarPendantView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated, so every child field stays null there.
        if (isInEditMode()) {
            return;
        }
        // A ViewGroup skips its own drawing by default; enabling it lets the draw override paint
        // the text overlay.
        setWillNotDraw(false);

        int borderWidth = 0;
        int borderColor = Color.BLACK;

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.Styleable.AvatarPendantView);
            // 属性索引：1 头像尺寸，0 挂件尺寸，2 边框宽度，3 边框颜色
            avatarWidth = avatarHeight = a.getDimensionPixelSize(1, ScreenUtils.dp2px(46));
            pendantHeight = pendantWidth = a.getDimensionPixelSize(0, ScreenUtils.dp2px(50));
            borderWidth = a.getDimensionPixelSize(2, 0);
            borderColor = a.getColor(3, Color.BLACK);

            // The pendant frame grows by twice the border plus a quarter of the avatar. For
            // example, avatar 92px, pendant 100px and border 2px give 100 + 4 + 23 = 127px, and
            // the badge becomes 4 + 138 = 142px.
            pendantHeight = pendantWidth += borderWidth * 2 + (int) (avatarWidth * 0.25f);
            badgeHeight = badgeWidth = borderWidth * 2 + (int) (avatarWidth * 1.5f);

            a.recycle();
        }

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.avatar_pendant_layout, this);
        avatarView = (HeadImageView) findViewById(R.id.avatarIv);
        avatarView.setBorderWidth(borderWidth);
        avatarView.setBorderColor(borderColor);
        pendantView = (ImageView) findViewById(R.id.pendantIv);
        badgeRankView = (ImageView) findViewById(R.id.badgeRankIv);
        plusVIcon = (ImageView) findViewById(R.id.plusVIv);
        selView = (ImageView) findViewById(R.id.selIv);

        avatarView.getLayoutParams().width = avatarWidth;
        avatarView.getLayoutParams().height = avatarHeight;

        pendantView.getLayoutParams().width = pendantWidth;
        pendantView.getLayoutParams().height = pendantHeight;

        // 8dp larger than the avatar in each dimension.
        selView.getLayoutParams().width = avatarWidth + ScreenUtils.dp2px(8);
        selView.getLayoutParams().height = avatarHeight + ScreenUtils.dp2px(8);

        badgeRankView.getLayoutParams().width = badgeWidth;
        badgeRankView.getLayoutParams().height = badgeHeight;

        plusVIcon.getLayoutParams().width = ScreenUtils.dp2px(18);
        plusVIcon.getLayoutParams().height = ScreenUtils.dp2px(18);

        // Must follow the size assignments, because the overlay text size and baseline are derived
        // from avatarWidth.
        initPaints();

        // Built after the sizes are final, since the offsets depend on avatarWidth and
        // pendantWidth.
        defaultOffset = PointUtils.createPoint(ScreenUtils.dp2px(9), avatarWidth / 2);
        pendantOffset = PointUtils.createPoint(ScreenUtils.dp2px(9), pendantWidth / 2);
    }

    public void setAvatar(PicUrl avatarUrl, int plusV) {
        if (avatarUrl == null) {
            return;
        }
        // Always shows the avatar; the pendant is hidden because its URL is null.
        setAvatarAndPendant(avatarUrl, null, true, plusV, false);
    }

    /**
     * 设置头像和挂件
     */
    public void setAvatarPendantModel(AvatarPendantModel avatarPendantModel, boolean showAvatar,
                                      int plusV, boolean isShowPendantLabel) {
        if (avatarPendantModel == null) {
            return;
        }
        setAvatarAndPendant(avatarPendantModel.getAvatar(), avatarPendantModel.getPendant(),
                showAvatar, plusV, isShowPendantLabel);
    }

    public void setData(User friendData) {
        if (friendData == null) {
            // With no user, only the default image is shown and the pendant is removed; the Plus V
            // icon and its margins keep their previous state.
            this.setImageResource(R.drawable.icon_default_avatar_110);
        } else {
            // The pendant is shown only when the user's pendant string is non-empty and its PicUrl
            // carries a non-empty URL.
            setAvatarAndPendant(friendData.getAvatarPicUrl(), friendData.getPendantPicUrl(),
                    true, friendData.getPlusV(),
                    !TextUtils.isEmpty(friendData.getPendant()), false);
        }
    }

    /**
     * 设置头像和挂件
     *
     * @param showAvatar 是否显示头像
     * @param plusV      Plus V/达人标识
     */
    public void setAvatarAndPendant(PicUrl avatarPicUrl, PicUrl pendantPicUrl, boolean showAvatar,
                                    int plusV, boolean isShowPendantLabel) {
        setAvatarAndPendant(avatarPicUrl, pendantPicUrl, showAvatar, plusV, isShowPendantLabel, false);
    }

    /**
     * 设置头像和挂件
     *
     * @param showAvatar 是否显示头像
     * @param plusV      Plus V/达人标识
     */

    public void setAvatarAndPendant(PicUrl avatarUrl, PicUrl pendantUrl, boolean showAvatar, int plusV,
                                    boolean isShowPendantLabel, boolean scalePendant) {
        setAvatarAndPendant(avatarUrl, pendantUrl, showAvatar, plusV, isShowPendantLabel, scalePendant, R.drawable.icon_default_avatar_110);
    }


    /**
     * 设置头像和挂件
     * @param avatarUrl   头像地址
     * @param pendantUrl  挂件地址
     * @param showAvatar  是否显示头像
     * @param plusV       Plus V/达人标识
     * @param isShowPendantLabel      挂件是否显示
     * @param scalePendant  头像的加载方式
     * @param defaultImage 默认占位图
     */
    public void setAvatarAndPendant(PicUrl avatarUrl, PicUrl pendantUrl, boolean showAvatar,
                                    int plusV, boolean isShowPendantLabel, boolean scalePendant,
                                    int defaultImage) {
        // When showAvatar is true, avatarUrl is dereferenced, so callers must pass a non-null URL
        // in that case.
        avatarView.setVisibility(showAvatar ? View.VISIBLE : View.GONE);
        if (showAvatar) {
            // scalePendant selects the loader: the options-based load, or a load sized to
            // avatarWidth by avatarHeight.
            if (scalePendant) {
                ImageUrlBuilder.loadImageWithOptions(avatarView, avatarUrl, avatarUrl.getUrlBySize(avatarWidth, ImageUrlBuilder.PicType.HEADER), defaultImage, ImageUrlBuilder.DEFAULT_OPTIONS);
            } else {
                ImageUrlBuilder.loadImage(avatarView, avatarUrl, avatarUrl.getUrlBySize(avatarWidth, ImageUrlBuilder.PicType.HEADER), defaultImage, avatarWidth, avatarHeight);
            }
        }

        // Plus V takes precedence over doyen. Official Plus V uses one fixed icon; other grades
        // map to plus_v1..plus_v9 in setVPlusGradeIv.
        if (User.sIsVPlus(plusV)) {
            plusVIcon.setVisibility(View.VISIBLE);
            if (User.sIsOfficialVPlus(plusV)) {
                plusVIcon.setImageResource(R.drawable.icon_haoyou_v);
            } else {
                setVPlusGradeIv(User.sGetVPlusGrade(plusV));
            }
        } else if (User.isDoyen(plusV)) {
            plusVIcon.setVisibility(View.VISIBLE);
            plusVIcon.setImageResource(R.drawable.icon_doyen);
        } else {
            plusVIcon.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the pendant's layout space, whereas setPendant uses GONE.
        if (isShowPendantLabel && pendantUrl != null && !TextUtils.isEmpty(pendantUrl.getUrl())) {
            pendantView.setVisibility(View.VISIBLE);
            ImageUrlBuilder.loadImage(pendantView, pendantUrl, pendantUrl.getUrl(), 0, pendantWidth, pendantHeight);
        } else {
            pendantView.setVisibility(View.INVISIBLE);
        }

        // Re-attaches the single shared listener on every call.
        bindPlusClick();

        // Any rank badge from an earlier bind is hidden, so setBadgeRank or setHonourRank must be
        // called again after this.
        badgeRankView.setVisibility(View.GONE);
        // The int cast covers the whole conditional. With a visible pendant, both margins are
        // pendantOffset.x; otherwise they are defaultOffset.x plus half of a quarter of
        // avatarWidth, so a 92px avatar adds 23 / 2 = 11px.
        final int plusMargin = (int) (isShowPendantLabel && pendantUrl != null
                && !TextUtils.isEmpty(pendantUrl.getUrl()) ? pendantOffset.x : defaultOffset.x + ((int) (avatarWidth * 0.25f)) / 2);
        setPlusMargins(plusMargin, plusMargin);
    }


    /**
     * Edits the icon's existing params in place; the new margins take effect when the layout is
     * next computed.
     */
    public void setPlusMargins(int top, int left) {
        final RelativeLayout.LayoutParams plusLayoutParams = (LayoutParams) plusVIcon.getLayoutParams();
        plusLayoutParams.setMargins(left, top, 0, 0);
    }

    private void setVPlusGradeIv(int vPlusGrade) {
        // Grades outside 1 to 9 leave the icon visible with its previous image.
        switch (vPlusGrade) {
            case 1:
                plusVIcon.setImageResource(R.drawable.plus_v1);
                break;
            case 2:
                plusVIcon.setImageResource(R.drawable.plus_v2);
                break;
            case 3:
                plusVIcon.setImageResource(R.drawable.plus_v3);
                break;
            case 4:
                plusVIcon.setImageResource(R.drawable.plus_v4);
                break;
            case 5:
                plusVIcon.setImageResource(R.drawable.plus_v5);
                break;
            case 6:
                plusVIcon.setImageResource(R.drawable.plus_v6);
                break;
            case 7:
                plusVIcon.setImageResource(R.drawable.plus_v7);
                break;
            case 8:
                plusVIcon.setImageResource(R.drawable.plus_v8);
                break;
            case 9:
                plusVIcon.setImageResource(R.drawable.plus_v9);
                break;
        }
    }


    /**
     * 设置当前已有的挂件
     *
     * @param pendantPicUrl 挂件地址
     */
    public void setPendant(PicUrl pendantPicUrl) {
        if (pendantPicUrl != null && !TextUtils.isEmpty(pendantPicUrl.getUrl())) {
            pendantView.setVisibility(View.VISIBLE);
            ImageUrlBuilder.loadImage(pendantView, pendantPicUrl, pendantPicUrl.getUrl(), 0, pendantWidth, pendantHeight);
        } else {
            pendantView.setVisibility(View.GONE);
        }

    }

    public void setSel(boolean isSel) {
        selView.setVisibility(isSel ? View.VISIBLE : View.GONE);
    }


    /**
     * Field initializers run before the constructor body, so these objects exist when
     * initAttributes calls initPaints.
     */
    private Paint arcPaint = new Paint();//画弧的Paint
    private Paint textPaint = new Paint();//写字的Paint
    private int textX;//文字坐标
    private float textY;
    private RectF arcRect = new RectF();//圆弧矩形对象
    private boolean showText;//是否显示
    private String text;

    private void initPaints() {
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(10);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor("#99000000"));

        //文字设置
        float textSiz = avatarWidth * 1.0f / 12;
        // One twelfth of the avatar width, e.g. 8px for a 96px avatar.
        textPaint.setTextSize(textSiz);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // Baseline measured from the avatar's top: three quarters down, plus a gap scaled by text
        // size, plus the full font height (bottom minus top). draw adds avatarView.getTop().
        textY = avatarWidth * 3 / 4.0f + textSiz * ScreenUtils.dp2px(2) / 10 + fontMetrics.bottom - fontMetrics.top;
    }

    public void setPlusVVisibility(boolean visible) {
        if (plusVIcon != null) {
            plusVIcon.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Switches the avatar to only-click-avatar mode before attaching the listener.
     */
    public void setOnAvatarClickListener(OnClickListener onAvatarClickListener) {
        if (avatarView != null) {
            avatarView.setOnlyClickAvatar(true);
            avatarView.setOnClickListener(onAvatarClickListener);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTextOverlay(boolean showText, String text) {
        this.showText = showText;
        this.text = text;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Runs after super.draw, so the overlay sits above the children; isShown skips it when the
        // avatar or an ancestor is hidden. text must be non-null whenever showText is true.
        if (showText && avatarView.isShown()) {
            arcRect.set(avatarView.getLeft(), avatarView.getTop(), avatarView.getRight(), avatarView.getBottom());
            // Centres the text horizontally in this view, halving both the view width and the text
            // width with shifts.
            textX = (getWidth() >> 1) - ((int) textPaint.measureText(text) >> 1);
            // Angles run clockwise from 3 o'clock, so 30° to 150° spans the avatar's bottom. With
            // FILL and useCenter false, the paint fills the segment cut off by the chord.
            canvas.drawArc(arcRect, 30f, 120f, false, arcPaint);
            canvas.drawText(text, textX, textY + avatarView.getTop(), textPaint);
        }
    }

    public void setSize(int size) {
        this.avatarWidth = size;
        this.avatarHeight = size;
        // Unlike initAttributes, this sizes the pendant at 1.25 times the avatar with no border
        // term, and sets the Plus V icon to 20dp instead of 18dp.
        pendantWidth = pendantHeight = (int) (size * 1.25f);
        badgeWidth = badgeHeight = (int) (avatarWidth *1.5f);

        avatarView.getLayoutParams().width = avatarWidth;
        avatarView.getLayoutParams().height = avatarHeight;

        pendantView.getLayoutParams().width = pendantWidth;
        pendantView.getLayoutParams().height = pendantHeight;

        selView.getLayoutParams().width = avatarWidth + ScreenUtils.dp2px(8);
        selView.getLayoutParams().height = avatarHeight + ScreenUtils.dp2px(8);

        badgeRankView.getLayoutParams().width = badgeWidth;
        badgeRankView.getLayoutParams().height = badgeHeight;

        plusVIcon.getLayoutParams().width = ScreenUtils.dp2px(20);
        plusVIcon.getLayoutParams().height = ScreenUtils.dp2px(20);

        // Recomputes the overlay text size and baseline for the new avatar width, then rebuilds
        // the margin offsets.
        initPaints();


        defaultOffset = PointUtils.createPoint(ScreenUtils.dp2px(9), avatarWidth / 2);
        pendantOffset = PointUtils.createPoint(ScreenUtils.dp2px(9), pendantWidth / 2);
    }

    /**
     * Shows a local image resource as the avatar, forces it visible and removes the pendant from
     * layout.
     */
    public void setImageResource(int defaultImageResId) {
        avatarView.setImageResource(defaultImageResId);
        avatarView.setVisibility(View.VISIBLE);
        pendantView.setVisibility(View.GONE);
    }

    public HeadImageView getHeaderView() {
        return avatarView;
    }

    /** Whether a tap on the avatar itself reaches its click listener. */
    public void setAvatarClickable(boolean clickable) {
        avatarView.setClickable(clickable);
    }

    public void setOnlyClickAvatar(boolean onlyClickAvatar) {
        avatarView.setOnlyClickAvatar(onlyClickAvatar);
    }

    public void setViewLayoutParams(boolean hasPendants) {
        // Requires this view to already have layout params, as it does when inflated from a layout
        // or added to a parent.
        this.getLayoutParams().width = hasPendants ? pendantWidth : avatarWidth;
        this.getLayoutParams().height = hasPendants ? pendantHeight : avatarHeight;
    }

    private void bindPlusClick() {

        plusVIcon.setOnClickListener(plusClickListener);

    }

    /**
     * One listener instance tied to this view; bindPlusClick re-attaches it to the icon.
     */
    private OnClickListener plusClickListener = new AvatarPendantClickListener(AvatarPendantView.this);

    /**
     * Set through setvPlusCanClick; package visibility lets other classes in this package read it.
     */
    boolean vPlusClickable = true;

    public void setPendantIvVisible(int visibility) {
        pendantView.setVisibility(visibility);
    }

    public void setPlusVIvVisible(int visibility) {
        plusVIcon.setVisibility(visibility);
    }

    /**
     * 显示排名角标
     */
    public void setBadgeRankImageResource(int imageResId) {
        badgeRankView.setImageResource(imageResId);
        badgeRankView.setVisibility(View.VISIBLE);
        // Showing a badge makes the pendant INVISIBLE, keeping its layout space.
        pendantView.setVisibility(View.INVISIBLE);

    }

    public void setBadgeRank(int position) {
        // Scales from badgeWidth each time, so repeated calls do not compound. Positions other
        // than 1 to 3 only resize the view and leave the badge's visibility unchanged.
        badgeRankView.getLayoutParams().width = (int) (badgeWidth * 0.9f);
        badgeRankView.getLayoutParams().height = (int) (badgeHeight * 0.9f);

        switch (position) {
            case 1:
                setBadgeRankImageResource(R.drawable.badge_list_gold);
                break;
            case 2:
                setBadgeRankImageResource(R.drawable.badge_list_silver);
                break;
            case 3:
                setBadgeRankImageResource(R.drawable.badge_list_copper);
                break;
        }
    }

    public void setHonourRank(int position) {
        // Same pattern as setBadgeRank, at 95% size with crown images.
        badgeRankView.getLayoutParams().width = (int) (badgeWidth * 0.95f);
        badgeRankView.getLayoutParams().height = (int) (badgeHeight * 0.95f);

        switch (position) {
            case 1:
                setBadgeRankImageResource(R.drawable.crown1);
                break;
            case 2:
                setBadgeRankImageResource(R.drawable.crown2);
                break;
            case 3:
                setBadgeRankImageResource(R.drawable.crown3);
                break;
        }
    }

    public void showPlusBadge() {
        plusVIcon.setVisibility(VISIBLE);
        plusVIcon.setImageResource(R.drawable.sqcy_bz);
    }

    public void setvPlusCanClick(boolean vPlusCanClick) {
        vPlusClickable = vPlusCanClick;
    }
}
