/*
 * Shows family bonus details for a LinkModel, built on UnificationActivity. start puts the link
 * under "link" and a white background resource under "backgroundRes". createFragment builds the
 * detail fragment from the inherited linkModel field.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.family.fragments.FamilyBonusDetailFragment;
import com.zallarix.ccplayer.servicemodules.unification.UnificationActivity;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.cyrovel.youxin.R;

public class FamilyBonusDetailActivity extends UnificationActivity {

    public static void start(Context context, LinkModel link) {
        // A null link starts nothing.
        if (link != null) {
            Intent intent = new Intent(context, FamilyBonusDetailActivity.class);
            intent.putExtra("link", link);
            intent.putExtra("backgroundRes", R.color.pure_white);
            context.startActivity(intent);
        }
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return FamilyBonusDetailFragment.newInstance(linkModel);
    }
}
