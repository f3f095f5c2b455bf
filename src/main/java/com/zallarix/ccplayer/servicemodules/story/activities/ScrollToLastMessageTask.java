/*
 * Finds the last message item view laid out in the create-story list and, if it is no taller than
 * half the screen's longer side, shows the delete-role guide anchored on it.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews.MsgBaseItemView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.GuideUtil;

class ScrollToLastMessageTask implements Runnable {
    final CreateStoryActivity activity;

    ScrollToLastMessageTask(CreateStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View childView = null;
        // Scans from the bottom child upward and stops at the first MsgBaseItemView; with none
        // found, childView ends as the top child, or null for an empty list, and the check below
        // fails.
        for (int i = this.activity.listView.getChildCount() - 1; i >= 0; i--) {
            childView = this.activity.listView.getChildAt(i);
            if (childView instanceof MsgBaseItemView) {
                break;
            }
        }
        // For example, on a screen whose longer side is 1920 pixels, an item up to 960 pixels tall
        // gets the guide and a taller one gets none.
        if ((childView instanceof MsgBaseItemView) && childView.getHeight() <= ScreenUtils.getLongerSide() / 2) {
            GuideUtil.showDeleteRoleGuide(this.activity, childView);
        }
    }
}
