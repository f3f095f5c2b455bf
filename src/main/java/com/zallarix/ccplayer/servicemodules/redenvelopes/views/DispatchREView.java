/*
 * Inflates dialog_dispatch_re into itself as a vertical layout and finds its text views once. The
 * host passes one click listener for both the send and rule views and tells them apart by view.
 * setUser prepares a fresh reward; showDispatchResult, called after a successful request, shows
 * the coins and hides the send button, so the same form cannot send again until setUser runs.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.DispatchRedEnvelopes;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

/**
 * Reward form of the envelope dialog: names the floor's author, sends on dispatchTv and shows the
 * coins given.
 */
public class DispatchREView extends LinearLayout implements RedEnvelopesDialogView {

    private final TextView nameTv;
    private final TextView resultTv;
    private final TextView dispatchTv;
    private final TextView ruleTv;
    private final int realWidth;

    public DispatchREView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialog_dispatch_re, this);
        nameTv = (TextView) findViewById(R.id.nameTv);
        resultTv = (TextView) findViewById(R.id.resultTv);
        dispatchTv = (TextView) findViewById(R.id.dispatchTv);
        ruleTv = (TextView) findViewById(R.id.reRuleTv);
        // Multiplied before dividing to keep integer precision: a 1080 px wide screen gives 1080 *
        // 280 / 375 = 806.
        realWidth = ScreenUtils.getScreenWidth() * 280 / 375;
    }

    public void setListener(View.OnClickListener listener) {
        dispatchTv.setOnClickListener(listener);
        ruleTv.setOnClickListener(listener);
    }

    /**
     * A new reward starts without a result and with the send button shown.
     */
    public void setUser(User user) {
        // A null user shows an empty name instead of failing.
        nameTv.setText(user == null ? "" : user.getUserName());
        resultTv.setText("");
        dispatchTv.setVisibility(VISIBLE);
    }

    public void showDispatchResult(DispatchRedEnvelopes result) {
        // A null result is shown as 0 coins.
        resultTv.setText(getContext().getString(R.string.red_envelopes_dispatch_money, result == null ? 0 : result.getMoney()));
        dispatchTv.setVisibility(GONE);
    }

    @Override
    public View getMe() {
        return this;
    }

    @Override
    public int getRealWidth() {
        return realWidth;
    }
}
