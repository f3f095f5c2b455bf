/*
 * Builds the send form for the red-envelope dialog: coin, count and reward inputs, a send button
 * and a rules link, all sized from the screen width. The manager attaches one click listener to
 * the button and link, reads the three values through the int getters, sets a new request key
 * before each showing and switches setState around a request. checkRedEnvelopesNum empties the
 * count whenever it is larger than the coin amount, and the count field is package-visible
 * alongside it.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.RegionNumberEditText;
import com.cyrovel.youxin.R;

public class SendREView extends LinearLayout implements RedEnvelopesDialogView {
    private RegionNumberEditText coinEditText;
    private TextView sendButton,ruleTextView;
    private View coinLayout,redEnvelopesLayout,rewardLayout;
    /**
     * Package-visible, unlike the other two inputs.
     */
    RegionNumberEditText redEnvelopesNumEditText;
    private RegionNumberEditText rewardEditText;
    /**
     * Width and height of the dialog content in pixels, fixed once in initView.
     */
    private int realWidth,realHeight;
    private String key;

    public SendREView(Context context) {
        this(context, null);
    }

    public SendREView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendREView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Empty until the manager sets a UUID before the view is shown.
        key = "";
        initView(context);
    }


    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialog_send_re, this);
        coinLayout = findViewById(R.id.coinLL);
        redEnvelopesLayout = findViewById(R.id.reLL);
        rewardLayout = findViewById(R.id.rewardLL);
        coinEditText = (RegionNumberEditText) findViewById(R.id.coinNumET);
        redEnvelopesNumEditText = (RegionNumberEditText) findViewById(R.id.reNumET);
        rewardEditText = (RegionNumberEditText) findViewById(R.id.rewardET);
        sendButton = (TextView) findViewById(R.id.sendBtn);
        ruleTextView = (TextView) findViewById(R.id.reRuleTv);
        // On a 1080-pixel screen: realWidth = 1080 * 280 / 375 = 806 and realHeight = 806 * 375 /
        // 280 = 1079, integer division truncating each step.
        realWidth = ScreenUtils.getScreenWidth() * 280 / 375;
        realHeight = realWidth * 375 / 280;
        initInputs();
        adjustLayoutParams();
    }

    // Clears the envelope count when it exceeds the entered coin amount
    final void checkRedEnvelopesNum() {
        final int coin = this.getCoin();
        if (this.getRedEnvelopesNum() > coin) {
            redEnvelopesNumEditText.setText("");
        }
    }

    private void initInputs() {
        // All three inputs get the range 0 to 100.
        rewardEditText.setRange(0, 100);
        redEnvelopesNumEditText.setRange(0, 100);
        coinEditText.setRange(0, 100);
        // Both listeners are built with this view, so they can reach its fields and
        // checkRedEnvelopesNum.
        coinEditText.setValidListener(new CoinValidListener(this));
        redEnvelopesNumEditText.addTextChangedListener(new RedEnvelopesNumWatcher(this));
    }

    // Sizes are scaled from a 280 x 375 design
    private void adjustLayoutParams() {
        // With realWidth 806 and realHeight 1079: editWidth = 670, editHeight = 109, margin = 28,
        // so the coin row sits 227 pixels from the top.
        int editWidth = realWidth * 233 / 280;
        int editHeight = realHeight * 38 / 375;
        int margin = realHeight * 10 / 375;
        LayoutParams layoutParams = (LayoutParams) coinLayout.getLayoutParams();
        layoutParams.width = editWidth;
        layoutParams.height = editHeight;
        layoutParams.topMargin = realHeight * 79 / 375;
        layoutParams = (LayoutParams) redEnvelopesLayout.getLayoutParams();
        layoutParams.width = editWidth;
        layoutParams.height = editHeight;
        // The count row gets one margin above and below; the reward row gets two above and one
        // below; the send button gets three above.
        layoutParams.bottomMargin = layoutParams.topMargin = margin;
        layoutParams = (LayoutParams) rewardLayout.getLayoutParams();
        layoutParams.width = editWidth;
        layoutParams.height = editHeight;
        layoutParams.topMargin = margin * 2;
        layoutParams.bottomMargin = margin;
        layoutParams = (LayoutParams) sendButton.getLayoutParams();
        layoutParams.width = editWidth;
        layoutParams.height = editHeight;
        layoutParams.topMargin = margin * 3;
        layoutParams = (LayoutParams) ruleTextView.getLayoutParams();
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = realHeight * 22 / 375;
    }

    public void setListener(View.OnClickListener clickListener) {
        sendButton.setOnClickListener(clickListener);
        ruleTextView.setOnClickListener(clickListener);
    }

    public int getCoin() {
        Editable editable = null;
        if (coinEditText != null) {
            editable = coinEditText.getText();
        }
        // An empty or missing field gives 0; text that is not a plain integer makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(TextUtils.isEmpty(editable) ? "0" : editable.toString());
    }

    public int getRedEnvelopesNum() {
        Editable editable = null;
        if (redEnvelopesNumEditText != null) {
            editable = redEnvelopesNumEditText.getText();
        }
        // Same rules as getCoin: empty gives 0.
        return Integer.valueOf(TextUtils.isEmpty(editable) ? "0" : editable.toString());
    }

    public int getReward() {
        Editable editable = null;
        if (rewardEditText != null) {
            editable = rewardEditText.getText();
        }
        // Same rules as getCoin: empty gives 0.
        return Integer.valueOf(TextUtils.isEmpty(editable) ? "0" : editable.toString());
    }

    @Override
    public int getRealWidth() {
        return realWidth;
    }

    public int getRealHeight() {
        return realHeight;
    }

    /**
     * Each field is null-checked before clearing.
     */
    public void clearInput() {
        if (rewardEditText != null) {
            rewardEditText.setText("");
        }
        if (redEnvelopesNumEditText != null) {
            redEnvelopesNumEditText.setText("");
        }
        if (coinEditText != null) {
            coinEditText.setText("");
        }
    }

    @Override
    public View getMe() {
        return this;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The send form's state; each constant carries an int value (0 for normal, 1 for loading).
     */
    public enum STATE {
        STATE_NORMAL(0),STATE_LOADING(1);

        int state;

        STATE(int s) {
            state = s;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Loading disables all three inputs; any other state enables them again, so a null state also
     * enables them.
     */
    public void setState(STATE state) {
        if (state == STATE.STATE_LOADING) {
            redEnvelopesNumEditText.setEnabled(false);
            coinEditText.setEnabled(false);
            rewardEditText.setEnabled(false);
        } else {
            redEnvelopesNumEditText.setEnabled(true);
            coinEditText.setEnabled(true);
            rewardEditText.setEnabled(true);
        }
    }
}
