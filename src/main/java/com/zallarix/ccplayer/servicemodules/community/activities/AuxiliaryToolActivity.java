/*
 * Opens a screen whose only content is an AuxiliaryToolFragment, which createFragment hands to the
 * BaseActivityFragment host.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.TitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.fragments.AuxiliaryToolFragment;

public class AuxiliaryToolActivity extends BaseActivityFragment {

    /**
     * Launches with a bare Intent that carries no extras.
     */
    public static void startToMe(Context context) {
        Intent intent = new Intent(context, AuxiliaryToolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected TitleBarFragment createFragment() {
        return new AuxiliaryToolFragment();
    }

}
