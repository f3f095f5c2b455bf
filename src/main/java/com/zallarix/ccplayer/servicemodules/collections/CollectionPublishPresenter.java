/*
 * Keeps the state of a collection that is being created or edited, and sends it to the server. The
 * activity builds it with an existing detail, which is cloned into originalDetail, or with null,
 * which starts a fresh model. Input arrives through updateInfo, setCover and setCategories, and
 * submit sends it. Saving takes one of two paths: a plain save request when no cover image is
 * pending, or an upload through SendManager when one is. Both paths end in showError or
 * finishWithResult. saveState and restoreState carry the detail and categories across activity
 * recreation.
 */
package com.zallarix.ccplayer.servicemodules.collections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionPublishActivity;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoriesModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadCallback;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.util.ToastUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CollectionPublishPresenter {

    /**
     * Copy of the detail as it was when editing began, passed with detail to both save paths;
     * stays null when creating a new collection.
     */
    private CollectionsDetailModel originalDetail;
    private CollectionsDetailModel detail;
    private List<com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel> categories;
    private CollectionPublishActivity activity;

    public List<com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel> getCategories() {
        return categories;
    }

    /**
     * selectDefaultCategory runs before the null check, so when detail is null it changes nothing
     * and the fresh model gets no category here.
     */
    public CollectionPublishPresenter(final CollectionPublishActivity activity, CollectionsDetailModel detail, List<com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel> categories) {
        this.activity = activity;
        this.detail = detail;
        this.categories = categories;
        selectDefaultCategory();

        if (detail != null) {
            originalDetail = detail.clone();
        } else {
            detail = new CollectionsDetailModel();
            this.detail = detail;
        }
    }

    /**
     * A detail that fails isValidate gets an empty error toast; showError also hides the dialog
     * and re-enables the right button.
     */
    public void submit() {
        if (!detail.isValidate()) {
            showError("");
        } else {
            saveCollection();
        }
    }

    /**
     * With no pending cover image, a request is built from detail and originalDetail. If it has no
     * URL params there is nothing to send, so only a toast appears. Otherwise the dialog shows and
     * the button stays disabled until a callback reaches showError or finishWithResult.
     */
    private void saveCollection() {
        if (detail.getUploadImageItem() == null) {
            com.lzy.okgo.request.BaseRequest request = ApiRequests.buildCollectionSaveRequest(this, detail, originalDetail);
            if (request.getParams() == null ||
                    request.getParams().urlParamsMap.size() == 0) {
                ToastUtil.show("没有要修改的内容");
            } else {
                activity.showProcessingDialog();
                activity.setRightButtonEnabled(false);
                request.execute(new PublishRequestCallback(this));
            }
        } else {
            activity.showProcessingDialog();
            activity.setRightButtonEnabled(false);
            // SendManager takes a list, so the single cover image is wrapped in a one-element
            // list.
            final List<UploadImageItem> uploadImageItemArrayList = new ArrayList<>(1);
            uploadImageItemArrayList.add(detail.getUploadImageItem());
            SendManager.sendCollection(detail, originalDetail, uploadImageItemArrayList, new UploadResultCallback(this));
        }
    }


    public void updateInfo(String name, String intro) {
        detail.setName(name);
        detail.setIntro(intro);
    }

    /**
     * The cover URL is taken from the local image path, and the non-null item makes saveCollection
     * use the upload path.
     */
    public void setCover(UploadImageItem uploadImageItem) {
        detail.setUploadImageItem(uploadImageItem);
        detail.setCoverPicUrl(PicUrl.newPicUrl(uploadImageItem.getImagePath()));
    }

    public CollectionsDetailModel getDetail() {
        return detail;
    }

    /**
     * Common end point for results: hides the processing dialog and re-enables the right button
     * before showing the toast.
     */
    protected void showError(String error) {
        activity.hideProcessingDialog();
        activity.setRightButtonEnabled(true);
        ToastUtil.show(error);
    }

    /**
     * Goes through showError to reset the dialog and button and to toast the server's message. It
     * then returns the current detail under the extra "data" with RESULT_OK and closes the
     * activity.
     */
    void finishWithResult(String errorMessage) {
        showError(errorMessage);
        Intent data = new Intent();
        data.putExtra("data", getDetail());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }


    /**
     * Holds the presenter through a WeakReference, so a pending upload does not keep it reachable;
     * if it has been collected, the result is dropped.
     */
    private static class UploadResultCallback implements UploadCallback {
        private WeakReference<CollectionPublishPresenter> presenter;

        public UploadResultCallback(CollectionPublishPresenter presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void onSuccess(Object originalImageModel, List uploadImageItems, String errorMessage, String entity) {
            UploadResultCallback.this.handleSuccess((CollectionsDetailModel) originalImageModel, uploadImageItems, errorMessage, entity);
        }

        @Override
        public void onFailure(int errorType, Object originalImageModel, String errorMessage) {
            UploadResultCallback.this.handleFailure(errorType, (CollectionsDetailModel) originalImageModel, errorMessage);
        }

        public void handleSuccess(CollectionsDetailModel originalImageModel, List<UploadImageItem> uploadImageItems, String errorMessage, String entity) {
            CollectionPublishPresenter p = presenter.get();
            if (p != null) {
                p.finishWithResult(errorMessage);
            }
        }

        public void handleFailure(int errorType, CollectionsDetailModel originalImageModel, String errorMessage) {
            CollectionPublishPresenter p = presenter.get();
            if (p != null) {
                p.showError(errorMessage);
            }
        }
    }


    /**
     * The category list is cast to Serializable, so the list given to the constructor must be of a
     * serializable type.
     */
    public void saveState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.putSerializable("collection", detail);
            savedInstanceState.putSerializable("categories", (Serializable) categories);
        }
    }

    /**
     * Copies saved fields into the existing detail instead of replacing it, so the object keeps
     * its identity. The view is refreshed even when no detail was saved, with whatever category
     * list was stored, possibly null.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            CollectionsDetailModel savedDetail = (CollectionsDetailModel) savedInstanceState.getSerializable("collection");
            List<com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel> savedCategories = (List<com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel>) savedInstanceState.getSerializable("categories");
            if (savedDetail != null) {
                detail.setName(savedDetail.getName());
                detail.setIntro(savedDetail.getIntro());
                detail.setCoverPicUrl(savedDetail.getCoverPicUrl());
                detail.setUploadImageItem(savedDetail.getUploadImageItem());
                detail.setCategoryModel(savedDetail.getCategoryModel());
            }
            activity.refreshView(detail, savedCategories);
        }
    }

    /**
     * Marks the category whose id matches the detail's category and stops. If none match, the
     * first category is marked and assigned to detail. Example: ids [3, 7] with detail category 9
     * selects and assigns 3. Nothing happens when the list is empty or the detail has no category.
     * Earlier selected flags are never cleared here.
     */
    public void selectDefaultCategory() {
        if (categories != null && !categories.isEmpty() && detail != null && detail.getCategoryModel() != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId() == detail.getCategoryModel().getId()) {
                    categories.get(i).setSelected(true);
                    return;
                }
            }
            categories.get(0).setSelected(true);
            detail.setCategoryModel(categories.get(0));
        }
    }

    /**
     * Refills the existing list in place, so anyone holding that list sees the new entries, then
     * applies the default selection again.
     */
    public void setCategories(CollectionCategoriesModel categoriesModel) {
        List<com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel> categories = getCategories();
        categories.clear();
        categories.addAll(categoriesModel.getData());
        selectDefaultCategory();
    }
}
