/*
 * Handles taps on a catalogue entry inside a collection. It first runs the login check, then opens
 * post selection when the entry has no URL, and otherwise opens the article reader or blocks
 * access according to ownership and the entry's access type. The fragment supplies the context and
 * the follow-limit dialog. The category model is the tapped entry and the detail model is the
 * whole collection.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.collections.activities.SelectPostActivity;
import com.zallarix.ccplayer.servicemodules.collections.adapter.CatalogueAdapter;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.community.activities.BrowseSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.List;

class CatalogueClickListener implements CatalogueAdapter.OnItemClickListener {
    final CatalogueListFragment fragment;

    CatalogueClickListener(CatalogueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v, CollectionCategoryModel categoryModel, CollectionsDetailModel detailModel) {
        // Only the catalogue row id is handled; taps reported for any other view id fall through
        // the switch and do nothing.
        switch (v.getId()) {
            case R.id.catalogueView:
                // 未登录需登录
                if (LoginControlActivity.checkLogin(fragment.getContext())) {
                    return;
                }
                // An entry with an empty or null URL opens post selection for this collection,
                // starting at the last catalogue index: with 5 entries the index is 4, and with an
                // empty list it is -1.
                if (TextUtils.isEmpty(categoryModel.getUrl())) {
                    List<CollectionCategoryModel> list = detailModel.getCatalogueList();
                    int index = list.size() - 1;
                    SelectPostActivity.start(fragment.getContext(), detailModel.getId(), true, index, 0, 0);
                    return;
                }

                // Access is checked in order: the owner always reads, then auth type 1, then auth
                // type 2 with a follow check on the owner; any other type only shows an update
                // toast.
                if (detailModel.isMine()) {
                    // 直接浏览文章
                    BrowseSubjectArticleActivity.startToMe(fragment.getContext(),
                            detailModel.getCatalogueList(), categoryModel.getId(), detailModel.getId());

                } else if (categoryModel.getAuthType() == 1) {
                    // 公开阅读
                    BrowseSubjectArticleActivity.startToMe(fragment.getContext(),
                            detailModel.getCatalogueList(), categoryModel.getId(), detailModel.getId());

                } else if (categoryModel.getAuthType() == 2) {
                    // 关注作者可见
                    if (detailModel.getUser().isFollowed()) {    // 已经关注了作者
                        BrowseSubjectArticleActivity.startToMe(fragment.getContext(),
                                detailModel.getCatalogueList(), categoryModel.getId(), detailModel.getId());
                    } else {        // 没有关注作者
                        fragment.showFollowLimitDialog(categoryModel, detailModel);
                    }
                } else {
                    // 版本不兼容，提示用户更新应用，重新浏览
                    ToastUtil.show(AppInfoUtil.getStringSafe(R.string.update_version_to_view));
                }
                break;
        }
    }
}
