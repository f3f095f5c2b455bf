/*
 * Acts on the menu for the fragment's selected comment. Row 0 copies its text. Row 1 updates its
 * list item and then either removes it from the user cache or sends the comment request.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.settings.UserCache;

class TrendsMenuItemClickListener implements AdapterView.OnItemClickListener {

    final BaseGameHubRefreshListViewFragment fragment;

    TrendsMenuItemClickListener(BaseGameHubRefreshListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both checks read fragment.selectedComment, which must be set before the menu is used.
        // Rows past 1 do nothing.
        if (position == 0) { //复制
            fragment.copy(fragment.selectedComment.getContent());
        }
        if (position == 1) {
            fragment.updateCommentItem(fragment.selectedComment);
            // 缓存中没有可移除的评论时才发请求
            if (!UserCache.getInstance().removeComment(fragment.selectedComment,fragment.selectedComment.getTrendsId())) {
                fragment.requestCommentAction(fragment.selectedComment);
            }
        }
    }

}
