/*
 * A reward entry panel showing a user's avatar and name, a coin amount field limited to 1 to 200,
 * a toggle label and a submit button. Three helper listeners share its package-private fields. The
 * field's validity enables or disables the button, the label switches between manual and random
 * amounts, and the button reads the field and reports the number to the listener set by the
 * caller. setData fills the user parts and seeds a random amount of 1 to 15, capped by the coin
 * balance.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.CoinRegionNumberEditText;
import com.cyrovel.youxin.R;

import java.util.Random;

public class RewardCollectionView extends RelativeLayout {
    private AvatarPendantView userHeadView;
    private TextView userNameView;
    /**
     * Package-private so the helper listener classes in this package can read and change these
     * widgets directly.
     */
    CoinRegionNumberEditText rewardNumberEdit;
    TextView editMoneyTips;
    Button rewardButton;
    OnRewardClickListener rewardClickListener;

    public RewardCollectionView(Context context) {
        this(context, null);
    }

    public RewardCollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        setBackgroundResource(R.drawable.bg_reward_collection);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reward_collection, this);
        userHeadView = (AvatarPendantView) view.findViewById(R.id.userHeadIv);
        userNameView = (TextView) view.findViewById(R.id.userNameTv);
        rewardNumberEdit = (CoinRegionNumberEditText) view.findViewById(R.id.rewardNumEt);
        rewardNumberEdit.setRange(1, 200);
        editMoneyTips = (TextView) view.findViewById(R.id.editMoneyTipsTv);
        rewardButton = (Button) view.findViewById(R.id.rewardBtn);

        rewardNumberEdit.setValidListener(new SubmitEnableListener(this));
        editMoneyTips.setOnClickListener(new EditMoneyClickListener(this));
        rewardButton.setOnClickListener(new RewardSubmitClickListener(this));
    }

    public void setData(User user) {
        userHeadView.setData(user);
        userNameView.setText(user.getUserName());
        // Seeds a random amount from 1 to 15 through limitToCoin, then places the cursor after it.
        rewardNumberEdit.setText(limitToCoin(new Random().nextInt(15) + 1));
        rewardNumberEdit.setSelection(rewardNumberEdit.getText().length());
        editMoneyTips.setText(AppInfoUtil.getStringSafe(R.string.edit_money));
    }

    public void setOnRewardClickListener(OnRewardClickListener l) {
        rewardClickListener = l;
    }

    public interface OnRewardClickListener {

        void onRewardClick(int num);
    }

    public String limitToCoin(int num) {
        // Caps the number at the current account's coin count: 10 with 25 coins gives "10", and 10
        // with 3 coins gives "3". The caller's number is returned only when the balance is at
        // least as large.
        return String.valueOf(Math.min(num, AppContext.getInstance().getAccount().getCoin()));
    }
}
