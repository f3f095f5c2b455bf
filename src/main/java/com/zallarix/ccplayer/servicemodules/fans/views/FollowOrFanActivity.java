/*
 * Chooses the hosted fragment from the type extra: 2, which is also the default, gives
 * FollowFragment for the user, and any other value gives a titled FansFragment of type 1. Opening
 * your own fans list first clears the red point and posts a RedPointEvent. The same type also
 * picks the analytics title.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.RedPointEvent;
import com.zallarix.ccplayer.servicemodules.login.models.User;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的关注和粉丝
 */
public class FollowOrFanActivity extends BaseActivityFragment {

    private int type = 2;
    private User user;

    public static void start(Context context, User user, int type) {
        Intent intent = new Intent(context, FollowOrFanActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("user", (java.io.Serializable) user);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Passing the field as the default keeps 2 when the extra is absent.
        type = intent.getIntExtra("type", type);
        user = (User) intent.getSerializableExtra("user");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        BaseTitleBarFragment baseTitleBarFragment;
        if (type == 2) {
            baseTitleBarFragment = FollowFragment.newInstance(user);
        } else {
            // Clears only when the user's id equals the logged-in account uid; a null user skips
            // clearing.
            if (user != null && user.getId() == AppContext.getInstance().getAccountUid()) {
                clearRedPoint();
            }
            baseTitleBarFragment = FansFragment.newInstance(user, 1, true);
        }
        return baseTitleBarFragment;
    }

    /**
     * 清除红点
     */
    private void clearRedPoint() {
        // Resets the red point count to zero, then posts a RedPointEvent on the default EventBus
        // so its subscribers can update.
        RedPoint.updateRedPoint(4, 0);
        EventBus.getDefault().post(new RedPointEvent());
    }

    @Override
    public String getAnalyticsTitle() {
        return type == 2 ? "我的关注" : "我的粉丝";
    }

    @Override
    protected void startTrace() {
        startTraceInner();
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner();
    }

}
