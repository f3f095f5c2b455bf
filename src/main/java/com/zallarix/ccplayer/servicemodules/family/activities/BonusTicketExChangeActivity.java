/*
 * Hosts the bonus ticket exchange fragment under a fixed title. start puts the exchange id into
 * the intent under "id", getIntentData reads it back, and createFragment hands it to the fragment.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseTitleBarActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.family.fragments.BonusTicketExChangeFragment;

public class BonusTicketExChangeActivity extends BaseTitleBarActivityFragment {

    private int exchangeId;

    public static void start(Context context, int exchangeId)
    {
        Intent intent = new Intent(context, BonusTicketExChangeActivity.class);
        intent.putExtra("id", exchangeId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing extra yields 0, and that value is what reaches the fragment.
        exchangeId = intent.getIntExtra("id",0);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setTitle("红包券兑换");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return BonusTicketExChangeFragment.newInstance(exchangeId);
    }
}
