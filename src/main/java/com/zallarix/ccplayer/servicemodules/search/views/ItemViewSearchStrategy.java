/*
 * Binds a game strategy search result to a list row: a thumbnail, a title and a brief that share
 * three lines, and the search time. The image, title, brief and time views and searchKey come from
 * the base class; initViews adds the row sizing, padding and background, and bindData fills the
 * views. On API 16 and above, the title and brief are clipped to their line limits and the clipped
 * text is stored back into the GameStrategy before it is highlighted.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.GameStrategy;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

public class ItemViewSearchStrategy extends ItemViewSearchBase {

    public ItemViewSearchStrategy(Context context) {
        super(context);
    }

    public ItemViewSearchStrategy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_search_strategy_layout, this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        view.setMinimumHeight(ScreenUtils.dp2px(71f));
        // getDimension returns a float in pixels; the cast truncates it, and the same value pads
        // all four sides.
        int padding = (int) getContext().getResources().getDimension(R.dimen.common_margin);
        view.setPadding(padding,padding,padding,padding);
        view.setBackgroundResource(R.drawable.bg_tiezi_item);
    }

    @Override
    public void bindData(ISearchItemModel item, int position) {

        // The item must be a GameStrategy.
        GameStrategy data = (GameStrategy) item;

        // 设置图片url
        PicUrl picUrl = data.getImageUrl();
        // Picks the URL variant for a 75dp wide image of the GONGLIE type; the image is then
        // loaded at 75x50dp, with the default logo as fallback.
        String picType = picUrl.getUrlBySize(ScreenUtils.dp2px(75), ImageUrlBuilder.PicType.GONGLIE);

        ImageUrlBuilder.loadImage(imageView, picUrl, picType, R.drawable.pic_default_logo, ScreenUtils.dp2px(75), ScreenUtils.dp2px(50));

        //显示单行或者是两行
        if (titleView.isSingleLineText(data.getTitle())) {
            titleView.setSingleLine(true);
            titleView.setMaxLines(1);
            briefView.setSingleLine(false);
            briefView.setMaxLines(2);
        } else {
            titleView.setSingleLine(false);
            titleView.setMaxLines(2);
            briefView.setSingleLine(true);
            briefView.setMaxLines(1);
        }

        // 设置标题
        if (Build.VERSION.SDK_INT >= 16) {
            // setTitle replaces the model's title with the clipped text, and the highlight below
            // reads it back from the model.
            data.setTitle(SearchTextView.clipText(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(105), titleView.getMaxLines(),
                    data.getTitle(), searchKey, titleView.getPaint()));
        }
        titleView.setHighlightText(data.getTitle(), searchKey);

        // 设置简介
        if (Build.VERSION.SDK_INT >= 16) {
            data.setBrief(SearchTextView.clipText(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(105), briefView.getMaxLines(),
                    data.getBrief(), searchKey, briefView.getPaint()));
        }
        briefView.setHighlightText(data.getBrief(), searchKey);

        timeView.setText(data.getSearchTime());
    }

    /**
     * Strategy rows have no extra views to bind.
     */
    @Override
    protected void bindExtraView(ISearchItemModel item, View view) {

    }

}
