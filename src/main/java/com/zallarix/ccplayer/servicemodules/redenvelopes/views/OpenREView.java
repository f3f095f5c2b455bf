/*
 * Inflates dialog_open_re into itself as a vertical layout and finds its text views once. The host
 * passes one click listener for the record and rule views and tells them apart by view. setDetail
 * puts the form back to its "opening" state before a request; showRobResult then fills in the
 * outcome.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RobRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.TiebaRedEnvelopesDetail;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

/**
 * Open form of the envelope dialog: opening shows "opening", then the coins won or that none was
 * left; links to the records and the rules.
 */
public class OpenREView extends LinearLayout implements RedEnvelopesDialogView {

    private final TextView resultTv;
    private final TextView descTv;
    private final TextView recordTv;
    private final TextView ruleTv;
    private final int realWidth;

    public OpenREView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialog_open_re, this);
        resultTv = (TextView) findViewById(R.id.resultTv);
        descTv = (TextView) findViewById(R.id.descTv);
        recordTv = (TextView) findViewById(R.id.recordTv);
        ruleTv = (TextView) findViewById(R.id.reRuleTv);
        // Same ratio as the reward form: 280/375 of the screen width, so 1080 px gives 806.
        realWidth = ScreenUtils.getScreenWidth() * 280 / 375;
    }

    public void setListener(View.OnClickListener listener) {
        recordTv.setOnClickListener(listener);
        ruleTv.setOnClickListener(listener);
    }

    /**
     * A new opening starts from the "opening" text.
     */
    public void setDetail(TiebaRedEnvelopesDetail detail) {
        // The detail passed in is not read; the call only clears the result of an earlier opening.
        resultTv.setText(R.string.red_envelopes_opening);
        descTv.setText("");
    }

    public void showRobResult(RobRedEnvelopes result) {
        // A null result or 0 coins both take the "none left" text, so a failed parse reads as an
        // empty envelope.
        if (result != null && result.getMoney() > 0) {
            resultTv.setText(getContext().getString(R.string.red_envelopes_rob_money, result.getMoney()));
        } else {
            resultTv.setText(R.string.red_envelopes_rob_none);
        }
        // An absent or empty desc clears the text rather than keeping the one from an earlier
        // opening.
        descTv.setText(result == null || TextUtils.isEmpty(result.getDesc()) ? "" : result.getDesc());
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
