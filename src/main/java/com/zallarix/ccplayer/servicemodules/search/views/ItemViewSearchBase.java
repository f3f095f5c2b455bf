package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

/**
 * A row of a search result list: picture, title with the search words highlighted, a second line
 * and a count. Subclasses give their own layout (inflateView or createView), bind further views
 * (initViews or initView, calling super) and bind a row (bindItem, bindData or updateItem); each
 * of these runs through the next, so a subclass overrides whichever step it needs.
 */
public class ItemViewSearchBase extends RelativeLayout implements SearchItemView {

    /**
     * The words last searched, shared by every row (set through SearchResultAdapter).
     */
    protected static String searchKey = "";

    protected String[] keywords;

    protected ImageView imageView;
    protected ImageView avatarView;
    protected ImageView groupAvatarView;
    protected SearchTextView titleView;
    protected SearchTextView briefView;
    protected TextView subTextView;
    protected TextView countView;
    protected TextView timeView;

    public ItemViewSearchBase(Context context) {
        super(context);
        init();
    }

    public ItemViewSearchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void setSearchkey(String key) {
        searchKey = key == null ? "" : key;
    }

    public static String getSearchkey() {
        return searchKey;
    }

    private void init() {
        View view = inflateView();
        if (view == null) {
            view = createView();
        }
        initViews(view);
    }

    protected View inflateView() {
        return null;
    }

    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_view_search_base, this);
    }

    protected void initViews(View view) {
        initView(view);
    }

    protected void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.search_item_image);
        avatarView = imageView;
        groupAvatarView = (ImageView) view.findViewById(R.id.search_item_group_avatar);
        titleView = (SearchTextView) view.findViewById(R.id.search_item_title);
        briefView = (SearchTextView) view.findViewById(R.id.search_item_brief);
        subTextView = briefView;
        countView = (TextView) view.findViewById(R.id.search_item_count);
        timeView = (TextView) view.findViewById(R.id.search_item_time);
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    @Override
    public void bindData(ISearchItemModel item, int position) {
        updateItem(item, position);
    }

    /**
     * The default row: picture, highlighted title, second line and count, each where the layout
     * has it.
     */
    public void updateItem(ISearchItemModel item, int position) {
        bindAvatar(item, avatarView);
        if (titleView != null) {
            if (keywords != null) {
                titleView.setHighlightText(item.getTitleText(), keywords);
            } else {
                titleView.setHighlightText(item.getTitleText(), searchKey);
            }
        }
        if (subTextView != null) {
            String sub = item.getSubText();
            subTextView.setVisibility(TextUtils.isEmpty(sub) ? GONE : VISIBLE);
            subTextView.setText(sub);
        }
        if (countView != null) {
            countView.setText(item.getCountText());
        }
        bindExtraView(item, this);
    }

    protected void bindAvatar(ISearchItemModel item, ImageView view) {
        if (view == null) {
            return;
        }
        PicUrl picUrl = item.getImageUrl();
        int size = ScreenUtils.dp2px(45f);
        ImageUrlBuilder.loadImage(view, picUrl, picUrl == null ? null : picUrl.getUrl(),
                R.drawable.icon_default_avatar_110, size, size);
    }

    /**
     * Rows with more views than the default bind them here.
     */
    protected void bindExtraView(ISearchItemModel item, View view) {
    }
}
