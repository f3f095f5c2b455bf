/*
 * Bottom sheet dialog that lists caller-supplied options as full-width rows followed by a fixed
 * cancel row. setOptions rebuilds the rows and stores the listener. Each row carries its
 * OptionsModel as its view tag, and onClick reads that tag, passes it to the listener and then
 * dismisses. The window is pinned to the bottom at full width over a transparent background, so
 * the content layout's own background color is what shows.
 */
package com.zallarix.ccplayer.servicemodules.family.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.dialog.BottomDialog;
import com.cyrovel.youxin.R;

import java.util.List;

public class OptionsDialog extends Dialog implements View.OnClickListener {
    private LinearLayout contentLayout;
    private OptionClickListener listener;

    /**
     * Built by a field initializer, which runs after Dialog's constructor but before initView, and
     * reused by every setOptions call; its type "cancel" is what addOptionView checks to give it
     * its top gap.
     */
    private OptionsModel cancelOption = createCancelOption();

    public OptionsDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, which initView calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public void setOptions(List<OptionsModel> options, OptionClickListener listener) {
        // A null or empty list leaves the existing rows and the earlier listener in place, so the
        // dialog keeps its previous options.
        if (options != null && options.size() != 0) {
            contentLayout.removeAllViews();

            this.listener = listener;

            for (int index = 0; index < options.size(); index++) {
                OptionsModel model = options.get(index);
                addOptionView(model);
            }

            // The cancel row always comes last, and clicking it still reaches the listener with
            // the cancel option before the dialog closes.
            addOptionView(cancelOption);
        }
    }

    private OptionsModel createCancelOption() {
        OptionsModel cancel = new OptionsModel();
        cancel.setTitle(AppInfoUtil.getStringSafe(R.string.cancel));
        cancel.setType("cancel");
        return cancel;
    }

    private void initView() {
        // configureWindow sets the width to the screen's shorter side, but the block below then
        // sets MATCH_PARENT, so the final window spans the full width.
        configureWindow();
        setCanceledOnTouchOutside(true);
        contentLayout = createContentLayout();
        setContentView(contentLayout);
        Window dialogWin = getWindow();
        if (dialogWin != null) {
            WindowManager.LayoutParams layoutParams = dialogWin.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;

            dialogWin.setWindowAnimations(R.style.animation_dialog_style);
            //去除白色背景，更换成透明
            dialogWin.setBackgroundDrawable(new ColorDrawable());

            dialogWin.setAttributes(layoutParams);
        }
    }

    private LinearLayout createContentLayout() {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundResource(R.color.bg_color);

        return contentLayout;
    }

    private void addOptionView(OptionsModel option) {
        // Inflating against contentLayout without attaching gives the row root params, which the
        // 50 dp-high LinearLayout params below then replace.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.base_bottom_popup_item, contentLayout, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(50));
        view.setLayoutParams(layoutParams);

        view.setBackgroundResource(R.drawable.community_item_press_bg);
        // The tag is the only link from a clicked row back to its option, read back in onClick.
        view.setTag(option);
        view.setOnClickListener(this);

        // The cancel row sits 10 dp below the list with no bottom margin, while every other row
        // keeps a 0.5 dp bottom margin that lets a thin strip of the container background show
        // between rows. These margins take effect because the params object is already set on the
        // row, which joins the container only afterwards.
        if(TextUtils.equals(option.getType(), "cancel")){
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = ScreenUtils.dp2px(10);
        }else{
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = ScreenUtils.dp2px(0.5f);
        }

        TextView contentView = (TextView) view.findViewById(R.id.extendedTv);
        contentView.setText(option.getTitle());

        contentLayout.addView(view);
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getShorterSide();
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Every row's tag is the OptionsModel set in addOptionView, so the cast holds for any row
        // click.
        OptionsModel option = (OptionsModel) v.getTag();
        // A listener exception is logged under BottomDialog's class name only when logging is
        // enabled and is otherwise dropped, so the dialog still dismisses after a failing
        // callback.
        try {
            if (listener != null) {
                listener.onClick(option);
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(BottomDialog.class.getSimpleName(), e);
            }
        }

        // Dismissal comes after the callback, so the listener runs while the dialog is still
        // showing.
        dismiss();
    }

    /**
     * These overrides only delegate to Dialog and leave its behavior unchanged.
     */
    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Receives the chosen option, including the built-in cancel option whose type is "cancel".
     */
    public interface OptionClickListener {
        /**
         * 选中某个选项时被回调
         */
        void onClick(OptionsModel option);
    }
}
