/*
 * Starts deleting the post on click. A processing dialog with the deleting text opens first, then
 * the delete request for tId is sent with a DeletePostCallback that reports back through this
 * listener's fragment.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class DeletePostClickListener implements View.OnClickListener {
    final WebSubjectArticleFragment fragment;

    DeletePostClickListener(WebSubjectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.deleting), true);

        ApiRequests.deletePost(fragment.getContext(), fragment.tId, new DeletePostCallback(this));
    }
}
