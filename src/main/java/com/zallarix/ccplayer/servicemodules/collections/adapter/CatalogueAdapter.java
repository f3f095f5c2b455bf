/*
 * List adapter that draws each category of a collection as a fixed-width CatalogueView and routes
 * its taps. Each bind sets the width, name and price, and picks a display state from the url and
 * last-read flag. A click listener forwards taps to itemClickListener along with the current
 * detail. A long-click listener may open the item menu through showItemMenu. detail must be set
 * before any long click, because the long-click handler reads it.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.servicemodules.optiondialog.BottomOptionDialog;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.collections.widgets.CatalogueView;
import com.zallarix.ccplayer.servicemodules.collections.widgets.CollectionsListAdapter;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class CatalogueAdapter extends com.adapters.listview.common.CommonAdapter {
    public static interface OnItemClickListener {
        void onClick(View view, CollectionCategoryModel data, CollectionsDetailModel detail);
    }

    /**
     * Package-visible so CatalogueClickListener can read it; while null, taps are ignored.
     */
    OnItemClickListener itemClickListener;
    CollectionsDetailModel detail;

    public void setDetail(CollectionsDetailModel detail) {
        this.detail = detail;
    }

    private int layoutMode;

    /**
     * Four items share the shorter screen side minus 55dp, e.g. 1080px at 3x density gives (1080 -
     * 165) / 4 = 228px; computed once, when the class loads.
     */
    private static int itemWidth = (ScreenUtils.getShorterSide() - ScreenUtils.dp2px(55.0F)) / 4;
    public CatalogueAdapter(Context context, int layoutResId, List<CollectionCategoryModel> datas, int layoutMode) {
        super(context, layoutResId, datas);
        this.layoutMode = layoutMode;
    }

    @Override
    protected void convert(com.adapters.listview.common.ViewHolder holder, Object item, int position) {
        bindItem(holder, (CollectionCategoryModel) item, position);
    }

    protected void bindItem(final com.adapters.listview.common.ViewHolder holder, final CollectionCategoryModel data, final int position) {
        final CatalogueView catalogueView = (CatalogueView) holder.getView(R.id.catalogueView);
        applyItemWidth(catalogueView);
        catalogueView.setText(data.getName());
        catalogueView.setPay(data.getPrice());
        // An empty url gives state 2; otherwise the last-read item gets 3 and the rest get 0, the
        // same rule MenuDismissListener uses on menu close.
        if (TextUtils.isEmpty(data.getUrl())) {
            catalogueView.setState(2);
        } else {
            catalogueView.setState(data.isLastRead() ?
                    3 : 0);
        }
        catalogueView.setOnClickListener(new CatalogueClickListener(this, data));
        catalogueView.setOnLongClickListener(new CatalogueLongClickListener(this, data, catalogueView, position));
    }

    /**
     * Builds three options with ids 0, 1 and 2 from string resources. It passes them, with the
     * category, detail, position and layout mode, to a new CollectionsListAdapter.
     * MenuDismissListener resets the view's state on dismissal.
     */
    public void showItemMenu(CollectionCategoryModel data, CatalogueView catalogueView, int position) {
        CollectionsListAdapter adapter = new CollectionsListAdapter(getContext());

        List<BottomOptionDialog.OptionItem> options = new ArrayList<>();
        options.add(new BottomOptionDialog.OptionItem(0, AppInfoUtil.getStringSafe(R.string.insert_pre_post), 0, 0));
        options.add(new BottomOptionDialog.OptionItem(1, AppInfoUtil.getStringSafe(R.string.set_read_auth), 0, 0));
        options.add(new BottomOptionDialog.OptionItem(2, AppInfoUtil.getStringSafe(R.string.delete), 0, 0));
        adapter.setItems(options);
        adapter.loadCategory(data, detail, position, layoutMode);
        adapter.setOnDismissListener(new MenuDismissListener(this, catalogueView, data));
    }

    /**
     * Layout params change only when the width differs, so rebinding a recycled view that already
     * has the right width triggers no layout pass.
     */
    private void applyItemWidth(View view) {
        ViewGroup.LayoutParams layoutParams =  view.getLayoutParams();
        if (layoutParams.width != itemWidth) {
            layoutParams.width = itemWidth;
            view.requestLayout();
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
