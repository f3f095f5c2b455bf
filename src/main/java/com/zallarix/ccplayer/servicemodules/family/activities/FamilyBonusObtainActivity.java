/*
 * Screen for receiving a family bonus, built on UnificationActivity. start passes the link under
 * "link" and does nothing for a null link. bindData hides the title bar after the base class has
 * bound it, and createFragment builds the receive fragment from the inherited linkModel.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.family.fragments.FamilyBonusObtainFragment;
import com.zallarix.ccplayer.servicemodules.unification.UnificationActivity;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;

/**
 * 类描述：家族红包--领取页
 */
public class FamilyBonusObtainActivity extends UnificationActivity {
    public static void start(Context context, LinkModel link) {
        if (link != null) {
            Intent intent = new Intent(context, FamilyBonusObtainActivity.class);
            intent.putExtra("link", link);
            context.startActivity(intent);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Called after super.bindData so this visibility is applied last in the binding step.
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return FamilyBonusObtainFragment.newInstance(linkModel);
    }
}
