/*
 * Handles the action menu's delete item for a post kept only on the device. No server request is
 * made: the post is dropped from LocalPostStore and AppCacheStore, an EBDelPost is broadcast, and
 * the page closes.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.localpost.LocalPostStore;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.popup.ActionDialog;

import org.greenrobot.eventbus.EventBus;

class DeletePostItemListener implements ActionDialog.ActionMenuItemClickListener {
    final ActionDialog dialog;

    final ReactPostDetailFragmentNew fragment;

    DeletePostItemListener(ReactPostDetailFragmentNew fragment, ActionDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Only id 10001 is handled; any other id leaves the dialog open and changes nothing.
     */
    @Override
    public void onItemClick(ActionDialog actionDialog, View actionMenuItemView, int position, int id) {
        switch (id) {
            case 10001:
                dialog.close();
                // All three removals key on the same SId, so the local store, the cache and the
                // EBDelPost subscribers drop the same post.
                LocalPostStore.remove(fragment.localRecommend.getSId());
                AppCacheStore.removeRecommend(fragment.localRecommend.getSId());
                EventBus.getDefault().post(EBDelPost.getInstance(fragment.localRecommend.getSId()));
                // The fragment may already be detached, and then getActivity returns null and
                // there is nothing to finish.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
        }
    }
}
