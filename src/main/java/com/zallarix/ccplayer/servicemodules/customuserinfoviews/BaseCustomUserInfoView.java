/*
 * Base for compound views that show an avatar with a pendant, a title and a sex icon. The
 * constructor inflates the layout chosen by the subclass and looks up the shared child views by
 * id. It applies the styled size and color attributes only when attrs is given, then calls
 * initSubViews so the subclass can find and style its own views. initSubViews runs inside this
 * constructor, so a subclass field it assigns must have no initializer; the initializer would run
 * after this constructor returns and reset the field. Title styling and the sex icon are also
 * offered as static helpers that work on any TextView and ImageView.
 */
package com.zallarix.ccplayer.servicemodules.customuserinfoviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.PermissionChecker;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.util.TextViewUtils;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.AppResources;
import com.cyrovel.youxin.R;

/**
 * 自定义控件
 */
public abstract class BaseCustomUserInfoView extends RelativeLayout {
    /**
     * Resolved once when the class loads, through the AppContext singleton, which must exist by
     * then. Title text with a V-plus status that is not official is drawn in this color.
     */
    private static final int titleRedColor =
            ContextCompat.getColor(AppContext.getInstance(), R.color.custom_user_info_title_red);
    /**
     * Fallback title color, used when the caller's color is 0.
     */
    private static final int largeTextColor =
            ContextCompat.getColor(AppContext.getInstance(),R.color.cl_large_text);

    protected AvatarPendantView avatarView;
    protected RelativeLayout titleSexLayout;
    protected SearchTextView titleView;
    /**
     * subTextColor and subTextSize stay 0 when the view is built without attrs. Subclasses apply
     * them to their subtitle as they are.
     */
    protected int subTextColor;
    protected int subTextSize;
    /**
     * Also stays 0 without attrs. applyTitleStyle then falls back to largeTextColor.
     */
    private int titleColor;
    private ImageView sexIconView;

    public BaseCustomUserInfoView(Context context) {
        this(context, null);
    }

    public BaseCustomUserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCustomUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is attached directly to this RelativeLayout. It must contain userHeadAPV,
        // userTitleAndSexRl, userTitleTv and userSexIv with the types the casts below expect.
        LayoutInflater.from(context).inflate(getLayout(), this);
        avatarView = (AvatarPendantView) findViewById(R.id.userHeadAPV);
        titleSexLayout = (RelativeLayout) findViewById(R.id.userTitleAndSexRl);
        titleView = (SearchTextView) findViewById(R.id.userTitleTv);
        sexIconView = (ImageView) findViewById(R.id.userSexIv);

        if (attrs != null){
            // Attributes are read by their position in this styleable array, so reordering its
            // entries changes which value lands in which field.
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.AvatarPendantView);
            //默认头像大小
            int avatarSize = a.getDimensionPixelSize(1,ScreenUtils.dp2px(46.0F));
            //用户title文字颜色
            titleColor = a.getColor(4,
                    ContextCompat.getColor(context, R.color.cl_large_text));
            //用户title字体大小
            int sz_large_text = context.getResources().getDimensionPixelSize(R.dimen.sz_large_text);
            int titleTextSize = a.getDimensionPixelSize(5,sz_large_text);
            //用户subTitle文字颜色
            subTextColor = a.getColor(6,
                    ContextCompat.getColor(context, R.color.cl_small_text));
            //用户subTitle字体大小
            subTextSize = a.getDimensionPixelSize(7,
                    context.getResources().getDimensionPixelSize(R.dimen.sz_small_text));
            // The TypedArray is recycled only after every read. No value may be read from it after
            // this line.
            a.recycle();

            avatarView.setSize(avatarSize);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        // Called after the attribute block, so subclasses see the sub-text color and size already
        // set.
        initSubViews(context);

    }

    public void setUserHeadAPV(User user) {
        avatarView.setData(user);
    }

    public void setSpannableTitle(SpannableString text, int sex, int isPlus){
        // The movement method is attached before any text is set, so links in the spans are
        // clickable once the text arrives.
        if(titleView != null){
            TextViewUtils.bindMovement(titleView, PermissionChecker.getInstance());
        }
        // The title style and sex icon are applied first, then the spannable text is set so its
        // spans reach the title. bindMovement is still attached to titleView.
        setTitleText(text.toString(), sex, isPlus);
        if (titleView != null){
            titleView.setText(text);
        }
    }

    public void setTitleText(String text, int sex, int isPlus) {
        // Uses the attribute title color and passes 0 for both backgrounds, which leaves any
        // earlier title background unchanged.
        setTitleInfo(text,0, sex, isPlus, 0);
    }

    public void setTitleInfo(String text, int vPlusBg, int sex, int isPlus, int bgResId) {
        applyTitleInfo(text, titleColor, vPlusBg, sex, isPlus, bgResId);
    }

    /**
     * Each target view is null-checked on its own, so a layout without a sex icon still gets its
     * title styled.
     */
    public void applyTitleInfo(String text, int textColor, int vPlusBg, int sex, int isPlus, int bgResId) {
        if (titleView != null){
            applyTitleStyle(titleView, text, textColor, vPlusBg, isPlus, bgResId);
        }
        if (sexIconView != null) {
            applySexIcon(sexIconView, text, sex);
        }
    }

    public static void applyTitleAndSex(TextView titleView, String text, int textColor, int vPlusBg, int isPlus, int bgResId,
            ImageView sexIconView, int sex){
        applyTitleStyle(titleView, text, textColor, vPlusBg, isPlus, bgResId);
        applySexIcon(sexIconView, text, sex);
    }

    /**
     * An empty or null text becomes "". Example: if User.sIsVPlus(isPlus) is true and
     * User.sIsOfficialVPlus(isPlus) is false, the title turns titleRedColor and only vPlusBg is
     * applied; textColor and bgResId are ignored. In every other case, textColor is used, or
     * largeTextColor when it is 0. A background id of 0 never clears a background that was set
     * earlier.
     */
    public static void applyTitleStyle(TextView titleView, String text, int textColor, int vPlusBg, int isPlus, int bgResId){
        titleView.setText(TextUtils.isEmpty(text) ? "" : text);
        if (User.sIsVPlus(isPlus) && !User.sIsOfficialVPlus(isPlus)){
            titleView.setTextColor(titleRedColor);
            if (vPlusBg != 0){
                titleView.setBackgroundResource(vPlusBg);
            }
        }else {
            if (textColor == 0){
                titleView.setTextColor(largeTextColor);
            }else {
                titleView.setTextColor(textColor);
            }
            if (bgResId != 0){
                titleView.setBackgroundResource(bgResId);
            }
        }
    }

    /**
     * When the text is empty, the icon is hidden whatever sex holds. Otherwise 0 shows the girl
     * icon, 1 shows the boy icon, and any other value hides it.
     */
    public static void applySexIcon(ImageView sexIconView, String text, int sex) {
        if (!TextUtils.isEmpty(text)) {
            if (sex == 0 || sex == 1) {
                sexIconView.setVisibility(View.VISIBLE);
                sexIconView.setImageResource(sex == 0 ? R.drawable.girl : R.drawable.boy);
            } else {
                sexIconView.setVisibility(View.GONE);
            }
        } else {
            sexIconView.setVisibility(View.GONE);
        }
    }

    public void setUserTitleTvMargin(int margin){
        // Assumes the title's parent supplies MarginLayoutParams. Only the right margin changes.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        layoutParams.rightMargin = margin;
        titleView.setLayoutParams(layoutParams);
    }

    public void setUserInfoView(User user) {
        if (user != null){
            // The user's manifesto becomes the signature. Only subclasses that override bindUser
            // show it.
            bindUser(user, user.getManifesto());
        }
    }

    //设置用户信息，包括头像，昵称，性别，VIP
    public void bindUser(User user, String signature) {
        // The signature is not used at this level. The title gets the user name, sex and plus-V
        // value.
        if (user != null){
            setUserHeadAPV(user);
            setTitleText(user.getUserName(), user.getSex(), user.getPlusV());
        }
    }

    public void setUserNameMaxWidth(int maxWidth){
        titleView.setMaxWidth(maxWidth);
    }

    public void setViewLayoutParams(boolean visible){
        avatarView.setViewLayoutParams(visible);
    }
    public void setHeadFrameVisible(boolean visible) {
        if (avatarView != null) {
            avatarView.setAvatarClickable(visible);
        }
    }

    public void setUserHeadAPVEnabled(boolean enabled){
        if (avatarView != null){
            avatarView.setEnabled(enabled);
        }
    }

    public void setOnUserHeadAPVClickListener(OnClickListener listener) {
        if (avatarView != null){
            avatarView.setOnClickListener(listener);
        }
    }

    public void setOnUserTitleTvClickListener(OnClickListener listener) {
        if (titleView != null){
            titleView.setOnClickListener(listener);
        }
    }

    public void setOnUserInfoClickListener(OnClickListener listener) {
        // The same listener goes on the avatar and the title. CustomUserInfoView extends this to
        // its subtitle as well.
        setOnUserHeadAPVClickListener(listener);
        setOnUserTitleTvClickListener(listener);
    }

    public void setUserTitleTvVisibility(boolean visibility){
        if(titleView != null){
            titleView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public AvatarPendantView getUserHeadAPV(){
        return avatarView;
    }

    /**
     * The avatar is always drawn as a circle, and the pendant is flagged as shown only when it is
     * non-null. The title color string is parsed with a fallback, so a bad or missing string does
     * not throw here.
     */
    public void bindHeadAndTitle(PicUrl avatar, PicUrl pendant, String title, String titleColor, int isPlus,
                                 boolean showSex, int size, int sizeOption, int resId){
        boolean isCircle = true;
        avatarView.setAvatarAndPendant(avatar,pendant,isCircle,size,pendant != null, false, sizeOption);

        if (titleView != null){
            titleView.setTextColor(StateDrawableUtil.parseColorOrDefault(titleColor));
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
            if (resId != 0){
                titleView.setBackgroundResource(resId);
            }
        }
        if (sexIconView != null && showSex){
            applySexIcon(sexIconView, title, isPlus);
        }
    }

    /**
     * 初始化子类自己的子控件
     */
    protected abstract void initSubViews(Context context);

    /**
     * Supplies the layout resource that the constructor inflates before any child lookup. It is
     * called during construction, so it must not depend on subclass fields.
     */
    protected abstract int getLayout();
}
