/*
 * Lets the user pick one read-access mode for a list of collection categories (free, follow or
 * paid with an integer price) and sends it to the server. The category list comes in through the
 * intent and is shared by the grid adapter, the option handlers and the save requests, so each
 * step changes the same model objects. The free and follow image views' selected state records the
 * current choice, and the publish button reads it back. Which request is sent depends on isChange
 * and insertType, and postResultAndFinish broadcasts the edited list over EventBus and closes the
 * screen.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.collections.adapter.CategoryAdapter;
import com.zallarix.ccplayer.servicemodules.collections.holders.CategoryListHolder;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 设置阅读权限
 */
public class CollectionAuthSettingActivity extends BaseTitleBarActivity {

    /**
     * Passes zeros for insertType, startIndex and lastTid, so when isChange is false the publish
     * button takes the batch save path.
     */
    public static void start(Context context, int categoryId,  List<CollectionCategoryModel> models, boolean isChange) {
        CollectionAuthSettingActivity.startWithChange(context, categoryId, models, 0, 0, 0, isChange);
    }

    /**
     * Always clears isChange, so publishing applies the chosen mode locally and then saves by
     * insertType.
     */
    public static void startWithInsert(Context context, int categoryId, List<CollectionCategoryModel> models
            , int insertType, int startIndex, int lastTid) {

        CollectionAuthSettingActivity.startWithChange(context, categoryId, models, insertType, startIndex, lastTid, false);
    }

    /**
     * @param context the context used to start the activity
     * @param categoryId the id passed with the requests
     * @param models the categories to configure
     * @param insertType 0 saves all categories, 1 saves only the first one
     * @param startIndex passed back with the result event
     * @param lastTid passed with the single category request
     * @param isChange whether only the first category's auth is changed
     */
    public static void startWithChange(Context context, int categoryId, List<CollectionCategoryModel> models
            , int insertType, int startIndex, int lastTid, boolean isChange) {

        // The list must be Serializable at runtime, because it is cast for the extra and read back
        // with getSerializableExtra.
        Intent intent = new Intent(context, CollectionAuthSettingActivity.class);
        intent.putExtra("id", categoryId);
        intent.putExtra("categories", (Serializable) models);
        intent.putExtra("insertType", insertType);
        intent.putExtra("startIndex", startIndex);
        intent.putExtra("lastTid", lastTid);
        intent.putExtra("isChange", isChange);
        context.startActivity(intent);
    }

    /**
     * Id from the "id" extra, sent with every save request.
     */
    private int categoryId;
    private int insertType;

    private int startIndex;

    private int lastTid;

    /**
     * Shared with the adapter and changed in place by updateSelection, applyAuthType and state
     * restore.
     */
    List<CollectionCategoryModel> categories;

    private GridView categoryGridView;

    private View freeView, followView, payView, priceView;

    private ImageView freeImageView, followImageView, payImageView;

    private EditText priceEditText;

    private CategoryAdapter adapter;

    private boolean isChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_auth_setting);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        categoryId = intent.getIntExtra("id", 0);
        categories = (List<CollectionCategoryModel>) intent.getSerializableExtra("categories");
        insertType = intent.getIntExtra("insertType", 0);
        startIndex = intent.getIntExtra("startIndex", 0);
        lastTid = intent.getIntExtra("lastTid", 0);
        isChange = intent.getBooleanExtra("isChange", false);
    }

    @Override
    protected void findView() {
        super.findView();
        categoryGridView = (GridView) findViewById(R.id.categoryGridView);
        freeView = findViewById(R.id.freeView);
        freeImageView = (ImageView) findViewById(R.id.freeImageView);
        followView = findViewById(R.id.followView);
        followImageView = (ImageView) findViewById(R.id.followImageView);
        payView = findViewById(R.id.payView);
        payImageView = (ImageView) findViewById(R.id.payImageView);
        priceEditText = (EditText) findViewById(R.id.priceEditText);
        priceView = findViewById(R.id.priceView);
        // The paid option row is hidden from the start, but bindData can still select it through
        // handleOnClick.
        payView.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle("设置阅读权限");
        mTitleBar.setRightBtnTxt("发布");
        // The first category's auth type chooses the first selected option: 1 is free, 2 is follow
        // and any other value is paid. An empty list falls back to free. Note that handleOnClick
        // goes through updateSelection, so this step also sets every category to that type and
        // clears its price.
        if (categories.size() > 0) {
            CollectionCategoryModel model = categories.get(0);
            if (model.getAuthType() == 1) {
                handleOnClick(freeView);
            } else if (model.getAuthType() == 2) {
                handleOnClick(followView);
            } else {
                handleOnClick(payView);
            }
        } else {
            handleOnClick(freeView);
        }
        refreshAdapter();
    }

    private void refreshAdapter() {

        // The grid adapter is built only once; later calls just redraw. Building is posted to the
        // grid's message queue rather than run here.
        if (categories != null && adapter == null) {
            categoryGridView.post(new AuthSettingRunnable(this));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final void createAdapter() {
        if (adapter == null) {
            // columnCount counts grid rows: the item count divided by the column count, rounded
            // up. For 10 items in 4 columns, 10 / 4 = 2 with remainder 2, so 3 rows.
            int itemCount = categories.size();
            int columnCount = itemCount / categoryGridView.getNumColumns();
            if (itemCount % categoryGridView.getNumColumns() != 0) {
                columnCount += 1;
            }

            ViewGroup.LayoutParams lp2 = categoryGridView.getLayoutParams();
            // The height is the row height of 30dp times the rows, the spacing between rows (rows
            // minus one gaps), both paddings and an extra 15dp. For 3 rows that is 90dp + 2
            // spacings + padding + 15dp.
            lp2.height = ScreenUtils.dp2px(30)*columnCount +
                    (columnCount - 1) * categoryGridView.getVerticalSpacing() +
                    categoryGridView.getPaddingTop() +
                    categoryGridView.getPaddingBottom() +
                    ScreenUtils.dp2px(15);
            adapter = new CategoryAdapter(this, categories, false);
            // Four items share the screen's shorter side less 55dp. With a 1080px side at density
            // 3, (1080 - 165) / 4 = 228px, using integer division.
            int itemWidth = (ScreenUtils.getShorterSide() - ScreenUtils.dp2px(55)) / 4;
            adapter.setColors(R.color.shallowpink, R.color.collection_category_selected_color, ScreenUtils.dp2px(4), itemWidth);
            categoryGridView.setAdapter(adapter);

            adapter.setOnCategoryClickListener(new AuthCategoryListener(this));

        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        freeView.setOnClickListener(this);
        followView.setOnClickListener(this);
        payView.setOnClickListener(this);
    }

    @Override
    protected void handleRightTextButtonClicked() {

        // With isChange false the chosen mode is applied to the list here. With isChange true the
        // list is sent as it stands.
        if (!isChange) {
            int authType;
            // Neither the free nor the follow image being selected means paid, which is how
            // updateSelection leaves them for type 3.
            if (freeImageView.isSelected()) {
                authType = 1;
            } else if (followImageView.isSelected()) {
                authType = 2;
            } else {
                authType = 3;
            }
            if (authType == 3) {
                try {
                    // The price must parse as an int, so text such as "", "1.5" or "abc" shows a
                    // toast and stops the save before any model is changed.
                    Integer.valueOf(priceEditText.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请输入正确的价格");
                    return;
                }
            }
            applyAuthType(authType);
        }

        if (isChange) {
            saveSingleCategoryAuth();
        } else {
            // Only insertType 0 and 1 send a request, so any other value makes the button do
            // nothing after the models are updated.
            if (insertType == 0) {
                saveBatchAuth();
            } else if (insertType == 1) {
                saveCategoryAuth();
            }
        }
    }

    private void applyAuthType(int authType) {
        // Free clears every category's price, whatever its selection.
        if (authType == 1) {
            // 免费
            for (int i=0;i<categories.size();i++) {
                categories.get(i).setAuthType(1);
                categories.get(i).setPrice(0);
            }
        } else {
            // i ends at the first selected category's index, or at the list size when none is
            // selected.
            int i = 0;
            for (; i<categories.size(); i++) {
                if (categories.get(i).isSelected()) {
                    break;
                }
            }

            // When no category is selected, every category gets the chosen type, and the typed
            // price if the type is paid.
            if (i >= categories.size()) {
                for (int j=0; j<categories.size(); j++) {
                    categories.get(j).setAuthType(authType);
                    if (authType == 3) {
                        categories.get(j).setPrice(Integer.valueOf(priceEditText.getText().toString()));
                    } else {
                        categories.get(j).setPrice(0);
                    }
                }
            } else {
                // From the first selected index on, selected categories take the chosen type and
                // unselected ones become free. For [A off, B on, C on] with follow, i is 1, so B
                // and C get type 2 and A is not visited by this loop.
                for (int j=i;j<categories.size();j++) {
                    if (categories.get(j).isSelected()) {
                        categories.get(j).setAuthType(authType);
                        if (authType == 3) {
                            categories.get(j).setPrice(Integer.valueOf(priceEditText.getText().toString()));
                        } else {
                            categories.get(j).setPrice(0);
                        }
                    } else {
                        categories.get(j).setAuthType(1);
                        categories.get(j).setPrice(0);
                    }
                }
            }
        }
    }

    private void saveSingleCategoryAuth() {
        if (categories == null || categories.size() == 0) {
            return;
        }
        // Sends only the first category together with the id, exactly as the list holds it.
        ApiRequests.submitCollectionPurchase(this,
                categoryId,
                categories.get(0),
                new AuthSettingSaveCallback(this));
    }

    private void saveBatchAuth() {
        String tagsJson = null;
        try {
            // A JSONException is logged only when logging is on. Either way the null JSON stops
            // the method without sending anything.
            tagsJson = CollectionCategoryModel.createJson(categories);
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(getClassSimpleName(), e);
            }
        }
        if (tagsJson == null) {
            return;
        }

        ApiRequests.updateCollectionTags(this,
                categoryId,
                tagsJson,
                new AuthSettingRefreshCallback(this));
    }

    private void saveCategoryAuth() {
        // Only the first category's id, type and price are sent, along with lastTid from the
        // intent.
        CollectionCategoryModel model = categories.get(0);
        ApiRequests.updateCollectionTransaction(this, model.getId()
                , categoryId, model.getAuthType(), model.getPrice(), lastTid
                , new AuthSettingLoadCallback(this));
    }

    void showResponseDesc(SimpleResponse response) {
        ToastUtil.showToast(response.getDesc());
    }

    final void postResultAndFinish() {
        // Broadcasts the edited list with insertType and startIndex so a subscriber can place it,
        // then closes the screen.
        EventBus.getDefault().post(CategoryListHolder.create(categories, insertType, startIndex));
        finish();
    }

    @Override
    public void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.freeView:
                selectFree();
                break;
            case R.id.followView:
                // Image order is free, follow, paid. The price row is shown only for paid.
                setSelectionImages(R.drawable.unselected, R.drawable.choice, R.drawable.unselected, View.GONE);
                updateSelection(2);
                break;
            case R.id.payView:
                setSelectionImages(R.drawable.unselected, R.drawable.unselected, R.drawable.choice, View.VISIBLE);
                updateSelection(3);
                break;
        }
    }

    final void selectFree() {
        setSelectionImages(R.drawable.choice, R.drawable.unselected, R.drawable.unselected, View.GONE);
        updateSelection(1);
    }

    /**
     * Sets the auth type on every category, clears its price and marks the matching option as selected.
     *
     * @param authType the auth type
     */
    private void updateSelection(int authType) {
        for (int i = 0; i < categories.size(); i++) {
            CollectionCategoryModel model = categories.get(i);
            model.setPrice(0);
            model.setAuthType(authType);
        }

        // The price row's selected flag stands for paid. handleRightTextButtonClicked reads only
        // the free and follow images' flags, so leaving both off is what signals paid.
        if (authType == 1) {
            freeImageView.setSelected(true);
            followImageView.setSelected(false);
            priceView.setSelected(false);
        } else if (authType == 2) {
            freeImageView.setSelected(false);
            followImageView.setSelected(true);
            priceView.setSelected(false);
        } else {
            freeImageView.setSelected(false);
            followImageView.setSelected(false);
            priceView.setSelected(true);
        }
    }

    /**
     * id1, id2 and id3 go to the free, follow and paid images in that order. visibility applies to
     * the price row.
     */
    private void setSelectionImages(int id1, int id2, int id3, int visibility) {
        freeImageView.setImageResource(id1);
        followImageView.setImageResource(id2);
        payImageView.setImageResource(id3);
        priceView.setVisibility(visibility);
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        if (outState != null) {
            // The whole current list, with types, prices and selection flags, is saved so it can
            // be put back on restore.
            outState.putSerializable("selectedCategories", (Serializable) categories);
        }
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            List<CollectionCategoryModel> models = (List<CollectionCategoryModel>) savedInstanceState.getSerializable("selectedCategories");
            if (models != null) {

                // The restored entries are copied into the existing list rather than replacing it,
                // so the adapter and the other methods still share one list object.
                if (models != categories) {
                    categories.clear();
                    categories.addAll(models);
                }

                List<CollectionCategoryModel> allCategories = categories;

                if (allCategories != null && models.size() > 0) {
                    if (LogUtil.isDebug()) {
                        LogUtil.logDebug(getClassSimpleName(), "handleOnRestoreInstanceState mdoels size = " + allCategories.size());
                    }
                    refreshAdapter();
                    // Every selected category updates the option images, so when several are
                    // selected the last one in list order decides what is shown. A paid one also
                    // shows the price row and fills it with its price.
                    for (int i = 0; i < allCategories.size(); i++) {
                        CollectionCategoryModel model = allCategories.get(i);
                        if (model.isSelected()) {

                            if (model.getAuthType() == 1) {
                                setSelectionImages(R.drawable.choice, R.drawable.unselected, R.drawable.unselected, View.GONE);
                            } else if (model.getAuthType() == 2) {
                                setSelectionImages(R.drawable.unselected, R.drawable.choice, R.drawable.unselected, View.GONE);
                            } else {
                                setSelectionImages(R.drawable.unselected, R.drawable.unselected, R.drawable.choice, View.VISIBLE);
                                priceView.setVisibility(View.VISIBLE);
                                priceEditText.setText(String.valueOf(model.getPrice()));
                            }
                        }
                    }
                }
            }
        }
    }
}
