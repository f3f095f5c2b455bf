/*
 * Binds a video search result to a list row: a thumbnail, one clipped and highlighted title, the
 * search time and an optional tag label. It reuses the base class's image, title and time views
 * and adds only the tag view, which initViews looks up.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.videos.models.SearchVideo;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

public class ItemViewSearchVideo extends ItemViewSearchBase {

    protected TextView tagView;

    public ItemViewSearchVideo(Context context) {
        super(context);
    }

    public ItemViewSearchVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_search_video_layout, this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // The row is at least 85dp tall, and padding is left as the layout sets it.
        view.setMinimumHeight(ScreenUtils.dp2px(85f));
        view.setBackgroundResource(R.drawable.bg_tiezi_item);

        tagView = (TextView) view.findViewById(R.id.tag_tv);
    }

    @Override
    public void bindData(ISearchItemModel item, int position) {

        // The item must be a SearchVideo.
        SearchVideo data = (SearchVideo) item;

        // 设置图片url
        PicUrl picUrl = data.getImageUrl();
        String picType = picUrl.getUrlBySize(ScreenUtils.dp2px(75), ImageUrlBuilder.PicType.GONGLIE);

        ImageUrlBuilder.loadImage(imageView, picUrl, picType, R.drawable.lose_img, ScreenUtils.dp2px(75), ScreenUtils.dp2px(50));

        // 设置标题

        if (Build.VERSION.SDK_INT >= 16) {
            // The title keeps whatever max lines titleView already has, since nothing here sets
            // them; the clipped text is written back through setTitleText.
            data.setTitleText(SearchTextView.clipText(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(105), titleView.getMaxLines(),
                    data.getTitleText(), searchKey, titleView.getPaint()));
        }
        titleView.setHighlightText(data.getTitleText(), searchKey);

        timeView.setText(data.getSearchTime());

        // TextUtils.isEmpty is true for both null and an empty string, so the tag is hidden in
        // either case; setText still runs with that value.
        tagView.setVisibility(TextUtils.isEmpty(data.getVideoTag()) ? GONE : VISIBLE);
        tagView.setText(data.getVideoTag());
    }

    /**
     * Video rows have no extra views to bind.
     */
    @Override
    protected void bindExtraView(ISearchItemModel item, View view) {

    }

}
