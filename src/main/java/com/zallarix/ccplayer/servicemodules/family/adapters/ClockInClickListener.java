/*
 * Click handler for clock-in rows. It reads the user link that ClockInUserAdapter stored on the
 * row under the userInfoView tag key and opens it in WebActivity.
 */
package com.zallarix.ccplayer.servicemodules.family.adapters;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.cyrovel.youxin.R;

class ClockInClickListener implements View.OnClickListener {
    final ClockInUserAdapter adapter;

    ClockInClickListener(ClockInUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag key must match the one set in bindClockInUser.
        Object tag = v.getTag(R.id.userInfoView);
        String userLink = (String) tag;
        WebActivity.start(adapter.getContext(), userLink);
    }

}
