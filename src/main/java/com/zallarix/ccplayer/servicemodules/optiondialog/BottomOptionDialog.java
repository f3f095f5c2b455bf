/*
 * Shows a bottom-anchored, full-width dialog with nine reusable option rows and a cancel row, all
 * inflated once in the constructor. Subclasses fill the rows through showOptions, showTextOptions
 * or setOptions, and each of these tags a row with an integer action id. A single
 * OptionClickListener shared by every row reads that tag, dismisses the dialog, and forwards the
 * id to onOptionSelected and to the listener set by setOptionClickListener. createDialog builds
 * the Dialog and its DialogProxy together, and show and dismiss go through the proxy.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.base.DialogProxy;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Option;
import com.cyrovel.youxin.R;

import java.util.List;

public abstract class BottomOptionDialog {

    @SuppressLint("InflateParams")
    public BottomOptionDialog(Context context) {
        // context must be assigned before inflation and createDialog, because both read it.
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.base_bottom_popup, null);
        createDialog();
        OptionClickListener listener = new OptionClickListener(this);
        // The count 9 matches OPTION_ROW_IDS. Every row gets the same listener, which tells rows
        // apart only by their tags.
        for (int idx = 0; idx < 9; idx++) {
            rows[idx] = new OptionRow(rootView, OPTION_ROW_IDS[idx]);
            rows[idx].layout.setOnClickListener(listener);
        }
        // cancel
        cancelRow = rootView.findViewById(R.id.cancelRl);
        // Tag -1 marks the cancel row, so OptionClickListener only dismisses and reports nothing.
        cancelRow.setTag(-1);
        cancelRow.setOnClickListener(listener);
    }


    /**
     * Each row gets its index as action id; for example, {"A","B"} tags rows 0 and 1. A null or
     * empty array leaves the dialog unchanged.
     */
    void showTextOptions(String[] textes) {
        if (textes == null || textes.length == 0) {
            return;
        }
        fillOptions(null, textes);
    }

    /**
     * Both arrays must be non-empty and of equal length, or nothing is filled. The row at index i
     * gets tag ids[i].
     */
    protected void showOptions(Integer[] ids, String[] textes) {
        if (ids == null || ids.length == 0) {
            return;
        }
        if (textes == null || textes.length == 0) {
            return;
        }
        if (ids.length != textes.length) {
            return;
        }
        fillOptions(ids, textes);
    }

    /**
     * Fills up to nine rows from options in order and hides the rest; entries past the ninth are
     * dropped. Each row gets the item id as its action tag and the item's Option under
     * R.id.option_tag, and OptionClickListener reads both back.
     */
    protected void setOptions(List<OptionItem> options) {
        for (int idx = 0; idx < options.size() && idx < rows.length; idx++) {
            OptionRow optionRow = rows[idx];
            RelativeLayout layout = optionRow.layout;
            layout.setVisibility(View.VISIBLE);
            layout.setTag(options.get(idx).id);
            layout.setTag(R.id.option_tag, options.get(idx).option);
            TextView textView = optionRow.textView;
            textView.setText(options.get(idx).text);
            textView.setTextColor(ContextCompat.getColor(context, options.get(idx).getTextColor()));
            // boldStyle 0 leaves the row's bold state as an earlier fill set it. 1 turns fake bold
            // off and 2 turns it on.
            if (options.get(idx).boldStyle > 0) {
                textView.getPaint().setFakeBoldText(options.get(idx).boldStyle == 2);
            }
        }
        // For example, three options hide rows 3 to 8, so rows left over from an earlier, longer
        // fill don't stay visible.
        if (options.size() < rows.length) {
            for (int idx = options.size(); idx < rows.length; idx++) {
                OptionRow optionRow = rows[idx];
                optionRow.layout.setVisibility(View.GONE);
            }
        }
        cancelRow.setVisibility(View.VISIBLE);
    }

    // Without ids, each row is tagged with its index.
    private void fillOptions(Integer[] ids, String[] textes) {
        // Unlike setOptions, this loop does not hide rows past textes.length and does not set the
        // Option tag.
        for (int idx = 0; idx < textes.length && idx < rows.length; idx++) {
            OptionRow optionRow = rows[idx];
            RelativeLayout layout = optionRow.layout;
            layout.setVisibility(View.VISIBLE);
            TextView textView = optionRow.textView;
            textView.setText(textes[idx]);
            if (ids == null || ids.length == 0) {
                layout.setTag(idx);
            } else {
                layout.setTag(ids[idx]);
            }
        }
        cancelRow.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is rebuilt only if it is null. The constructor already creates it, so normally
     * this call just shows the dialog through the proxy.
     */
    public void show() {
        if (dialog == null) {
            createDialog();
        }
        if (dialogHelper != null) {
            dialogHelper.show();
        }
    }

    public void dismiss() {
        if (dialogHelper != null) {
            dialogHelper.dismiss();
        }
    }


    /**
     * The listener attaches to the Dialog itself, so it fires whether the dialog closes through
     * dismiss or through a row click.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * A second call returns at once, so dialog and dialogHelper are created exactly once and stay
     * paired.
     */
    private void createDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.common_dialog);
        } else {
            return;
        }
        dialogHelper = new DialogProxy(context);
        dialogHelper.setDialog(dialog);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 横向满屏
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 重力在底部
            params.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.animation_dialog_style);
            // An empty ColorDrawable is transparent and replaces the themed window background, so
            // only the inflated layout draws.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setAttributes(params);
        }
    }


    protected void setOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called before the listener on every non-cancel click. The three subclasses shown leave it
     * empty and rely on the listener instead.
     */
    protected abstract void onOptionSelected(int id);


    /**
     * Package-visible so that OptionClickListener can dismiss it directly.
     */
    Dialog dialog;
    private View rootView;
    public Context context;
    private DialogProxy dialogHelper;
    /**
     * Installed by subclasses through setOptionClickListener. While it is null, clicks reach only
     * onOptionSelected.
     */
    protected OnOptionClickListener listener;
    private View cancelRow;
    /**
     * Fixed at nine entries, one for each id in OPTION_ROW_IDS. The fill loops cap indexes at
     * rows.length.
     */
    private OptionRow[] rows = new OptionRow[9];
    private static final int[] OPTION_ROW_IDS = new int[]{
            R.id.extended0Rl,
            R.id.extended1Rl,
            R.id.extended2Rl,
            R.id.extended3Rl,
            R.id.extended4Rl,
            R.id.extended5Rl,
            R.id.extended6Rl,
            R.id.extended7Rl,
            R.id.extended8Rl
    };

    /**
     * Caches a row's container and its R.id.extendedTv label, so fills don't repeat findViewById.
     */
    private class OptionRow {
        private RelativeLayout layout;
        private TextView textView;


        OptionRow(View view, int id) {
            layout = (RelativeLayout) view.findViewById(id);
            textView = (TextView) layout.findViewById(R.id.extendedTv);
        }
    }


    public static class OptionItem {
        private int id;
        private String text;
        private Option option;
        /**
         * 0 means unset, and getTextColor then falls back to R.color.cl_33.
         */
        private int textColorRes = 0;
        // 2 makes the text bold
        private int boldStyle = 0;

        public OptionItem(int id, String text) {
            this(id, text, null);
        }

        public OptionItem(int id, String text, Option option) {
            this.id = id;
            this.text = text;
            this.option = option;
        }

        public OptionItem(int id, String text, int textColorRes, int boldStyle) {
            this(id, text, null, textColorRes, boldStyle);
        }

        public OptionItem(int id, String text, Option option, int textColorRes, int boldStyle) {
            this.id = id;
            this.text = text;
            this.option = option;
            this.textColorRes = textColorRes;
            this.boldStyle = boldStyle;
        }

        public int getTextColor() {
            return textColorRes == 0 ? R.color.cl_33 : textColorRes;
        }
    }


    /**
     * action is the row's integer tag, and option is its R.id.option_tag value, which can be null.
     */
    public interface OnOptionClickListener {
        void onOptionClick(int action, Option option);
    }
}
