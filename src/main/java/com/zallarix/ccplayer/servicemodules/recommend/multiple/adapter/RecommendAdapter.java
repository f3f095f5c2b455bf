/*
 * List adapter that draws each feed row with a view and a binder chosen by the row's tag name. A
 * new row gets its view from RecommendViewFactory and its binder from TagBinderFactory, and the
 * binder is stored as the view's tag so recycled views reuse it. Every row reports presses back
 * here, and onPress then sets the pressed state on all visible rows that share the same tag array
 * id, so a post is highlighted as a whole.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.PostOperationHandler;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.binder.TagBinder;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.binder.TagBinderFactory;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.BaseRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.RecommendViewFactory;

import java.util.List;

public class RecommendAdapter extends BaseListAdapter<RecommendItem> implements BaseRecommendView.OnPressListener {

    private ListView listView;
    private PanoramaHelper panoramaHelper;
    private PostOperationHandler actionHandler;

    public RecommendAdapter(Context context, List<RecommendItem> infoList, PanoramaHelper panoramaHelper) {
        super(context, infoList);
        this.panoramaHelper = panoramaHelper;
        // The post operation handler is built with this adapter and is passed to every binder in
        // getView.
        this.actionHandler = new PostOperationHandler(context, this);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getItemViewType(int position) {
        TagModel model = getItem(position).getTagModel();

        int type;
        // Each tag name maps to its own view type between 1 and 11. For example, "footer" gives 6.
        switch (model.getTagName()) {
            case "title":
                type = 1;
                break;
            case "header":
                type = 2;
                break;
            case "text":
                type = 3;
                break;
            case "images":
                type = 4;
                break;
            case "vote":
                type = 5;
                break;
            case "footer":
                type = 6;
                break;
            case "gathers":
                type = 7;
                break;
            case "user":
                type = 8;
                break;
            case "banner":
                type = 9;
                break;
            case "divider":
                type = 10;
                break;
            case "gatherDetail":
                type = 11;
                break;
            // Unknown tag names are drawn as text rows.
            default:
                type = 3;
                break;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every type below this count. Types run up to 11, so 12 covers them, and
        // type 0 is never used.
        return 12;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendItem item = getItem(position);
        int itemType = getItemViewType(position);

        View view;
        TagBinder binder;

        // ListView recycles only views of the same type, so the binder read from a recycled view's
        // tag always matches itemType.
        if (convertView == null) {
            view = RecommendViewFactory.create(context, itemType);
            binder = TagBinderFactory.create(itemType);
            view.setTag(binder);
        } else {
            view = convertView;
            binder = (TagBinder) view.getTag();
        }

        // These are set again on every bind because a recycled view may have last shown a row from
        // another post.
        binder.setAdapter(actionHandler);
        BaseRecommendView baseView = (BaseRecommendView) view;
        baseView.setTagArrayId(item.getTagArrayId());
        baseView.setOnPressListener(this);

        TagModel model = item.getTagModel();
        binder.bind(item, model, position, view, context, panoramaHelper);
        binder.bindClick(item, model, position, view, context);

        return view;
    }

    @Override
    public void onPress(boolean pressed, String tagArrayId) {
        // Only rows on screen are children of the ListView, so off-screen rows are not touched.
        // Nothing happens until setListView has been called.
        if (listView != null) {
            for (int i = 0, count = listView.getChildCount(); i < count; i++) {
                View child = listView.getChildAt(i);
                if (!(child instanceof BaseRecommendView)) {
                    continue;
                }

                BaseRecommendView brv = (BaseRecommendView) child;
                if (brv.getTagArrayId().equals(tagArrayId)) {
                    child.setPressed(pressed);
                }
            }
        }
    }
}
