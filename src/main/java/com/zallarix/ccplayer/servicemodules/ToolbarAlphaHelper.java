/*
 * Blends a TitleBar and the window status bar between transparent and opaque by a fraction from 0
 * to 1. The constructor reads the configured navigation background and icon colors and keeps
 * copies with the alpha byte stripped. setFraction rebuilds colors with an interpolated alpha,
 * fading the title text and icons out as the background fades in, and switches to solid colors at
 * 1 or above. It then calls updateStatusBar, which reads the colors, alpha and fraction stored by
 * the last setFraction call.
 */
package com.zallarix.ccplayer.servicemodules;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;

/**
 * @description: TitleBar渐变处理
 */
public class ToolbarAlphaHelper {

  private TitleBar titleBar;
  private BaseActivity activity;
  private int rightImage2Id;
  /**
   * Alpha byte for the current fraction, from 0 up to the alpha of barColorOpaque.
   */
  private int alphaTransparent;
  /**
   * barColorOpaque with its alpha byte cleared, ready to OR a new alpha in.
   */
  private int barColorTransparent;
  private int colorWithAlpha;
  /**
   * Grey text color with the current alpha, used as the status bar color below API 23.
   */
  private int statusBarColorWithAlpha;
  /**
   * RGB only; setFraction ORs an alpha into it.
   */
  private int titleColor = 0xFFFFFF;
  private float fraction;
  private int rightImageId;
  private int barColorOpaque;
  private int textGreyColor;
  private int textGreyTransparent;
  private boolean darkStatusIcon;
  private int normalTextColor = Color.WHITE;

  public ToolbarAlphaHelper(TitleBar titleBar, int rightImageId,
      BaseActivity activity) {
    this(titleBar, rightImageId, activity, false);
  }

  public ToolbarAlphaHelper(TitleBar titleBar, int rightImageId,
      BaseActivity activity,
      boolean darkStatusIcon) {
    this.titleBar = titleBar;
    this.rightImageId = rightImageId;
    this.activity = activity;
    barColorOpaque = AppConfigManager.getInstance().getNavigationBgColor();
    barColorTransparent = (barColorOpaque & 0x00ffffff);
    textGreyColor = AppInfoUtil.getColor(R.color.text_grey);
    textGreyTransparent = (textGreyColor & 0x00ffffff);
    normalTextColor = AppConfigManager.getInstance().getTitleBarIconColor();
    titleColor = 0x00FFFFFF;
    this.darkStatusIcon = darkStatusIcon;
  }

  /**
   * fraction = 0~1   即透明~不透明
   */
  public void setFraction(float fraction) {
    this.fraction = fraction;
    if (LogUtil.isDebug()) {
      LogUtil.logDebug(getTag(), "fraction = " + fraction);
    }

    // >> binds tighter than &, so this takes the top (alpha) byte of barColorOpaque. E.g. fraction
    // 0.5 with alpha 0xff gives 127.
    alphaTransparent = interpolateAlpha(fraction,
        0, barColorOpaque >> 24 & 0xff);

    colorWithAlpha = ((alphaTransparent << 24) | barColorTransparent);
    statusBarColorWithAlpha = ((alphaTransparent << 24) | textGreyTransparent);

    titleBar.setLineAlpha(fraction);

    // A fraction below 1 takes the blended branch; 1 or more uses the opaque colors.
    if (fraction < 1.0f) {

      titleBar.setBackgroundColor(colorWithAlpha);

      // The title alpha runs the other way: fraction 0.5 gives (int)(-127.5)+255 = 128, so the
      // color is 0x80FFFFFF.
      int titleColorWithAlpha = titleColor |
          (interpolateAlpha(fraction, 0xff, 0) << 24);

      if (titleBar.getTitleTv() != null) {
        titleBar.getTitleTv().setTextColor(titleColorWithAlpha);
      }

      if (titleBar.getLeftTv() != null) {
        titleBar.getLeftTv().setTextColor(titleColorWithAlpha);
      }

      if (titleBar.getRightImage() != null) {
        // Icons are retinted with the same fading color, with text_grey as the extra state color.
        StateDrawableUtil.setImageTintWithDisabledAndSelected(
            titleBar.getContext(), titleBar.getRightImage(),
            rightImageId, titleColorWithAlpha, null, null,
            AppInfoUtil.getColor(R.color.text_grey));
      }

      if (titleBar.getRightImage2() != null && rightImage2Id != 0) {
        StateDrawableUtil.setImageTintWithDisabledAndSelected(
            titleBar.getContext(), titleBar.getRightImage2(),
            rightImage2Id, titleColorWithAlpha, null, null,
            AppInfoUtil.getColor(R.color.text_grey));
      }

      if (titleBar.getLeftIv() != null) {
        StateDrawableUtil.setImageTintWithDisabledAndSelected(
            titleBar.getContext(), titleBar.getLeftIv(),
            R.drawable.top_icon_back, titleColorWithAlpha, null, null,
            AppInfoUtil.getColor(R.color.text_grey));
      }

    } else {
      // 纯色
      titleBar.getTitleView().setAlpha(1.0f);
      // Colors are set only when they differ from the current ones.
      if (titleBar.getBackgroundColorInt() != barColorOpaque) {
        titleBar.setBackgroundColor(barColorOpaque);
      }

      if (titleBar.getTitleTv() != null
          && titleBar.getTitleTv().getCurrentTextColor() != normalTextColor) {
        titleBar.getTitleTv().setTextColor(normalTextColor);
        titleBar.getTitleTv().setAlpha(1.0f);
      }

      if (titleBar.getLeftTv() != null
          && titleBar.getLeftTv().getCurrentTextColor() != normalTextColor) {
        titleBar.getLeftTv().setTextColor(normalTextColor);
      }

      if (titleBar.getRightImage() != null) {
        StateDrawableUtil.setImageTintWithDisabledAndSelected(
            titleBar.getContext(), titleBar.getRightImage(),
            rightImageId, normalTextColor, null, null,
            AppInfoUtil.getColor(R.color.text_grey));
      }

      if (titleBar.getRightImage2() != null && rightImage2Id != 0) {
        StateDrawableUtil.setImageTintWithDisabledAndSelected(
            titleBar.getContext(), titleBar.getRightImage2(),
            rightImage2Id, normalTextColor, null, null,
            AppInfoUtil.getColor(R.color.text_grey));
      }

      if (titleBar.getLeftIv() != null) {
        StateDrawableUtil.setImageTintWithDisabledAndSelected(
            titleBar.getContext(), titleBar.getLeftIv(),
            R.drawable.top_icon_back, normalTextColor, null, null,
            AppInfoUtil.getColor(R.color.text_grey));
      }
      titleBar.showBottomLine();
    }

    updateStatusBar();

  }

  public void updateStatusBar() {
    try {
      // Nothing changes on API 19 and below, and any exception from the window or ImmersionBar is
      // only logged in debug.
      if (Build.VERSION.SDK_INT > 19) {
        activity
            .getWindow()
            .getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        if (fraction < 1.0f) {

          if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, the bar color is used with alpha value (int)(205*fraction)+50,
            // e.g. 152 at 0.5. The font is dark unless darkStatusIcon is set.
            ImmersionBar.with(activity)
                .statusBarColorInt(colorWithAlpha)
                .statusBarAlpha((float) ((int) (205.0f * fraction) + 50))
                .statusBarDarkFont(!darkStatusIcon)
                .init();
          } else {
            // Below API 23, the grey color is used with alphaTransparent as the alpha value, and
            // the translucent flag is cleared after init.
            ImmersionBar.with(activity).statusBarColorInt(statusBarColorWithAlpha)
                .statusBarAlpha((float) alphaTransparent)
                .statusBarDarkFont(!darkStatusIcon)
                .init();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          }

        } else {
          if (Build.VERSION.SDK_INT >= 23) {
            activity
                .getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // At full opacity the alpha term is (int)(41*fraction)+50, which is 91 at fraction 1,
            // and the font is forced dark.
            ImmersionBar.with(activity)
                .statusBarColorInt(barColorOpaque)
                .statusBarAlpha((float) ((int) (41.0 * fraction) + 50))
                .statusBarDarkFont(true)
                .init();
          } else {
            activity
                .getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ImmersionBar.with(activity)
                .statusBarColorInt(textGreyColor)
                .statusBarDarkFont(true)
                .init();
          }
        }
      }
    } catch (Exception e) {
      if (LogUtil.isDebug()) {
        LogUtil.logDebug(getTag(), e);
      }
    }
  }

  /**
   * Linear blend, truncated toward zero: start + (end - start) * ratio. A ratio outside 0 to 1
   * extrapolates past the ends.
   */
  private int interpolateAlpha(float ratio, int startAlpha, int endAlpha) {
    return (int) ((endAlpha - startAlpha) * ratio) + startAlpha;
  }

  public String getTag() {
    return ToolbarAlphaHelper.class.getSimpleName();
  }

}
