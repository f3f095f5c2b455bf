/*
 * Binds a group search result row, reusing the views set up by ItemViewSearchGroup. It loads the
 * avatar, moves the title depending on whether there is subtext, and caps the title width so the
 * count text keeps room.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.ItemViewSearchGroup;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

public class ItemViewGroup extends ItemViewSearchGroup {

    public ItemViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateItem(final ISearchItemModel item, int position) {
        // Uses the dedicated group avatar view when the layout has one, otherwise the plain avatar
        // view.
        bindAvatar(item, groupAvatarView == null ? avatarView : groupAvatarView);

        RelativeLayout.LayoutParams unreadTvParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

        // The layout params object is changed in place on every update, so each branch removes the
        // rule the other branch adds. Passing 0 to addRule clears a rule.
        if (TextUtils.isEmpty(item.getSubText())) {
            unreadTvParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            unreadTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            unreadTvParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
            unreadTvParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }

        countView.setText(item.getCountText());
        int numWidth = (int) countView.getPaint().measureText(countView.getText().toString());
        // For example, a 1080px shorter side, 90dp as 270px at 3x density and a 60px count give a
        // 750px title limit.
        final int width = ScreenUtils.getShorterSide() - ScreenUtils.dp2px(90.0F) - numWidth;
        titleView.setMaxWidth(width);
        titleView.setText(item.getTitleText());
        subTextView.setText(item.getSubText());
    }
}
