/*
 * Binds global search results into a multi-type list and chooses each row's layout by item id: -1
 * is a section title, -2 is a "more" row and any positive id is a normal result. A normal row
 * reads a kind bitmask, taken from the adapter's searchType or from the item when searchType is 7.
 * It shows a post, strategy or video info block for each set bit, resizes the thumbnail for video
 * and highlights the keyword in the title and description. Taps on normal rows open the item's URL
 * through ResultClickListener.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adapters.listview.common.MultiItemTypeAdapter;
import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.search.models.GlobalSearchItemData;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.SearchTextView;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

public class GlobalSearchAdapter extends MultiItemTypeAdapter<GlobalSearchItemData> {

    /**
     * Holds the words highlighted in titles and descriptions. It is read at bind time, so rows
     * bound before setSearchKey keep their old highlighting until they are rebound.
     */
    private String keyword;

    /**
     * Bitmask of result kinds for this list: 4 is post, 2 is strategy and 1 is video.
     */
    private int searchType;

    public void setSearchKey(String key) {
        this.keyword = key;
    }

    /**
     * Registers the title delegate (id -1), the normal delegate (id > 0) and the more delegate (id
     * -2). Their tests never overlap, so at most one matches a row.
     */
    public GlobalSearchAdapter(Context context, List<GlobalSearchItemData> data, int searchType) {
        super(context, data);
        addItemViewDelegate(new TitleItemDelegate());
        addItemViewDelegate(new GlobalNormalDelegate());
        addItemViewDelegate(new MoreItemDelegate());

        this.searchType = searchType;
    }

    /**
     * Pixel size of the square 74dp thumbnail for non-video rows, computed once when the class
     * loads.
     */
    private static final int imageWidth       = ScreenUtils.dp2px(74f);
    private static final int imageHeight      = ScreenUtils.dp2px(74f);

    /**
     * Pixel size of the wider 75x50dp thumbnail used when the video bit is set.
     */
    private static final int videoImageWidth  = ScreenUtils.dp2px(75f);
    private static final int videoImageHeight = ScreenUtils.dp2px(50f);

    /**
     * Binds rows with a positive id: the thumbnail, highlighted texts, the info blocks chosen by
     * the bitmask and a click listener.
     */
    class GlobalNormalDelegate implements com.adapters.listview.common.delegate.ItemViewDelegate<GlobalSearchItemData> {

        private int highlightColor;
        private int grayColor;
        private int greenColor;

        /**
         * Colors are parsed once per delegate. Gray and green tint the post comment icon depending
         * on whether the user has commented.
         */
        private GlobalNormalDelegate() {
            highlightColor = Color.parseColor("#f27357");
            grayColor = Color.parseColor("#d5d5d5");
            greenColor = Color.parseColor("#52c84c");
        }

        // lets the click listener reach the adapter's context
        Context getAdapterContext() {
            return context;
        }

        @Override
        public void convert(ViewHolder holder, GlobalSearchItemData itemData, int position) {
            bindNormalItem(holder, itemData, position);
        }

        @Override
        public boolean isForViewType(GlobalSearchItemData item, int position) {
            return isNormalItem(item, position);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_search_view;
        }

        public boolean isNormalItem(GlobalSearchItemData item, int pos) {
            // Keeps id -1 and id -2 rows out of this delegate so that the title and more delegates
            // take them.
            return item.getId() > 0;
        }

        public void bindNormalItem(ViewHolder holder, GlobalSearchItemData item, int pos) {

            // 7 means all kinds: each item then uses its own type
            int type = searchType;
            if(type == 7) {
                type = item.getType();
            }

            // Each bit is tested on its own. For example, searchType 7 with item type 3 shows
            // strategy and video, while searchType 2 shows only strategy whatever the item's type.
            boolean display_post = (type & 4) > 0;
            boolean display_strategy = (type & 2) > 0;
            boolean display_video = (type & 1) > 0;

            ImageView imageView = (ImageView) holder.getView(R.id.imageView);
            // Requests the 240-size variant of the picture URL. The display call gets both the
            // picture and this URL, with lose_img as the fallback drawable.
            String imgUrl = item.getImagePicUrl().getUrlBySize(240, ImageUrlBuilder.PicType.GONGLIE);
            ImageUrlBuilder.display(imageView,item.getImagePicUrl(),imgUrl,R.drawable.lose_img,ScreenUtils.dp2px(74f),ScreenUtils.dp2px(74f));

            // Both branches set the size and the play overlay because views are recycled.
            // Otherwise a row that once showed a video would keep the 75x50dp size and the overlay
            // when reused for a post.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if(display_video) {
                imageParams.width  = videoImageWidth;
                imageParams.height = videoImageHeight;
                holder.setVisibility(R.id.videoImageView, View.VISIBLE);
                imageView.setLayoutParams(imageParams);
            }
            else {
                imageParams.width  = imageWidth;
                imageParams.height = imageHeight;
                holder.setVisibility(R.id.videoImageView, View.GONE);
                imageView.setLayoutParams(imageParams);
            }

            SearchTextView titleTextView = (SearchTextView) holder.getView(R.id.titleTextView);
            SearchTextView contentTextView = (SearchTextView) holder.getView(R.id.contentTextView);

            // Both texts are highlighted against the same keyword field, which stays null until
            // setSearchKey is called.
            titleTextView.setHighlightText((CharSequence) item.getTitle(), keyword);
            contentTextView.setHighlightText((CharSequence) item.getDesc(), keyword);

            // Each info block whose bit is set is bound. With type 5 both the post and video
            // info are filled.
            if(display_post) {
                bindPostInfo(holder, item);
            }
            if(display_strategy) {
                bindStrategyInfo(holder, item);
            }
            if(display_video) {
                bindVideoInfo(holder, item);
            }

            // Visibility is set for all three blocks so that a recycled row hides blocks its new
            // type lacks. A hidden block may still hold a previous item's data.
            holder.setVisibility(R.id.postExtLayout, display_post ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.strategyExtLayout, display_strategy ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.videoExtLayout, display_video ? View.VISIBLE : View.GONE);

            // A new listener is set on every bind and replaces the one for the item this view
            // showed before.
            bindItemClick(holder, item);
        }

        private void bindPostInfo(ViewHolder holder, GlobalSearchItemData data) {
            holder.setText(R.id.postNameTextView, data.getGName());
            holder.setText(R.id.candyNumTextView, PostBarControlUtil.largeNumToString(data.getCandyNum()));
            holder.setText(R.id.postCommentCountTextView, PostBarControlUtil.largeNumToString(data.getCommentCount()));
            // The filled candy icon needs isMyCandy to be exactly 1, while any positive
            // isMyComment turns the comment icon green.
            holder.setImageResource(R.id.candyImageView, data.getIsMyCandy() == 1 ? R.drawable.candy_ : R.drawable.candy);

            ImageView imageView = (ImageView) holder.getView(R.id.postCommentImageView);
            StateDrawableUtil.setImageTint(context, imageView, R.drawable.tieba_pl, data.getIsMyComment() > 0 ? greenColor : grayColor, null);
        }

        private void bindStrategyInfo(ViewHolder holder, GlobalSearchItemData data) {
            // Only the time is bound for strategy results.
            holder.setText(R.id.strategyTimeTextView, TimeFormatter.format(data.getTime()));
        }

        private void bindVideoInfo(ViewHolder holder, GlobalSearchItemData data) {
            holder.setText(R.id.videoTimeTextView, TimeFormatter.format(data.getTime()));

            TagView.Tag tag = data.getTag();

            // The tag view is hidden explicitly when there is no tag, so that a recycled row does
            // not keep showing the previous item's tag.
            if(tag == null) {
                holder.setVisibility(R.id.tagTextView, View.GONE);
            }
            else {
                holder.setVisibility(R.id.tagTextView, View.VISIBLE);
                holder.setText(R.id.tagTextView, tag.getName());
            }
        }

        public void bindItemClick(ViewHolder holder, GlobalSearchItemData item) {
            // Title rows get no listener. A -2 row listens only on its moreContentView, and every
            // other row listens on the whole row view.
            if(item.getId() == -1) return;

            // The listener holds this delegate and the current item, so a tap opens that item's
            // URL with the adapter's context.
            ResultClickListener clickListener = new ResultClickListener(this, item);
            if(item.getId() == -2) {
                holder.getView(R.id.moreContentView).setOnClickListener(clickListener);
            }
            else {
                holder.getConvertView().setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Section header row for items with id -1; it shows only the title text.
     */
    private class TitleItemDelegate implements com.adapters.listview.common.delegate.ItemViewDelegate<GlobalSearchItemData> {

        @Override
        public void convert(ViewHolder holder, GlobalSearchItemData itemData, int position) {
            bindTitleItem(holder, itemData, position);
        }

        @Override
        public boolean isForViewType(GlobalSearchItemData item, int position) {
            return isTitleItem(item, position);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_search_title;
        }

        public boolean isTitleItem(GlobalSearchItemData item, int pos) {
            return item.getId() == -1;
        }

        public void bindTitleItem(ViewHolder holder, GlobalSearchItemData item, int pos) {
            holder.setText(R.id.titleTextView, item.getTitle());
        }
    }

    /**
     * Row for items with id -2 whose title is the label. It sets no click listener itself.
     */
    private class MoreItemDelegate implements com.adapters.listview.common.delegate.ItemViewDelegate<GlobalSearchItemData> {

        @Override
        public void convert(ViewHolder holder, GlobalSearchItemData itemData, int position) {
            bindMoreItem(holder, itemData, position);
        }

        @Override
        public boolean isForViewType(GlobalSearchItemData item, int position) {
            return isMoreItem(item, position);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_search_more;
        }

        public boolean isMoreItem(GlobalSearchItemData item, int pos) {
            return item.getId() == -2;
        }

        public void bindMoreItem(ViewHolder holder, GlobalSearchItemData item, int pos) {
            holder.setText(R.id.moreTextView, item.getTitle());
        }
    }
}
