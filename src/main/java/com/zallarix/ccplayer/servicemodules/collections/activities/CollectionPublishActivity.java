/*
 * Lets the user create or edit a collection's title, intro, cover image, tags and category picks,
 * then submit them. CollectionPublishPresenter holds the detail model and the category list, and
 * the activity writes input back into it before submitting or saving state. Categories reach the
 * grid through the CategoriesView callback: showCategories gives them to the presenter and
 * rebuilds the grid. A cover is chosen after a storage permission request and returns under
 * request code 2, and tags return from SelectCollectionTagActivity under request code 3.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.collections.CollectionPublishPresenter;
import com.zallarix.ccplayer.servicemodules.collections.adapter.CategoryAdapter;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CategoryActions;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoriesModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.collections.presenters.CategoriesPresenter;
import com.zallarix.ccplayer.servicemodules.reports.ReasonLengthFilter;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionPublishActivity extends BaseTitleBarActivity implements CategoryActions.CategoriesView {

    public static void start(Context context) {
        startForResult(context, null, null);
    }

    /**
     * context must be an Activity, because it is cast to launch for result with request code 1.
     * Null data opens the screen in create mode.
     */
    public static void startForResult(Context context, CollectionsDetailModel data, List<CollectionCategoryModel> categoryModels) {
        Intent intent = new Intent(context, CollectionPublishActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("categories", (Serializable) categoryModels);
        ((Activity)context).startActivityForResult(intent, 1);
    }

    private ImageView coverImageView;
    private EditText titleEditText;
    private GridView categoryGridView;
    private TextView tagsTextView;

    private EditText descEditText;

    private CategoryAdapter categoryAdapter;

    CollectionPublishPresenter presenter;


    /**
     * Built with this activity as its view, so its results come back through showCategories and
     * showError.
     */
    private CategoryActions.CategoriesCompletion loader = new CategoriesPresenter(this);

    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_publish);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        CollectionsDetailModel detailModel = (CollectionsDetailModel) intent.getSerializableExtra("data");

        List<CollectionCategoryModel> categoryModels = (List<CollectionCategoryModel>)intent.getSerializableExtra("categories");

        // A missing categories extra becomes an empty list, so the presenter always gets a list.
        if (categoryModels == null) {
            categoryModels = new ArrayList<>();
        }

        // Edit mode depends only on a detail extra being present, and it chooses the title string
        // in bindData.
        if (detailModel != null) {
            editMode = true;
        }

        presenter = new CollectionPublishPresenter(this, detailModel, categoryModels);
    }

    @Override
    protected void findView() {
        super.findView();
        coverImageView = (ImageView) findViewById(R.id.coverImageView);
        titleEditText = (EditText) findViewById(R.id.titleEditText);
        descEditText = (EditText) findViewById(R.id.descEditText);
        categoryGridView = (GridView) findViewById(R.id.categoryGridView);
        tagsTextView = (TextView) findViewById(R.id.tagsTextView);
    }

    @Override
    protected void setListener() {
        super.setListener();
        coverImageView.setOnClickListener(this);
        findViewById(R.id.tagView).setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle(getString(editMode ? R.string.edit_collection : R.string.create_collection));
        mTitleBar.setRightBtnTxt(getString(R.string.complete));

        InputFilter[] filters = new InputFilter[1];
        // The title is limited by a ReasonLengthFilter of 16 and the intro by one of 280.
        filters[0] = new ReasonLengthFilter(16);
        titleEditText.setFilters(filters);

        InputFilter[] filters1 = new InputFilter[1];
        filters1[0] = new ReasonLengthFilter(280);
        descEditText.setFilters(filters1);

        CollectionsDetailModel detailModel = presenter.getDetail();

        titleEditText.setText(detailModel.getName());
        descEditText.setText(detailModel.getIntro());

        // Puts the cursor after the prefilled text in both fields.
        titleEditText.setSelection(titleEditText.getText().toString().length());
        descEditText.setSelection(descEditText.getText().toString().length());

        PicUrl picUrl0 = detailModel.getCoverPicUrl();
        // Shows the detail's cover, asking for a 166dp-sized URL, with the default cover as
        // placeholder at 125 by 166dp.
        ImageUrlBuilder.displayImage(coverImageView, picUrl0, picUrl0.getUrlBySize(ScreenUtils.dp2px(166), ImageUrlBuilder.PicType.TIEBA), R.drawable.fbxq_cover,
                ScreenUtils.dp2px(125), ScreenUtils.dp2px(166));


        tagsTextView.setText(detailModel.getTagsText());

        categoryGridView.post(new PublishRunnable(this));

        loader.onComplete();
    }

    final void updateCategoryGrid() {
        // With no categories, the grid keeps its old height and no adapter is created.
        if (!presenter.getCategories().isEmpty()) {
            int itemCount = presenter.getCategories().size();
            // Rows are the item count divided by columns, rounded up. With 5 items in 4 columns
            // that is 2 rows, and the height becomes 60dp + 2 spacings + the paddings.
            int columnCount = itemCount / categoryGridView.getNumColumns();
            if (itemCount % categoryGridView.getNumColumns() != 0) {
                columnCount += 1;
            }

            ViewGroup.LayoutParams lp2 = categoryGridView.getLayoutParams();
            lp2.height = ScreenUtils.dp2px(30)*columnCount +
                    columnCount * categoryGridView.getVerticalSpacing() +
                    categoryGridView.getPaddingTop() +
                    categoryGridView.getPaddingBottom();

            categoryAdapter = new CategoryAdapter(this, presenter.getCategories(), true);
            categoryGridView.setAdapter(categoryAdapter);
            categoryAdapter.setOnCategoryClickListener(new PublishCategoryListener(this));
        }
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() == R.id.coverImageView) {
            // The cover tap first asks for storage write access. What happens next is left to
            // permissionCallback.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.rationale_msg_of_storage, permissionCallback);
        } else if (v.getId() == R.id.tagView) {
            // Request code 3 matches the tag branch in handleOnActivityResult.
            SelectCollectionTagActivity.startForResult(this, 3);
        }
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        // The edited text goes into the presenter first, so submit sends what is on screen.
        presenter.updateInfo(titleEditText.getText().toString(), descEditText.getText().toString());
        presenter.submit();
    }

    public void setRightButtonEnabled(boolean enabled) {
        // The button is both disabled and made not clickable, so taps are ignored either way.
        mTitleBar.getRightTextBnt().setEnabled(enabled);
        mTitleBar.getRightTextBnt().setClickable(enabled);
    }

    protected PermissionCallback permissionCallback = new PublishPermissionListener(this);

    protected void requestPermission(String permission, int rationaleId, PermissionCallback permissionListener) {
        // The checker is created once and reused for later requests, and each call sets its
        // permission, rationale and listener again.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionChecker(this);
        }

        mPermissionHelper
                .setPermissions(new String[]{permission})
                .setRationaleIds(new int[]{rationaleId})
                .setPermissionListener(permissionListener)
                .setHost(permissionListener);

        mPermissionHelper.start();
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);

        // Only the first returned image is used. It becomes an UploadImageItem carrying its path,
        // origin flag and type, with its cache key initialised, and it is shown from local storage
        // with center crop.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 选择了图片
                ArrayList<AttachImageItem> imageList = data.getParcelableArrayListExtra("selectedImages");
                if (imageList != null && imageList.size() != 0) {
                    AttachImageItem item = imageList.get(0);
                    UploadImageItem imageItem = new UploadImageItem(0, 0, 0, item.getImagePath());
                    imageItem.setOrigin(item.getIsOrigin());
                    imageItem.setImageType(item.getImageType());
                    imageItem.initCacheKey();
                    presenter.setCover(imageItem);
                    LocalImageLoader.getInstance(this).displayImage(coverImageView, imageItem.getImagePath(), R.drawable.fbxq_cover, ImageView.ScaleType.CENTER_CROP, ScreenUtils.dp2px(125), ScreenUtils.dp2px(166), null, 0);
                }
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // This branch reads data without a null check. The detail's tag list is cleared in
            // place and refilled with one tag of id 0 per returned name, so a result with no
            // bundle leaves no tags.
            Bundle bundle = data.getBundleExtra("data");
            List<com.zallarix.widget.TagView.Tag> tags = presenter.getDetail().getTags();
            tags.clear();
            if (bundle != null) {
                ArrayList<String> selectedTagList = (ArrayList<String>) bundle.getSerializable("tagNameList");
                if (selectedTagList != null) {
                    for (String tagName : selectedTagList) {
                        tags.add(new com.zallarix.widget.TagView.Tag(0, tagName));
                    }
                }
            }

            tagsTextView.setText(presenter.getDetail().getTagsText());
        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        // The super method is not called. Typed title and intro go into the presenter before it
        // saves, so unsubmitted text survives.
        if (outState != null) {
            presenter.updateInfo(titleEditText.getText().toString(), descEditText.getText().toString());
            presenter.saveState(outState);
        }
    }

    @Override
    public void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    public void refreshView(CollectionsDetailModel detailModel, List<CollectionCategoryModel> categoryModels) {
        // Each view is checked for null, so a call before findView skips those parts instead of
        // failing.
        if (titleEditText != null) {
            titleEditText.setText(detailModel.getName());
        }

        if (descEditText != null) {
            descEditText.setText(detailModel.getIntro());
        }

        if (coverImageView != null) {
            PicUrl picUrl = detailModel.getCoverPicUrl();

            // The cover here asks for a 125dp-sized URL of the SESSION type, unlike the 166dp
            // TIEBA URL used in bindData.
            ImageUrlBuilder.displayImage(coverImageView, picUrl, picUrl.getUrlBySize(ScreenUtils.dp2px(125), ImageUrlBuilder.PicType.SESSION),
                    R.drawable.fbxq_cover, ScreenUtils.dp2px(125), ScreenUtils.dp2px(166));
        }

        // Category data reaches the grid only when updateCategoryGrid has already built the
        // adapter.
        if (categoryAdapter != null) {
            categoryAdapter.setData(categoryModels);
        }

        if (tagsTextView != null) {
            tagsTextView.setText(detailModel.getTagsText());
        }
    }

    @Override
    public void showCategories(CollectionCategoriesModel model) {
        // The presenter takes the loaded categories first, because updateCategoryGrid reads them
        // back from it.
        presenter.setCategories(model);
        updateCategoryGrid();
    }

    @Override
    public void showError(String message, int errorCode) {

    }
}
