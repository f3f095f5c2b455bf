package com.zallarix.ccplayer.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallarix.ccplayer.servicemodules.me.models.ScoreDetail;
import com.zallarix.widget.CommonDialog;
import com.zallarix.widget.CustomDialog;
import com.zallarix.widget.dialog.BottomDialog;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows and dismisses the dialogs of one screen: one current dialog (set, shown, replaced,
 * dismissed) and one processing dialog. Nothing is shown once the screen's activity is finishing.
 */
public class DialogProxy {

    private final Context mContext;

    private Dialog mDialog;

    private ProgressDialog mProcessingDialog;

    private boolean mCanDo = true;

    private DialogInterface.OnDismissListener mDialogListener;

    public DialogProxy(Context context) {
        mContext = context;
    }

    public void setDialogListener(DialogInterface.OnDismissListener listener) {
        mDialogListener = listener;
    }

    public static boolean isActivityFinish(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private boolean canShow() {
        return !(mContext instanceof Activity) || !isActivityFinish((Activity) mContext);
    }

    public boolean isCanDo() {
        return mCanDo;
    }

    public void setCanDo(boolean canDo) {
        mCanDo = canDo;
    }

    /**
     * A plain dialog without title holding the given view.
     */
    public Dialog getDialog(View view) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Makes the dialog the current one; a different current dialog is dismissed first.
     */
    public void setDialog(Dialog dialog) {
        if (mDialog != null && mDialog != dialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = dialog;
        if (dialog != null && mDialogListener != null) {
            dialog.setOnDismissListener(mDialogListener);
        }
    }

    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing() && canShow()) {
            mDialog.show();
        }
    }

    public void show() {
        showDialog();
    }

    public void show(Dialog dialog) {
        setDialog(dialog);
        showDialog();
    }

    public void showDialog(View view, int gravity) {
        Dialog dialog = getDialog(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        show(dialog);
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        hideProcessingDialog();
    }

    public void dismiss() {
        dismissDialog();
    }

    public boolean isDialogShowing() {
        return (mDialog != null && mDialog.isShowing())
                || (mProcessingDialog != null && mProcessingDialog.isShowing());
    }

    // ---------------------- Lists ----------------------

    public void showMiddleDialog(String[] items, AdapterView.OnItemClickListener selectListener) {
        showMiddleDialog(new ArrayList<String>(Arrays.asList(items)), selectListener);
    }

    /**
     * A centred list of the items; a pick closes it and goes to the listener.
     */
    public void showMiddleDialog(List<String> items, final AdapterView.OnItemClickListener selectListener) {
        ListView listView = new ListView(mContext);
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissDialog();
                if (selectListener != null) {
                    selectListener.onItemClick(parent, view, position, id);
                }
            }
        });
        showDialog(listView, Gravity.CENTER);
    }

    /**
     * The same list; a pick closes it and goes to the listener with the dialog and the position.
     */
    public void showMiddleDialog(String[] items, DialogInterface.OnClickListener selectListener) {
        show(new AlertDialog.Builder(mContext).setItems(items, selectListener).create());
    }

    /** A list of actions in the middle of the screen, as showMiddleDialog shows it. */
    public void showMenu(List<String> items, AdapterView.OnItemClickListener selectListener) {
        showMiddleDialog(items, selectListener);
    }

    /**
     * The choice between the camera and the album.
     */
    public void showMediaMiddleDialog(AdapterView.OnItemClickListener selectListener) {
        showMiddleDialog(mContext.getResources().getStringArray(R.array.media_dialog_items), selectListener);
    }

    public void showBottomDialog(String[] items, AdapterView.OnItemClickListener onItemClickListener) {
        List<BottomDialog.BottomDialogItem> list = new ArrayList<>();
        for (String text : items) {
            BottomDialog.BottomDialogItem item = new BottomDialog.BottomDialogItem();
            item.text = text;
            list.add(item);
        }
        showBottomDialog(list, onItemClickListener);
    }

    /**
     * The items in a sheet at the bottom of the screen; a pick goes to the listener.
     */
    public void showBottomDialog(List<BottomDialog.BottomDialogItem> items,
                                 AdapterView.OnItemClickListener onItemClickListener) {
        BottomDialog dialog = new BottomDialog(mContext);
        dialog.setItems(items, onItemClickListener);
        show(dialog);
    }

    // ---------------------- Common dialogs ----------------------

    public void showCommonDialog(String title) {
        showCommonDialog(title, null, null, null);
    }

    public void showCommonDialog(String title, View.OnClickListener affirmListener) {
        showCommonDialog(title, null, null, affirmListener);
    }

    /**
     * The callers hand the affirm button's text as the second argument (know, exit, delete...).
     */
    public void showCommonDialog(String title, String affirmText, View.OnClickListener affirmListener) {
        showTwoButtonDialog(title, null, null, buttonListener(null), affirmText, buttonListener(affirmListener), null);
    }

    /**
     * The two listeners as the callers pass them: the cancel button's, then the OK button's.
     */
    public void showCommonDialog(String title, View.OnClickListener cancelListener, View.OnClickListener affirmListener) {
        showCommonDialog(title, null, cancelListener, affirmListener);
    }

    public void showCommonDialog(String title, String message, View.OnClickListener cancelListener,
                                 View.OnClickListener affirmListener) {
        showTwoButtonDialog(title, message, null, buttonListener(cancelListener), null,
                buttonListener(affirmListener), null);
    }

    /**
     * A dialog with two buttons, as its callers pass them: the left one's text and listener, then
     * the right one's. A button with neither text nor listener is left out.
     */
    public void showCommonDialog(String title, String message, String leftText,
                                 View.OnClickListener leftListener, String rightText,
                                 View.OnClickListener rightListener) {
        showCommonDialog(title, message, leftText, leftListener, rightText, rightListener, null);
    }

    public void showCommonDialog(String title, String message, String leftText,
                                 View.OnClickListener leftListener, String rightText,
                                 View.OnClickListener rightListener,
                                 DialogInterface.OnCancelListener onCancelListener) {
        showTwoButtonDialog(title, message, leftText, leftListener == null && leftText == null ? null
                : buttonListener(leftListener), rightText, buttonListener(rightListener), onCancelListener);
    }

    public void showCommonDialog(String title, String message, String leftText,
                                 DialogInterface.OnClickListener leftListener, String rightText,
                                 DialogInterface.OnClickListener rightListener) {
        showTwoButtonDialog(title, message, leftText, leftListener == null && leftText == null ? null
                : leftListener != null ? leftListener : buttonListener(null), rightText, rightListener, null);
    }

    public void showCommonDialog(String title, String message, String leftText, final Runnable leftAction,
                                 String rightText, final Runnable rightAction) {
        showTwoButtonDialog(title, message, leftText, leftAction == null && leftText == null ? null
                : runListener(leftAction), rightText, runListener(rightAction), null);
    }

    /**
     * The listener hears CONFIRM for the left button, which its callers give the action, and
     * CANCEL for the right one.
     */
    public void showCommonDialog(String title, String message, final String leftText,
                                 final CustomDialog.OnDialogClickListener leftListener, final String rightText,
                                 final CustomDialog.OnDialogClickListener rightListener) {
        showTwoButtonDialog(title, message, leftText, leftListener == null && leftText == null ? null
                : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (leftListener != null) {
                            leftListener.onDialogClick(CustomDialog.DialogActionType.CONFIRM, leftText, which);
                        }
                    }
                }, rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (rightListener != null) {
                            rightListener.onDialogClick(CustomDialog.DialogActionType.CANCEL, rightText, which);
                        }
                    }
                }, null);
    }

    /**
     * A confirm dialog whose listener closes it itself.
     */
    public void showCommonDialog(String title, CommonDialog.CommonDialogClickListener listener) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setContent(title, null, mContext.getString(android.R.string.cancel),
                mContext.getString(android.R.string.ok));
        dialog.setClickListener(listener);
        show(dialog);
    }

    /**
     * The right button is the positive one (OK when it has no text); the left one, when given, the
     * negative one (Cancel when it has no text). Either closes the dialog.
     */
    private void showTwoButtonDialog(String title, String message, String leftText,
                                     DialogInterface.OnClickListener left, String rightText,
                                     DialogInterface.OnClickListener right,
                                     DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(!TextUtils.isEmpty(rightText) ? rightText
                : mContext.getText(android.R.string.ok), right);
        if (left != null) {
            builder.setNegativeButton(!TextUtils.isEmpty(leftText) ? leftText
                    : mContext.getText(android.R.string.cancel), left);
        }
        if (onCancelListener != null) {
            builder.setOnCancelListener(onCancelListener);
        }
        show(builder.create());
    }

    /**
     * Hands the pressed button to listener, if any.
     */
    private static DialogInterface.OnClickListener buttonListener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    private static DialogInterface.OnClickListener runListener(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) {
                    action.run();
                }
            }
        };
    }

    /**
     * A confirm dialog whose affirm button hands the dialog to affirmListener; cancel closes it.
     */
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener affirmListener) {
        show(new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, affirmListener)
                .setNegativeButton(android.R.string.cancel, null).create());
    }

    /**
     * Tells that today's sign-in counted.
     */
    public void showSignInDialog(ScoreDetail scoreDetail) {
        showCommonDialog(mContext.getString(R.string.sign_in_success));
    }

    // ---------------------- Processing ----------------------

    public void showProcessingDialog() {
        showProcessingDialog(mContext.getString(R.string.please_wait), true, true);
    }

    public void showProcessingDialog(String message) {
        showProcessingDialog(message, true, true);
    }

    public void showProcessingDialog(boolean cancelable) {
        showProcessingDialog(mContext.getString(R.string.please_wait), cancelable, true);
    }

    public void showProcessingDialog(String message, boolean cancelable) {
        showProcessingDialog(message, cancelable, true);
    }

    public void showProcessingDialog2(String message, boolean cancelable) {
        showProcessingDialog(message, cancelable, false);
    }

    /**
     * One processing dialog at a time: a second call changes its text and cancel flag. A
     * transparent one dims nothing behind it.
     */
    public void showProcessingDialog(String message, boolean cancelable, boolean transparent) {
        if (!canShow()) {
            return;
        }
        if (mProcessingDialog == null) {
            mProcessingDialog = new ProgressDialog(mContext);
        }
        mProcessingDialog.setMessage(message);
        mProcessingDialog.setCancelable(cancelable);
        mProcessingDialog.setCanceledOnTouchOutside(false);
        Window window = mProcessingDialog.getWindow();
        if (window != null) {
            window.setDimAmount(transparent ? 0f : 0.5f);
        }
        if (!mProcessingDialog.isShowing()) {
            mProcessingDialog.show();
        }
    }

    public void hideProcessingDialog() {
        if (mProcessingDialog != null && mProcessingDialog.isShowing()) {
            mProcessingDialog.dismiss();
        }
    }
}
