/*
 * Popup with two toggles for a post, one for banning reprints and one for fans-only visibility,
 * placed from a screen y coordinate. The Dialog and its views are built on the first show and
 * reused after that. Each later show only moves the window and refreshes the icon, text and click
 * handlers from its arguments. Clicks and dismissal go to IFanReprintListener, and the owning
 * BaseActivity displays the dialog.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

public class FanReprintDialog {

  private BaseActivity mActivity;

  private Dialog mFanReprintDialog = null;
  private View mFanReprintRootView;

  private View mBanReprintView;
  ImageView mBanReprintSelectIv;

  private View mFanOnlySeeView;
  TextView mFanOnlySeeTv;


  // 接口
  IFanReprintListener mFanReprintListener;

  public FanReprintDialog(BaseActivity activity) {
    mActivity = activity;
  }

  /**
   * banReprint and fanOnlySee are the states to display, and y is the screen coordinate that the
   * popup's bottom edge sits just above.
   */
  public void show(final boolean banReprint, final boolean fanOnlySee, int y) {
    // Views are looked up only on the first call, so later calls reuse the same dialog and the
    // same field references.
    if (mFanReprintDialog == null) {
      mFanReprintDialog = new Dialog(mActivity, R.style.selectorDialog);
      mFanReprintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mFanReprintDialog.setContentView(R.layout.view_fan_reprint_dialog);

      mFanReprintRootView = mFanReprintDialog.findViewById(R.id.rootView);

      mBanReprintView = mFanReprintRootView.findViewById(R.id.banReprintView);
      mBanReprintSelectIv = (ImageView) mFanReprintRootView.findViewById(R.id.banReprintSelectIv);

      mFanOnlySeeView = mFanReprintRootView.findViewById(R.id.fansOnlySeeView);
      mFanOnlySeeTv = (TextView) mFanReprintRootView.findViewById(R.id.fansOnlySeeTv);

    }

    Window dialogWindow = mFanReprintDialog.getWindow();
    // Measuring with UNSPECIFIED gives the content's natural size before display, which the offset
    // arithmetic below needs.
    mFanReprintRootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    if (dialogWindow != null) {
      android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes();
      dialogWindow.setGravity(Gravity.START | Gravity.TOP);

      // Centres the popup on the point four fifths along the shorter screen side, with integer
      // division first. For example, side 1080 gives 216*4 = 864, and width 300 gives 864 - 150 =
      // 714, so params.x ends at 704 after the 10 px margin.
      int dlgOffsetX = ScreenUtils.getShorterSide() / 5 * 4 - mFanReprintRootView.getMeasuredWidth() / 2;
      // Places the popup above y: with y = 1200 and a height of 200 the offset is 1000, and
      // params.y ends at 990.
      int dlgOffsetY = y - mFanReprintRootView.getMeasuredHeight();
      params.x = dlgOffsetX - 10;
      params.y = dlgOffsetY - 10;
      dialogWindow.setAttributes(params);

      // Passing the flag as both value and mask turns FLAG_ALT_FOCUSABLE_IM on without changing
      // the other window flags.
      dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
          WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    mBanReprintSelectIv.setImageResource(banReprint ? R.drawable.icon_green_select : R.drawable.icon_black_un_select);

    mFanOnlySeeTv.setText(AppInfoUtil.getStringSafe(fanOnlySee ? R.string.cancel_fans_only_see : R.string.set_fans_only_see));

    // The handlers are reattached on each show, so they capture that call's arguments. The state a
    // click reports is the inverse of the banReprint passed to this show, not of the previous
    // click.
    mBanReprintView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        boolean isBanReprint = !banReprint;

        mBanReprintSelectIv.setImageResource(isBanReprint ? R.drawable.icon_green_select : R.drawable.icon_black_un_select);

        if (mFanReprintListener != null) {
          mFanReprintListener.fanReprint(isBanReprint);
        }
      }
    });

    mFanOnlySeeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same rule as above: the result is the inverse of the fanOnlySee value given to show.
        boolean isFanOnlySee = !fanOnlySee;

        mFanOnlySeeTv.setText(AppInfoUtil.getStringSafe(isFanOnlySee ? R.string.cancel_fans_only_see : R.string.set_fans_only_see));

        if (mFanReprintListener != null) {
          mFanReprintListener.fanOnlySee(isFanOnlySee);
        }
      }
    });

    // Any dismissal of the dialog is reported to the listener if one is set.
    mFanReprintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (mFanReprintListener != null) {
          mFanReprintListener.dismiss();
        }
      }
    });

    // The activity is handed the dialog first and then shows it.
    mActivity.setDialog(mFanReprintDialog);
    mActivity.showDialog();
  }

  public void setFanReprintListener(IFanReprintListener fanReprintListener) {
    mFanReprintListener = fanReprintListener;
  }

  public static interface IFanReprintListener {

    void dismiss();
    void fanReprint(boolean fanReprint);
    void fanOnlySee(boolean fanOnlySee);
  }

}
