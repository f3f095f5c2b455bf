/*
 * Toggles the reward amount field between manual entry and a random preset, using the tips label's
 * current text as the mode. In edit mode the field is zeroed and focused and the keyboard is
 * shown. In cancel mode a random amount capped by the coin balance is restored and the keyboard is
 * hidden. The label text flips on each click.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.InputMethodUtil;
import com.cyrovel.youxin.R;

import java.util.Random;

class EditMoneyClickListener implements View.OnClickListener {
    final RewardCollectionView rewardView;

    EditMoneyClickListener(RewardCollectionView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public void onClick( View v) {
        String editMoneyText = rewardView.editMoneyTips.getText().toString();
        // The check compares against the localized strings, so the label must hold exactly one of
        // them; any other text changes nothing except the cursor position.
        if (TextUtils.equals(editMoneyText, AppInfoUtil.getStringSafe(R.string.edit_money))) {
            rewardView.rewardNumberEdit.setText(String.valueOf(0));
            rewardView.rewardNumberEdit.requestFocus();
            rewardView.rewardNumberEdit.setCursorVisible(true);
            InputMethodUtil.showSoftInput((View) rewardView.rewardNumberEdit);
            rewardView.editMoneyTips.setText(AppInfoUtil.getStringSafe(R.string.cancel));
        } else if (TextUtils.equals(editMoneyText, AppInfoUtil.getStringSafe(R.string.cancel))) {
            // nextInt(15) + 1 gives 1 to 15, and limitToCoin then lowers it to the account's
            // coins; for example, 12 with 8 coins becomes "8".
            rewardView.rewardNumberEdit.setText(rewardView.limitToCoin(new Random().nextInt(15) + 1));
            InputMethodUtil.hideSoftInput((View) rewardView.rewardNumberEdit);
            rewardView.editMoneyTips.setText(AppInfoUtil.getStringSafe(R.string.edit_money));
        }
        // Moves the cursor to the end of whatever text the field now holds.
        rewardView.rewardNumberEdit.setSelection(rewardView.rewardNumberEdit.getText().length());
    }
}
