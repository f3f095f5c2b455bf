/*
 * Binds comics to list rows: cover, title, tags, favor count with its icon, and a share button,
 * with clicks sent through handleOnClick. Rows come from one or two ComicDelegate objects. When a
 * top layout id is given, row 0 uses it and the other rows the plain layout; otherwise a single
 * delegate takes every row. A favor tap changes the Comic and its row before the request goes out,
 * and a failure flips both back and shows a toast. Subclasses switch to the PR flavour through
 * prMode and getItemLayoutId.
 */
package com.zallarix.ccplayer.servicemodules.comic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.comic.activities.ComicDetailActivity;
import com.zallarix.ccplayer.servicemodules.comic.customviews.TagsView;
import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.util.ViewLayoutUtils;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A list of comics: cover, title, tags, favor count and share. A favor changes the row at once and
 * is put back when the server refuses it. The first row may use its own layout (topResourceId).
 */
public class BaseComicAdapter extends com.adapters.listview.common.MultiItemTypeAdapter<Comic> {

    /**
     * Rows of the PR flavour: their tags and collect button.
     */
    protected boolean prMode;
    /**
     * Size of the favor icon: 16 dp, converted to pixels once when the adapter is built.
     */
    protected int favorIconSize = ScreenUtils.dp2px(16f);

    public BaseComicAdapter(Context context, List<Comic> data, final int topResourceId) {
        super(context, data);
        // A top layout id of 0 means no special first row. With an id set, the delegates are top
        // plus plain with first false; with 0, there is only plain with first true.
        if (topResourceId != 0) {
            addItemViewDelegate(new ComicDelegate(true, true) {
                @Override
                public int getItemViewLayoutId() {
                    return topResourceId;
                }
            });
        }
        addItemViewDelegate(new ComicDelegate(false, topResourceId == 0));
    }

    private class ComicDelegate implements com.adapters.listview.common.delegate.ItemViewDelegate<Comic> {
        private final boolean top;
        private final boolean first;

        /**
         * top: the delegate of the first row only; first: whether this delegate also takes it.
         */
        ComicDelegate(boolean top, boolean first) {
            this.top = top;
            this.first = first;
        }

        @Override
        public int getItemViewLayoutId() {
            // Any non-zero value from getItemLayoutId picks the PR row layout; the value itself is
            // never used as the layout.
            return getItemLayoutId() == 0 ? R.layout.item_comic : R.layout.item_pr_comic;
        }

        @Override
        public boolean isForViewType(Comic item, int position) {
            // The top delegate takes only position 0. The plain one takes every position above 0,
            // and position 0 only when first is true, so row 0 always has exactly one delegate.
            // Example: with a top layout, position 0 goes to top and position 3 to plain.
            return top ? position == 0 : first || position > 0;
        }

        @Override
        public void convert(ViewHolder holder, Comic comic, int position) {
            convertItem(holder, comic, position);
        }
    }

    /**
     * 0 for the plain row layout; the PR flavour gives its own.
     */
    protected int getItemLayoutId() {
        return 0;
    }

    protected void convertItem(ViewHolder helper, Comic item, int position) {
        // The Comic is stored on each clickable view under a view-id key, and handleOnClick reads
        // it back by the same key. The row's titleTv-keyed tag is what lets a tap on the row open
        // the detail.
        helper.getConvertView().setTag(R.id.titleTv, item);
        helper.getConvertView().setOnClickListener(this);
        TextView titleTv = helper.getView(R.id.titleTv);
        titleTv.setText(item.getTitle());
        ImageView coverIv = helper.getView(R.id.coverIv);
        ImageLoader.getInstance().displayImage(item.getCover(), coverIv);
        if (prMode) {
            bindPrTags(item, helper);
        } else {
            bindTags(item, (TagsView) helper.getView(R.id.tagsView));
        }
        TextView favorTv = helper.getView(R.id.favorTv);
        favorTv.setTag(R.id.favorTv, item);
        favorTv.setOnClickListener(this);
        bindFavorNum(item, favorTv);
        View shareView = helper.getView(R.id.shareIv);
        shareView.setTag(R.id.shareIv, item);
        shareView.setOnClickListener(this);
    }

    protected void bindTags(Comic item, TagsView tagView) {
        tagView.setData(item.getTags());
    }

    /**
     * Only PR rows carry their own tag view; plain rows show their tags through bindTags.
     */
    protected void bindPrTags(Comic item, ViewHolder baseHolder) {
        bindTags(item, (TagsView) baseHolder.getView(R.id.tagsView));
    }

    protected void bindFavorNum(Comic comic, TextView tv) {
        tv.setText(comic.getFavorNumText());
        // An isMyFavor of 0 picks icon_comic_favor; any other value picks icon_comic_favor_.
        Drawable drawable = ContextCompat.getDrawable(getContext(),
                comic.getIsMyFavor() == 0 ? R.drawable.icon_comic_favor : R.drawable.icon_comic_favor_);
        ViewLayoutUtils.setDrawable(tv, drawable, favorIconSize, favorIconSize, ScreenUtils.dp2px(5f));
    }

    /**
     * Puts a refused favor back: the flag and the count return to what they were.
     */
    protected void resetFavorNum(Comic comic, TextView tv) {
        // After a toggle the flag already holds the new state, so flipping it again restores the
        // old one. Example: flag 0 and count 5 become 1 and 6 on the toggle; the reset computes
        // favor 0 and sets count 5 and flag 0.
        int favor = 1 - comic.getIsMyFavor();
        comic.setFavourNum(favor > 0 ? comic.getFavourNum() + 1 : comic.getFavourNum() - 1);
        comic.setIsMyFavor(favor);
        bindFavorNum(comic, tv);
    }

    @Override
    protected void handleOnClick(View v) {
        // Favor and share taps are told apart by view id. Any other view, such as the row itself,
        // opens the detail only when it carries a Comic under the titleTv key.
        switch (v.getId()) {
            case R.id.favorTv:
                toggleFavor(v, (Comic) v.getTag(R.id.favorTv));
                break;
            case R.id.shareIv:
                share((Comic) v.getTag(R.id.shareIv));
                break;
            default:
                Object tag = v.getTag(R.id.titleTv);
                if (tag instanceof Comic) {
                    ComicDetailActivity.start(getContext(), (Comic) tag, false);
                }
                break;
        }
    }

    /**
     * Changes the row first, then asks the server; a refusal resets the row.
     */
    public void toggleFavor(final View view, final Comic comic) {
        if (comic == null) {
            return;
        }
        // favor is the flipped flag, and the count moves by one in the same direction. Example:
        // flag 0 with count 5 shows favor 1 and count 6 before the server replies.
        int favor = 1 - comic.getIsMyFavor();
        updateFavor(new PwFCWrapper(favor, favor > 0 ? comic.getFavourNum() + 1 : comic.getFavourNum() - 1), comic, view);
        ApiRequests.votePost(getContext(), comic.getId(), favor, new com.lzy.okcallback.BaseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response, Call call, Response httpResponse) {
                // The row already shows the new state.
            }

            @Override
            public void onFailure(SimpleResponse response, Call call, Response httpResponse, Exception e) {
                // The view passed in must be the favor TextView, since the failure path rewrites
                // the count text on it.
                resetFavorNum(comic, (TextView) view);
                onFavorFailed(comic.getId());
            }
        });
    }

    public void updateFavor(PwFCWrapper wrapper, Comic comic, View view) {
        comic.setIsMyFavor(wrapper.getIsMyFavor());
        // The count is clamped at 0, so an unfavor on a comic showing 0 stays at 0.
        comic.setFavourNum(Math.max(0, wrapper.getTotalCount()));
        bindFavorNum(comic, (TextView) view);
    }

    /**
     * A favor the server refused (id of the comic, 0 when unknown).
     */
    public void onFavorFailed(int comicId) {
        ToastUtil.showToast(getContext(), getContext().getString(R.string.comic_favor_failed));
    }

    protected void share(final Comic comic) {
        // The share dialog needs a BaseActivity; with any other context, or no comic, nothing
        // happens.
        if (comic == null || !(getContext() instanceof BaseActivity)) {
            return;
        }
        // getShareMsg builds a new message on each call from the comic's current fields and the
        // action it is given.
        new ShareHelper((BaseActivity) getContext(), ShareHelper.DEFAULT_PLATFORMS, new ShareHelper.ShareListener() {
            @Override
            public ShareMsg getShareMsg(int action) {
                ShareMsg shareMsg = new ShareMsg();
                shareMsg.icon = comic.getShareImageUrl();
                shareMsg.url = comic.getShareUrl();
                shareMsg.title = comic.getTitle();
                shareMsg.content = comic.getContent();
                shareMsg.action = action;
                shareMsg.type = 1;
                shareMsg.typeId = comic.getId();
                return shareMsg;
            }
        }).show();
    }
}
