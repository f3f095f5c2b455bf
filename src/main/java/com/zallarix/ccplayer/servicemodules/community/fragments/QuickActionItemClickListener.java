/*
 * Handles item taps in the action dialog. Only action id 10001 does anything: it removes the
 * locally stored post and leaves the screen.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.popup.ActionDialog;

import org.greenrobot.eventbus.EventBus;

class QuickActionItemClickListener implements ActionDialog.ActionMenuItemClickListener {
    final WebSubjectArticleFragment fragment;
    final ActionDialog quickAction;

    QuickActionItemClickListener(WebSubjectArticleFragment fragment, ActionDialog quickAction) {
        this.fragment = fragment;
        this.quickAction = quickAction;
    }

    @Override
    public void onItemClick(ActionDialog source, View v, int pos, int actionId) {
        switch (actionId) {
            case 10001:
                // The dialog closes first. Then the post's cache entries, keyed by
                // mLocalRecommend's sId, are cleared from both stores and an EBDelPost event is
                // posted, all before the activity finishes.
                quickAction.close();
                PostCacheCleaner.clean(fragment.mLocalRecommend.getSId());
                AppCacheStore.removeRecommend(fragment.mLocalRecommend.getSId());
                EventBus.getDefault().post(EBDelPost.getInstance(fragment.mLocalRecommend.getSId()));
                // Finishing is skipped when the fragment is detached.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
        }
    }
}
