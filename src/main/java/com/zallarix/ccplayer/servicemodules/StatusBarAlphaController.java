/*
 * Fades a fragment's TitleBar and the system status bar between a see-through state and the
 * configured navigation colors as a scroll fraction changes. onFractionChanged drives it: it
 * stores the fraction and derives the current alpha and status bar colors into fields. It then
 * recolors the bar's texts and icons and calls updateStatusBar, which reads those fields. Below
 * fraction 1 the background fades in while text and icons fade out; at 1 or above everything
 * switches to the configured background and title colors. Colors are packed ARGB ints, split into
 * an alpha byte and a 24-bit RGB part.
 */
package com.zallarix.ccplayer.servicemodules;

import android.os.Build;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;

public class StatusBarAlphaController {
    private TitleBar titleBar;
    /**
     * Drawable ids retinted on the right image views. rightImage2Res stays 0 unless the
     * constructor taking two ids is used.
     */
    private int rightImageRes;
    private int rightImage2Res;
    private BaseFragment fragment;
    /**
     * Configured navigation background; its top byte is the alpha the background reaches at full
     * fraction.
     */
    private int backgroundColor;
    private int textGreyColor;
    private int titleColor;
    /**
     * RGB used for fading text and icons; 16777215 is 0xFFFFFF, every channel at full.
     */
    private int textColorRgb;
    /**
     * Derived by onFractionChanged. It stays 0 until that first runs, so an earlier
     * updateStatusBar call uses 0.
     */
    private int statusBarColor;
    private int statusBarGreyColor;
    /**
     * Last fraction passed to onFractionChanged; values of 1 or more select the settled branch in
     * both methods.
     */
    private float scrollFraction;
    private int backgroundRgb;
    private int textGreyRgb;
    /**
     * Background alpha for the current fraction, between 0 and the configured alpha byte.
     */
    private int currentAlpha;
    /**
     * Inverts the status bar font choice while fading: true requests a non-dark font, false a dark
     * one.
     */
    private boolean statusBarDark;

    public StatusBarAlphaController(TitleBar titleBar, int rightImageRes, BaseFragment fragment) {
        this(titleBar, rightImageRes, fragment, false);
    }

    public StatusBarAlphaController(TitleBar titleBar, int rightImageRes, BaseFragment fragment, boolean statusBarDark) {
        this.textColorRgb = 16777215;
        // titleColor is set to -1 here and replaced below by the configured icon color.
        this.titleColor = -1;
        this.titleBar = titleBar;
        this.rightImageRes = rightImageRes;
        this.fragment = fragment;
        this.backgroundColor = AppConfigManager.getInstance().getNavigationBgColor();
        // Masking with 0xffffff drops the alpha byte so a new alpha can be or-ed in later.
        this.backgroundRgb = this.backgroundColor & 0xffffff;
        this.textGreyColor = AppInfoUtil.getColor(R.color.text_grey);
        this.textGreyRgb = this.textGreyColor & 0xffffff;
        this.titleColor = AppConfigManager.getInstance().getTitleBarIconColor();
        this.textColorRgb = 16777215;
        this.statusBarDark = statusBarDark;
    }

    public StatusBarAlphaController(TitleBar titleBar, int rightImageRes, int rightImage2Res, BaseFragment fragment) {
        this(titleBar, rightImageRes, fragment, false);
        // The delegated constructor leaves this field at 0, so it is set afterwards.
        this.rightImage2Res = rightImage2Res;
    }

    public void onFractionChanged(float fraction) {
        this.scrollFraction = fraction;
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(this.getTag(), "fraction = " + fraction);
        }

        // Example with a fully opaque background (alpha byte 255) and fraction 0.5: currentAlpha
        // is 127, and the status bar color becomes 0x7F followed by the background RGB.
        this.currentAlpha = this.interpolate(fraction, 0, this.backgroundColor >> 24 & 255);
        this.statusBarColor = this.currentAlpha << 24 | this.backgroundRgb;
        this.statusBarGreyColor = this.currentAlpha << 24 | this.textGreyRgb;
        this.titleBar.setLineAlpha(fraction);
        int textColor;
        if (fraction < 1.0F) {
            this.titleBar.setBackgroundColor(this.statusBarColor);
            // Text alpha runs the other way. At fraction 0.5, interpolate(0.5, 255, 0) is 128,
            // giving 0x80FFFFFF, so text fades out as the background fades in.
            textColor = this.interpolate(fraction, 255, 0) << 24 | this.textColorRgb;
            if (this.titleBar.getTitleTv() != null) {
                this.titleBar.getTitleTv().setTextColor(textColor);
            }

            if (this.titleBar.getLeftTv() != null) {
                this.titleBar.getLeftTv().setTextColor(textColor);
            }

            if (this.titleBar.getRightImage() != null) {
                StateDrawableUtil.setImageTintWithDisabledAndSelected(this.titleBar.getContext(), this.titleBar.getRightImage(), this.rightImageRes,
                        textColor, null, null, AppInfoUtil.getColor(R.color.text_grey));
            }

            if (this.titleBar.getRightImage2() != null) {
                StateDrawableUtil.setImageTintWithDisabledAndSelected(this.titleBar.getContext(), this.titleBar.getRightImage2(), this.rightImage2Res,
                        textColor, null, null, AppInfoUtil.getColor(R.color.text_grey));
            }

            if (this.titleBar.getLeftIv() != null) {
                StateDrawableUtil.setImageTintWithDisabledAndSelected(this.titleBar.getContext(), this.titleBar.getLeftIv(), R.drawable.top_icon_back, textColor, null, null,
                        AppInfoUtil.getColor(R.color.text_grey));
            }

            if (this.titleBar.getRightTextBnt() != null) {
                this.titleBar.getRightTextBnt().setTextColor(textColor);
            }
        } else {
            // Settled state: full background and title colors. Background and text colors are set
            // only when they differ from the current ones, while icons are retinted on every call.
            this.titleBar.getTitleView().setAlpha(1.0F);
            if (this.titleBar.getBackgroundColorInt() != this.backgroundColor) {
                this.titleBar.setBackgroundColor(this.backgroundColor);
            }

            if (this.titleBar.getTitleTv() != null && this.titleBar.getTitleTv().getCurrentTextColor() != this.titleColor) {
                this.titleBar.getTitleTv().setTextColor(this.titleColor);
                this.titleBar.getTitleTv().setAlpha(1.0F);
            }

            if (this.titleBar.getLeftTv() != null && this.titleBar.getLeftTv().getCurrentTextColor() != this.titleColor) {
                this.titleBar.getLeftTv().setTextColor(this.titleColor);
            }

            if (this.titleBar.getRightImage() != null) {
                StateDrawableUtil.setImageTintWithDisabledAndSelected(this.titleBar.getContext(), this.titleBar.getRightImage(), this.rightImageRes,
                        this.titleColor, null, null, AppInfoUtil.getColor(R.color.text_grey));
            }

            if (this.titleBar.getRightImage2() != null) {
                StateDrawableUtil.setImageTintWithDisabledAndSelected(this.titleBar.getContext(), this.titleBar.getRightImage2(), this.rightImage2Res,
                        this.titleColor, null, null, AppInfoUtil.getColor(R.color.text_grey));
            }

            if (this.titleBar.getLeftIv() != null) {
                StateDrawableUtil.setImageTintWithDisabledAndSelected(this.titleBar.getContext(), this.titleBar.getLeftIv(), R.drawable.top_icon_back, this.titleColor,
                        null, null, AppInfoUtil.getColor(R.color.text_grey));
            }

            if (this.titleBar.getRightTextBnt() != null) {
                this.titleBar.getRightTextBnt().setTextColor(this.titleColor);
            }

            this.titleBar.showBottomLine();
        }

        this.updateStatusBar();
    }

    public void updateStatusBar() {
        try {
            // Runs only above SDK 19 and while the fragment has an activity. Any exception is
            // swallowed and logged only when LogUtil.isDebug() holds.
            if (Build.VERSION.SDK_INT > 19 && this.fragment != null && this.fragment.getActivity() != null) {
                // System UI visibility 256 is applied on every update before the branch-specific
                // status bar setup.
                this.fragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(256);
                if (this.scrollFraction < 1.0F) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The alpha value passed grows with the fraction: 50 at 0, 152 at 0.5 and
                        // 254 just below 1.
                        ImmersionBar.with(this.fragment).statusBarColorInt(this.statusBarColor).statusBarAlpha((float) ((int) (205.0F * this.scrollFraction) + 50)).statusBarDarkFont(!this.statusBarDark).init();
                    } else {
                        // Below SDK 23 the grey variant is used with currentAlpha as the alpha
                        // value, and window flag 67108864 is cleared after ImmersionBar's init.
                        ImmersionBar.with(this.fragment).statusBarColorInt(this.statusBarGreyColor).statusBarAlpha((float) this.currentAlpha).statusBarDarkFont(!this.statusBarDark).init();
                        this.fragment.getActivity().getWindow().clearFlags(67108864);
                    }
                } else if (Build.VERSION.SDK_INT >= 23) {
                    // At fraction 1 the value passed is (int)(41*1)+50 = 91. Both settled branches
                    // ask for a dark status bar font.
                    this.fragment.getActivity().getWindow().clearFlags(67108864);
                    ImmersionBar.with(this.fragment).statusBarColorInt(this.backgroundColor).statusBarAlpha((float) ((int) (41.0D * (double) this.scrollFraction) + 50)).statusBarDarkFont(true).init();
                } else {
                    this.fragment.getActivity().getWindow().clearFlags(67108864);
                    ImmersionBar.with(this.fragment).statusBarColorInt(this.textGreyColor).statusBarDarkFont(true).init();
                }
            }
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug(this.getTag(), (Object) e);
            }
        }

    }

    /**
     * Linear interpolation truncated toward zero: fraction 0.3 from 255 to 0 gives (int)(-76.5) +
     * 255 = 179. Fractions outside 0..1 extrapolate past the endpoints.
     */
    private int interpolate(float fraction, int from, int to) {
        return (int) ((float) (to - from) * fraction) + from;
    }

    public String getTag() {
        return StatusBarAlphaController.class.getSimpleName();
    }
}
