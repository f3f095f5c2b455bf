/*
 * Extends the recommend list so that every row is a selectable post view, built with its header
 * shown. Taps on a row's extra view are broadcast as an event instead of taking the base action.
 * updateCollectionNumber adjusts collection counts across the loaded rows after a change and then
 * refreshes the list.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.collections.holders.RecommendHolder;
import com.zallarix.ccplayer.servicemodules.collections.widgets.SelectPostView;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.RecommendAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.view.BaseRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.view.PostRecommendView;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义可以选择贴子的adapter
 */

public class SelectPostAdapter extends RecommendAdapter {

    private List<Recommend> recommendList = new ArrayList<Recommend>();

    private boolean multiSelect; // 是否可以选择多条

    private int maxSelect; // 最多可以选择多少搞


    public SelectPostAdapter(Context context, List<Recommend> mList, PanoramaHelper helper, boolean mMultiSelect, int max) {
        super(context, mList, helper);
        this.multiSelect = mMultiSelect;
        this.maxSelect = max;

    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Every row reports the same type, so any recycled view fits any row.
     */
    @Override
    public int getItemViewType(int position) {
        return 9;
    }

    @Override
    protected BaseRecommendView getRecommendView(int position) {
        SelectPostView selectPostView;
        // A new view is made on each call, with its header shown.
        selectPostView = new SelectPostView(context);
        selectPostView.setShowHeader(true);
        return selectPostView;
    }

    @Override
    protected ViewHolder newTextRecommendHolder(int position) {
        return new PostViewHolder();
    }

    @Override
    protected void updateSelectImageView(PostRecommendView postRecommendView, Recommend imageRecommend) {
        postRecommendView.setSelectStoryIv(imageRecommend);
    }

    @Override
    protected void handleClickListener(View view, Recommend imageRecommend, AdapterView<?> parent,
                                       int position) {

        // Posts a RecommendHolder on the default EventBus and returns, so the base handler never
        // sees this click; clicks on other views fall through to it.
        if (view.getId() == R.id.extView) {
            EventBus.getDefault().post(new RecommendHolder(imageRecommend));
            return;
        }
        super.handleClickListener(view, imageRecommend, parent, position);

    }

    /**
     * 更新列表中的合集数并刷新列表
     */
    public void updateCollectionNumber(Recommend recommend , int min) {

        // Copies the new count onto the row with the same id. When the new count is negative,
        // every other row whose count is above min loses one. For example, with a count of -1 and
        // min 2, a row at 5 becomes 4 and a row at 2 stays at 2. The list refreshes once, after
        // the loop.
        for (int index = 0; index < getCount(); index++) {
            Recommend recommend1 = getItem(index);
            if (recommend.getId() == recommend1.getId())
                recommend1.setCollectionNumber(recommend.getCollectionNumber());
            else if (recommend.getCollectionNumber() < 0 && recommend1.getCollectionNumber() > min)
                recommend1.setCollectionNumber(recommend1.getCollectionNumber() - 1);
        }
        notifyDataSetChanged();
    }

}
