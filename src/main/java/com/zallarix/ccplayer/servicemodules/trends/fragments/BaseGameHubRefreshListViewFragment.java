/*
 * Shows a pageable list of trends items fetched with OkGo from getListUrl(); subclasses choose the
 * url and may replace loadTrends. bindData registers this fragment on the default EventBus and
 * loads the first page. The TrendsListCallback answers with a TrendsEvents, which
 * onEventMainThread accepts only when its list type equals this fragment's url; it then replaces
 * or extends trendsList and redraws the adapter. Likes, comments, comment deletes and item deletes
 * are posted tagged with this fragment, and their answers change trendsList in place through the
 * handle and update methods. trendsList is the one list shared by the adapter, these handlers and
 * the list callback.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsDetailActivity;
import com.zallarix.ccplayer.servicemodules.trends.customviews.GridImageView;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsEvents;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsUpdateEvent;
import com.zallarix.ccplayer.servicemodules.trends.models.Trends;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsComment;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsFavor;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsListCallback;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.SendView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A list of trends items read from getListUrl(): pull the first page, then later pages after the
 * last id shown. Each item can be liked, commented, opened and (the user's own) deleted. The
 * answers of TrendsListCallback arrive as TrendsEvents for this list's url.
 */
public abstract class BaseGameHubRefreshListViewFragment extends BaseFragment {

    /**
     * Paths appended to ApiUrls.getBaseUrl() for the item actions. Each action posts the item id
     * as "cid"; the comment delete posts the comment id as "ccid".
     */
    static final String FAVOR_PATH = "/trends/favor";
    static final String UNFAVOR_PATH = "/trends/unfavor";
    static final String COMMENT_PATH = "/trends/comment";
    static final String DELETE_COMMENT_PATH = "/trends/deleteComment";
    static final String DELETE_PATH = "/trends/delete";
    /**
     * Checked against the untrimmed text in isSendTextValid, so a 201-character text is refused
     * even when trimming would make it shorter.
     */
    static final int MAX_COMMENT_LENGTH = 200;
    /**
     * Sent as "num" with every page request.
     */
    static final int PAGE_SIZE = 20;

    /**
     * The items shown, in server order. The adapter reads it by position, so every change here is
     * followed by notifyDataSetChanged.
     */
    protected final List<Trends> trendsList = new ArrayList<Trends>();
    /**
     * Handed to each TrendsListCallback built here; this class itself neither reads nor writes it.
     */
    protected final List<Trends> pendingTrends = new ArrayList<Trends>();
    protected ListView listView;
    protected TextView emptyView;
    protected TrendsAdapter adapter;
    /**
     * The base loadTrends builds it on the first call and after that only calls updateState.
     * Subclasses that override loadTrends build a new one for each load.
     */
    protected TrendsListCallback listCallback;

    /**
     * The comment bar that showInput opens and hideInput closes.
     */
    SendView inputBar;
    /**
     * While true, isSendTextValid refuses every text.
     */
    boolean isSending;
    /**
     * Set by showCommentMenu, so the menu listener, which is given only this fragment, can find
     * the comment that was pressed.
     */
    TrendsComment selectedComment;

    /**
     * The list url, one of ApiUrls.getTrendsUrl, getFollowTrendsUrl or getMyTrendsUrl.
     */
    protected abstract String getListUrl();

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_game_hub;
    }

    @Override
    protected void findView(View view) {
        // bindData, showEmpty and showInput use these views, so they all assume findView has
        // already run.
        super.findView(view);
        listView = (ListView) view.findViewById(R.id.trends_list);
        emptyView = (TextView) view.findViewById(R.id.trends_empty);
        inputBar = (SendView) view.findViewById(R.id.trends_input);
    }

    @Override
    protected void bindData() {
        super.bindData();
        adapter = new TrendsAdapter();
        listView.setAdapter(adapter);
        // The isRegistered check keeps a second bindData call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first page is loaded with refresh true, which means lastId 0 and page type 0.
        loadTrends(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering TrendsEvents to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Asks for the first page (refresh) or the page after the last item shown.
     */
    public void loadTrends(boolean refresh) {
        // Page type 0 tells onEventMainThread to replace the list and 1 to append to it. Example:
        // if the last item shown has id 57, loadTrends(false) sends lastId=57&num=20, while a
        // refresh or an empty list sends lastId=0.
        int pageType = refresh ? 0 : 1;
        int lastId = refresh || trendsList.isEmpty() ? 0 : trendsList.get(trendsList.size() - 1).getId();
        if (listCallback == null) {
            listCallback = new TrendsListCallback(refresh, pageType, getListUrl(), trendsList, pendingTrends,
                    new WeakReference<Object>(this));
        } else {
            listCallback.updateState(refresh, pageType, trendsList);
        }
        // The tag groups all of this fragment's requests in OkGo.
        OkGo.get(getListUrl()).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("lastId", String.valueOf(lastId))
                .params("num", String.valueOf(PAGE_SIZE))
                .execute(listCallback);
    }

    /**
     * Page type 0 replaces the list, 1 appends to it; answers for other lists are not for us.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TrendsEvents event) {
        // Every list fragment that is alive receives every TrendsEvents, and the url match selects
        // this one's. The adapter check drops answers that arrive before bindData has run.
        if (!TextUtils.equals(event.getListType(), getListUrl()) || adapter == null) {
            return;
        }
        List<Trends> list = event.getTrendsList();
        // A failed request leaves any items already shown in place; the server's message is shown
        // only when there is nothing else to show.
        if (list == null) {
            if (trendsList.isEmpty()) {
                showEmpty(event.getDesc());
            }
            return;
        }
        // Example: with 20 items shown, a page type 1 answer of 5 items gives 25, and a page type
        // 0 answer of 5 items gives 5.
        if (event.getPageType() == 0) {
            trendsList.clear();
        }
        trendsList.addAll(list);
        adapter.notifyDataSetChanged();
        // A successful answer that leaves the list empty shows the fixed empty text, not the
        // server's message.
        if (trendsList.isEmpty()) {
            showEmpty(getString(R.string.trends_empty));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showEmpty(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(View.VISIBLE);
    }

    public List<Trends> getTrendsList() {
        return trendsList;
    }

    public void showDetail(Trends trends) {
        if (getActivity() != null) {
            TrendsDetailActivity.start(getActivity(), trends.getId());
        }
    }

    public void requestDelete(Trends trends) {
        OkGo.post(ApiUrls.getBaseUrl() + DELETE_PATH).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("cid", String.valueOf(trends.getId()))
                .execute(new TrendsDeleteCallback(this, trends));
    }

    /**
     * Walks backwards so that removing an entry does not shift the entries still to be checked;
     * every item with that id is removed.
     */
    public void handleTrendsDeleteSuccess(int trendsId) {
        for (int i = trendsList.size() - 1; i >= 0; i--) {
            if (trendsList.get(i).getId() == trendsId) {
                trendsList.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        // Tells the other lists that show this user's trends to reload.
        EventBus.getDefault().post(TrendsUpdateEvent.create());
    }

    public void handleTrendsDeleteFailure(SimpleResponse response) {
        ToastUtil.show(getContext(), ApiRequests.getResponseDesc(response));
    }

    /**
     * Likes the item at index, or takes the user's like back when there is one.
     */
    public void toggleFavor(int index) {
        // index is the adapter row taken when the row was drawn, so it assumes the list has not
        // shrunk since then.
        Trends trends = trendsList.get(index);
        TrendsFavor favor = new TrendsFavor();
        favor.setTrendsId(trends.getId());
        favor.setUid(AppContext.getInstance().getAccountUid());
        // contains relies on TrendsFavor.equals to match this new favor against the user's like
        // already in the list.
        boolean liked = trends.getFavors().contains(favor);
        // An existing like is taken back through the unfavor path with FavorCancelCallback;
        // otherwise a new like is posted through the favor path with FavorAddCallback.
        com.lzy.okgo.callback.AbsCallback<?> callback = liked ? new FavorCancelCallback(this, favor, index)
                : new FavorAddCallback(this, favor, index);
        OkGo.post(ApiUrls.getBaseUrl() + (liked ? UNFAVOR_PATH : FAVOR_PATH)).tag(this)
                .headers(ApiRequests.getCurrentHeaders())
                .params("cid", String.valueOf(trends.getId()))
                .execute(callback);
    }

    /**
     * result is the server's copy of a new like, null when a like was taken back.
     */
    public void handleFavorSuccess(int index, TrendsFavor favor, TrendsFavor result) {
        // The index was fixed when the request started, and the list can shrink before the answer
        // arrives; an index out of range drops the answer instead of throwing.
        if (index < 0 || index >= trendsList.size()) {
            return;
        }
        List<TrendsFavor> favors = trendsList.get(index).getFavors();
        // A null result removes the local favor, matched by equals. A new like is added only when
        // not already present, so a repeated answer does not count it twice.
        if (result == null) {
            favors.remove(favor);
        } else if (!favors.contains(result)) {
            favors.add(result);
        }
        adapter.notifyDataSetChanged();
    }

    public void handleFavorFailure(int index, TrendsFavor favor, String desc) {
        // An empty server message is shown as the no-network text.
        ToastUtil.show(getContext(), TextUtils.isEmpty(desc) ? getString(R.string.no_net_string) : desc);
    }

    /**
     * Opens the comment bar for the item at index.
     */
    public void showInput(int index) {
        inputBar.setVisibility(View.VISIBLE);
        // Each call replaces the send listener, so the bar always sends to the item it was last
        // opened for.
        inputBar.setSendListenter(new SendCommentClickListener(this, index));
    }

    public void hideInput() {
        inputBar.hideKeyboard();
        inputBar.setVisibility(View.GONE);
    }

    /**
     * Runs callback once permission is granted, showing rationaleId when it must be explained.
     */
    void openCamera(String permission, int rationaleId, PermissionCallback callback) {
        // Uses the activity's own permission helper when it has one; the cast assumes the host
        // activity is a BaseActivity.
        PermissionChecker checker = ((BaseActivity) getActivity()).getPermissionHelper();
        if (checker == null) {
            checker = new PermissionChecker((BaseActivity) getActivity());
        }
        // The same callback serves as both listener and host, with one permission matched to one
        // rationale string.
        checker.setPermissions(new String[]{permission})
                .setRationaleIds(new int[]{rationaleId})
                .setPermissionListener(callback)
                .setHost(callback);
        checker.start();
    }

    boolean isSendTextValid(String text) {
        // Example: "   " and null are refused, "hi" is accepted, and any text is refused while
        // isSending is true.
        return !isSending && text != null && !TextUtils.isEmpty(text.trim()) && text.length() <= MAX_COMMENT_LENGTH;
    }

    /**
     * Shows the comment at once and sends it; offline it is kept until it can be sent.
     */
    public void sendComment(String text, int index) {
        // The comment is built locally from the account and added to the item before the request,
        // so it shows at once.
        Trends trends = trendsList.get(index);
        TrendsComment comment = new TrendsComment();
        comment.setTrendsId(trends.getId());
        comment.setUid(AppContext.getInstance().getAccountUid());
        comment.setNickname(AppContext.getInstance().getAccount().getNickname());
        comment.setContent(text.trim());
        // Stored in seconds, not milliseconds.
        comment.setTime(System.currentTimeMillis() / 1000);
        trends.getComments().add(comment);
        adapter.notifyDataSetChanged();
        OkGo.post(ApiUrls.getBaseUrl() + COMMENT_PATH).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("cid", String.valueOf(trends.getId()))
                .params("content", comment.getContent())
                .execute(new CommentLikeCallback(this, comment));
        // isSending is cleared as soon as the request is queued, not when the answer arrives.
        isSending = false;
    }

    /**
     * Long press on a comment: copy it, or delete it.
     */
    public void showCommentMenu(TrendsComment comment) {
        selectedComment = comment;
        ((BaseActivity) getActivity()).showMiddleDialog(
                new String[]{getString(R.string.trends_copy), getString(R.string.trends_delete)},
                new TrendsMenuItemClickListener(this));
    }

    void copy(String text) {
        // The clip is labelled "comment" and holds only the plain text.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("comment", text));
    }

    /**
     * Takes a deleted comment off its item.
     */
    void updateCommentItem(TrendsComment comment) {
        // Removes the comment from every item with its trends id; the remove is matched by
        // TrendsComment.equals.
        for (Trends trends : trendsList) {
            if (trends.getId() == comment.getTrendsId()) {
                trends.getComments().remove(comment);
            }
        }
        adapter.notifyDataSetChanged();
    }

    void requestCommentAction(TrendsComment comment) {
        // Sends the comment's server id as "ccid", and the answer is handled by the same
        // CommentLikeCallback type used for sending.
        OkGo.post(ApiUrls.getBaseUrl() + DELETE_COMMENT_PATH).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("ccid", String.valueOf(comment.getId()))
                .execute(new CommentLikeCallback(this, comment));
    }

    /**
     * One row per trends item: author, text, pictures, like and comment counts and the comments.
     */
    protected class TrendsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return trendsList.size();
        }

        @Override
        public Trends getItem(int position) {
            return trendsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the trends item ids.
            return trendsList.get(position).getId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view, listener and visibility below is set again on each
            // call, including the delete button when it is hidden.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends, parent, false);
            }
            final Trends trends = trendsList.get(position);
            // The avatar is loaded at 40dp square.
            int avatarSize = ScreenUtils.dp2px(40f);
            ImageUrlBuilder.loadImage((ImageView) convertView.findViewById(R.id.trends_avatar), trends.getAvatarPicUrl(),
                    trends.getAvatarPicUrl().getUrl(), R.drawable.icon_default_avatar_110, avatarSize, avatarSize);
            ((TextView) convertView.findViewById(R.id.trends_name)).setText(trends.getNickname());
            ((TextView) convertView.findViewById(R.id.trends_content)).setText(trends.getShowContent());
            ((GridImageView) convertView.findViewById(R.id.trends_pictures)).setData(trends.getPictures());
            TextView favorView = (TextView) convertView.findViewById(R.id.trends_favor);
            favorView.setText(String.valueOf(trends.getFavors().size()));
            // These listeners capture position, so they act on whatever item sits at that index
            // when the user taps.
            favorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFavor(position);
                }
            });
            TextView commentView = (TextView) convertView.findViewById(R.id.trends_comment);
            commentView.setText(String.valueOf(trends.getComments().size()));
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInput(position);
                }
            });
            View deleteView = convertView.findViewById(R.id.trends_delete);
            // Only the item's author sees the delete button.
            boolean own = trends.getUid() == AppContext.getInstance().getAccountUid();
            deleteView.setVisibility(own ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDelete(trends);
                }
            });
            // Tapping the text opens the detail screen for this item.
            convertView.findViewById(R.id.trends_content).setOnClickListener(
                    new TrendsDetailClickListener(BaseGameHubRefreshListViewFragment.this, trends));
            return convertView;
        }
    }
}
