package com.zallarix.ccplayer.servicemodules.prcommunity;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.comic.ComicRequests;
import com.zallarix.ccplayer.settings.AppSettings;
import com.cyrovel.youxin.R;

/**
 * The picture grid of the PR pages. Its pictures are locked until the server has accepted an
 * activation key and stored the time it is valid until; a tap on a locked grid opens the
 * activation dialog (the user's key as the server gives it, an input and an activate button).
 */
public class PrPhotoGridView extends GridView {

    final Context context;

    public PrPhotoGridView(Context context) {
        super(context);
        this.context = context;
    }

    public PrPhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * True while the stored activation time (seconds) lies ahead.
     */
    public static boolean isKeyActive() {
        return AppSettings.getPrTime() * 1000L > System.currentTimeMillis();
    }

    /**
     * Opens the activation dialog when the pictures are locked; returns whether they are unlocked.
     */
    public boolean checkActivated() {
        if (isKeyActive()) {
            return true;
        }
        showActivateDialog();
        return false;
    }

    void showActivateDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pr_activate, null);
        ((android.widget.TextView) view.findViewById(R.id.key_code_tv)).setText(getSpannableString());
        EditText input = (EditText) view.findViewById(R.id.inputEt);
        view.findViewById(R.id.activateBtn).setOnClickListener(new ActivateClickListener(this, input));
        ((BaseActivity) context).showDialog(view);
        ComicRequests.getPrKey(context, new KeyLoadCallback(this, view));
    }

    /**
     * "My key: " and the stored key, the key in the accent colour.
     */
    public CharSequence getSpannableString() {
        String prefix = context.getString(R.string.pr_my_key);
        String key = AppSettings.getPrKey();
        SpannableString text = new SpannableString(prefix + key);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pr_key_color)),
                prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
