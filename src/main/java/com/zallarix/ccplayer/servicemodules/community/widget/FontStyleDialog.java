/*
 * Shows a small popup menu of six formatting toggles (bold, italic, three heading levels and list)
 * above a given vertical position, mirroring and changing a caller-supplied FontStyle. The Dialog
 * and its six icons are built once on the first show() and reused. Each later show() re-measures
 * the menu, moves the window, repaints the icons from the new FontStyle and rebinds every click
 * listener to it. A click flips the matching flags, swaps the icon to its active drawable (the
 * name ending in "_"), and then tells the optional listener.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.community.models.FontStyle;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class FontStyleDialog {

    private BaseActivity mActivity;

    /**
     * Null until the first show(). The null check there makes the window and its views be built
     * once and then reused.
     */
    private Dialog fontStyleDialog = null;

    private View fontStyleMenuView;

    private ImageView boldIv, italicIv, mH1Iv, mH2Iv, mH3Iv, mListIv;

    /**
     * Optional. Every callback is null-checked, so with no listener set a click only toggles the
     * FontStyle and its icon.
     */
    IFontStyleListener mFontStyleListener;

    public FontStyleDialog(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * top is the y value the bottom of the menu is lined up with. type 0 adds 44dp to that offset,
     * and hasPaddingLeft pulls the menu 50dp to the left.
     */
    public void show(final FontStyle fontStyle, int type, boolean isScroll, boolean hasPaddingLeft, int top) {
        if (fontStyleDialog == null) {
            fontStyleDialog = new Dialog(mActivity, R.style.selectorDialog);
            fontStyleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fontStyleDialog.setContentView(R.layout.menu_font_style);

            fontStyleMenuView = fontStyleDialog.findViewById(R.id.item_ly);
            boldIv = (ImageView) fontStyleMenuView.findViewById(R.id.bold_iv);
            italicIv = (ImageView) fontStyleMenuView.findViewById(R.id.italic_iv);
            mH1Iv = (ImageView) fontStyleMenuView.findViewById(R.id.h1_iv);
            mH2Iv = (ImageView) fontStyleMenuView.findViewById(R.id.h2_iv);
            mH3Iv = (ImageView) fontStyleMenuView.findViewById(R.id.h3_iv);
            mListIv = (ImageView) fontStyleMenuView.findViewById(R.id.list_iv);
        }

        // The menu is measured with UNSPECIFIED specs so that getMeasuredHeight() holds a real
        // value before the dialog is shown. The y offset below depends on it.
        fontStyleMenuView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        Window w = fontStyleDialog.getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            // TOP|START gravity makes lp.x and lp.y offsets from the window's top-left corner.
            w.setGravity(Gravity.TOP | Gravity.START);

            // The left edge is 70dp, or 20dp when hasPaddingLeft is true.
            int left = ScreenUtils.dp2px(70) - (hasPaddingLeft ? ScreenUtils.dp2px(50) : 0);
            int statusBarHeight = ScreenUtils.dp2px(44);
            int menuHeight = fontStyleMenuView.getMeasuredHeight();
            // Example: top=600, menuHeight=120, type=0 and dp2px(44)=88 gives 600-120+88=568. lp.y
            // then becomes 558.
            int transformY = top - menuHeight + (type == 0 ? statusBarHeight : 0);

            // The extra 10 is in raw pixels, not dp.
            lp.x = left - 10;
            lp.y = transformY - 10;

            w.setAttributes(lp);
            // FLAG_ALT_FOCUSABLE_IM is set on this focusable dialog window. This inverts how the
            // window interacts with the input method, so it does not take the soft keyboard for
            // itself.
            w.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        // The dialog is reused, so the icons must be repainted from the current FontStyle on every
        // show().
        boldIv.setImageResource(fontStyle.isBold() ? R.drawable.icon_b_ : R.drawable.icon_b);
        italicIv.setImageResource(fontStyle.isItalic() ? R.drawable.icon_i_ : R.drawable.icon_i);
        mH1Iv.setImageResource(fontStyle.isH1() ? R.drawable.icon_h1_ : R.drawable.icon_h1);
        mH2Iv.setImageResource(fontStyle.isH2() ? R.drawable.icon_h2_ : R.drawable.icon_h2);
        mH3Iv.setImageResource(fontStyle.isH3() ? R.drawable.icon_h3_ : R.drawable.icon_h3);
        mListIv.setImageResource(fontStyle.isList() ? R.drawable.icon_dian_ : R.drawable.icon_dian);

        // Listeners are re-bound on each show() so they capture this call's fontStyle. Otherwise
        // the old closures would keep toggling the FontStyle passed on the first call.
        boldIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchBoldIv(fontStyle);
                if (mFontStyleListener != null) {
                    mFontStyleListener.bold();
                }
            }
        });

        italicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchItalicIv(fontStyle);
                if (mFontStyleListener != null) {
                    mFontStyleListener.italic();
                }
            }
        });

        mH1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // H2 and H3 are forced true and then all three are toggled. This leaves H2 and H3
                // off and H1 flipped. Example: H1=false, H2=true becomes H1=true, H2=false,
                // H3=false. A second tap turns all headings off, so at most one heading stays
                // active.
                fontStyle.setH2(true);
                fontStyle.setH3(true);
                switchH1Iv(fontStyle);
                switchH2Iv(fontStyle);
                switchH3Iv(fontStyle);
                if (mFontStyleListener != null) {
                    mFontStyleListener.h1();
                }
            }
        });
        mH2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same trick as the H1 handler: after the three toggles, H1 and H3 end up off and
                // only H2 flips.
                fontStyle.setH1(true);
                fontStyle.setH3(true);
                switchH1Iv(fontStyle);
                switchH2Iv(fontStyle);
                switchH3Iv(fontStyle);
                if (mFontStyleListener != null) {
                    mFontStyleListener.h2();
                }
            }
        });

        mH3Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // H1 and H2 end up off and only H3 flips.
                fontStyle.setH1(true);
                fontStyle.setH2(true);
                switchH1Iv(fontStyle);
                switchH2Iv(fontStyle);
                switchH3Iv(fontStyle);
                if (mFontStyleListener != null) {
                    mFontStyleListener.h3();
                }
            }
        });

        mListIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchListIv(fontStyle);
                if (mFontStyleListener != null) {
                    mFontStyleListener.list();
                }
            }
        });

        // Also replaced on every show(). It reports any dismissal of the dialog to the listener.
        fontStyleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mFontStyleListener != null) {
                    mFontStyleListener.dismiss();
                }
            }
        });

        // The activity receives the dialog before showDialog() is called on it.
        mActivity.setDialog(fontStyleDialog);
        mActivity.showDialog();
    }

    /**
     * Each switch method flips one flag on the FontStyle and then repaints its icon from the new
     * value. This keeps model and icon in step. The listener is notified only after the switch has
     * run.
     */
    final void switchBoldIv(FontStyle fontStyle) {
        fontStyle.setBold(!fontStyle.isBold());
        boldIv.setImageResource(fontStyle.isBold() ? R.drawable.icon_b_ : R.drawable.icon_b);
    }

    final void switchItalicIv(FontStyle fontStyle) {
        fontStyle.setItalic(!fontStyle.isItalic());
        italicIv.setImageResource(fontStyle.isItalic() ? R.drawable.icon_i_ : R.drawable.icon_i);
    }

    /**
     * Called three times by every heading click, so it always runs together with the H2 and H3
     * toggles.
     */
    final void switchH1Iv(FontStyle fontStyle) {
        fontStyle.setH1(!fontStyle.isH1());
        mH1Iv.setImageResource(fontStyle.isH1() ? R.drawable.icon_h1_ : R.drawable.icon_h1);
    }

    final void switchH2Iv(FontStyle fontStyle) {
        fontStyle.setH2(!fontStyle.isH2());
        mH2Iv.setImageResource(fontStyle.isH2() ? R.drawable.icon_h2_ : R.drawable.icon_h2);
    }

    final void switchH3Iv(FontStyle fontStyle) {
        fontStyle.setH3(!fontStyle.isH3());
        mH3Iv.setImageResource(fontStyle.isH3() ? R.drawable.icon_h3_ : R.drawable.icon_h3);
    }

    final void switchListIv(FontStyle fontStyle) {
        fontStyle.setList(!fontStyle.isList());
        mListIv.setImageResource(fontStyle.isList() ? R.drawable.icon_dian_ : R.drawable.icon_dian);
    }

    public void setFontStyleListener(IFontStyleListener fontStyleListener) {
        mFontStyleListener = fontStyleListener;
    }

    /**
     * Every callback fires after the FontStyle has already been changed, so an implementer reads
     * the new state.
     */
    public interface IFontStyleListener {

        public void bold();

        public void italic();

        public void h1();

        public void h2();

        public void h3();

        public void list();

        public void dismiss();
    }

}
