/*
 * Shows a paged list of posts for one tag id, loaded 20 at a time from HttpRequests.getTiebaList
 * and kept in step with changes made on other screens. getTieba is the single loader: the first
 * load, pull-down refresh and pull-up paging each call it with a different type. Its callback
 * either replaces the adapter data through the refresh handlers or appends to it through the
 * load-more handlers. The onEventMainThread handlers patch the adapter's list in place by post id,
 * so they only affect posts already loaded.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.community.TiebaBaseActivity;
import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;
import com.zallarix.ccplayer.servicemodules.community.adapers.TiebaAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentCount;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTiezi;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBTieziElite;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateET;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBZanTiezi;
import com.zallarix.ccplayer.servicemodules.community.models.Tieba;
import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.util.GsonUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleFailureCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AuxiliaryToolTieziActivity extends TiebaBaseActivity<Tiezi> {
    private final String TAG = "AuxiliaryToolTieziActivity";

    /**
     * Tag id sent as tagId in every list request; read from the "gId" extra, 0 when the extra is
     * absent.
     */
    private int gId;

    /**
     * Created in bindData; the event handlers and the paging code read it without a null check,
     * except pullUpToLoadMore.
     */
    TiebaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auxiliary_tool);
        // First load: type 0, no keyword, maxId 0, 20 posts, order 1, sinceId 0.
        getTieba(0, gId, null, 0, 20, 1, 0);

        // Registration comes after the request is sent; from here the onEventMainThread methods
        // receive events on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void startToMe(Context context, int gId, String gName) {
        Intent intent = new Intent(context, AuxiliaryToolTieziActivity.class);
        intent.putExtra("gId", gId);
        intent.putExtra("gName", gName);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        gId = intent.getIntExtra("gId", 0);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewTypes(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setTitle(getString(R.string.auxiliary_tools));
        mTitleBar.setRightImage(R.drawable.top_icon_help);
    }

    @Override
    protected void bindData() {

        adapter = new TiebaAdapter(getContext(), null, 0);

        adapter.setListView(getRefreshListView());
        setAdapter(adapter);
        super.bindData();
    }

    @Override
    protected void setListener() {
        super.setListener();

        // This listener acts only when the clicked view's id is the avatar or the nickname;
        // opening the post is left to handleOnItemClickListener.
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void handleRightButtonClicked() {
        // The help icon set in findView shows a one-button dialog with the hint text.
        showCommonDialog(getString(R.string.hint_scan), getString(R.string.know), null);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Opens the article page of the tapped post by its tId.
        Tiezi tiezi = adapter.getItem(position);
        WebSubjectArticleActivity.startToMe(getContext(), tiezi.gettId(), 0, 0, 0, 0);
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        // Pull-down reloads the first page with the same arguments as the first load, but with
        // type 1.
        getTieba(1, gId, null, 0, 20, 1, 0);
    }

    @Override
    protected void pullUpToLoadMore() {
        // With nothing loaded there is no last post to take maxId from (get(size - 1) would be
        // get(-1)), so the pull is ended with complete() and no request is sent.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            complete();
            return;
        }
        super.pullUpToLoadMore();
        int lastPosition = adapter.getData().size() - 1;
        // Paging is keyed on the tId of the last loaded post: with 20 posts loaded, item 19's tId
        // becomes maxId for the next 20.
        int maxId = adapter.getData().get(lastPosition).gettId();
        getTieba(2, gId, null, maxId, 20, 1, 0);
    }

    private void getTieba(final int type, int tagId, String keyword, int maxId, int num, int order, final int sinceId) {

        // isTypeRefresh(type) is evaluated from the captured type, and the same test picks the
        // success and failure branches below.
        HttpRequests.getTiebaList(this, BaseXListViewActivity.isTypeRefresh(type), tagId, keyword, maxId, num, order,
                sinceId, new SimpleFailureCallback<LzyResponse<Tieba>>(GsonUtil.getGson()) {
                    @Override
                    public void onFailure(LzyResponse<Tieba> model, Call call, Response response) {
                        // Refresh-type failures go to fail(); load-more failures show the server's
                        // desc, or net_error_tips when no model came back.
                        if (BaseXListViewActivity.isTypeRefresh(type)) {
                            fail();
                        } else {
                            handleLoadMoreTiebaFail(model != null ? model.getDesc() : getString(R.string.net_error_tips));
                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<Tieba> model, Call call, Response response) {
                        if (BaseXListViewActivity.isTypeRefresh(type)) {
                            handleRefreshTiebaSuccess(model.getData());
                        } else {
                            handleLoadMoreTiebaSuccess(model.getData());
                        }
                    }

                    @Override
                    public void onCacheSuccess(LzyResponse<Tieba> model, Call call) {
                        // Cached data is shown only for the init-type load, so a refresh or a page
                        // load never overwrites the list with a cached copy; succeed() is left to
                        // onSuccess.
                        if (BaseXListViewActivity.isTypeInit(type)) {
                            adapter.setData(model.getData().getTieziList());
                            getRefreshListView().stopRefresh();
                        }
                    }

                });
    }

    public void handleRefreshTiebaSuccess(Tieba tieba) {
        adapter.setData(tieba.getTieziList());
        getRefreshListView().stopRefresh();
        succeed();
    }

    @Override
    protected String promptNoData() {
        return "暂无辅助工具";
    }

    public void handleLoadMoreTiebaSuccess(Tieba tieba) {
        // Appends in place to the adapter's own list, so notifyDataSetChanged is needed to redraw
        // it.
        adapter.getData().addAll(tieba.getTieziList());
        adapter.notifyDataSetChanged();
        // A short page means the end was reached: 13 posts returned is fewer than 20, so the
        // no-more footer is shown.
        if (tieba.getTieziList().size() < 20) {
            getRefreshListView().setFooterNoMoreText(true);
        }
        succeed();
    }

    public void handleLoadMoreTiebaFail(String result) {
        complete();
        ToastUtil.show(getContext(), result);
    }

    /**
     * Sets the elite label name and id on the matching post and redraws only that row; an index of
     * -1 means the post is not loaded, and the event is ignored.
     */
    public void onEventMainThread(EBTieziElite eb) {
        int tId = eb.tId;
        String elite = eb.elite;
        int eliteId = eb.id;

        List<Tiezi> tieziList = adapter.getData();

        int index = TiebaControlUtil.getTieziIndexByTid(tieziList, tId);
        if (index != -1) {
            tieziList.get(index).setElite(elite);
            tieziList.get(index).setEliteId(eliteId);
            adapter.updateView(index, 2);
        }
    }

    /**
     * Copies the favour flag and count from the event instead of incrementing them, so a repeated
     * event leaves the same state.
     */
    public void onEventMainThread(EBZanTiezi eb) {
        List<Tiezi> tieziList = getAdapter().getData();
        int tId = eb.tId;
        int favor = eb.favor;
        int favourNum = eb.favorCount;
        int index = TiebaControlUtil.getTieziIndexByTid(tieziList, tId);

        if (index != -1) {
            tieziList.get(index).setFavour(favor);
            tieziList.get(index).setFavourNum(favourNum);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void onEventMainThread(EBDelTiezi eb) {
        List<Tiezi> tieziList = getAdapter().getData();
        int tId = eb.tId;
        int index = TiebaControlUtil.getTieziIndexByTid(tieziList, tId);

        if (index != -1) {
            tieziList.remove(index);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void onEventMainThread(EBDelTComment eb) {
        List<Tiezi> tieziList = getAdapter().getData();
        int tId = eb.tId;
        int isMyComment = eb.isMyComment;
        int index = TiebaControlUtil.getTieziIndexByTid(tieziList, tId);

        if (index != -1) {
            // Decrements by one, so 5 comments become 4, and takes the commented flag from the
            // event.
            tieziList.get(index).setCommentNum(tieziList.get(index).getCommentNum() - 1);
            tieziList.get(index).setCommneted(isMyComment);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Unlike EBDelTComment, this sets the absolute count from the event: a count of 7 replaces
     * whatever was shown.
     */
    public void onEventMainThread(EBCommentCount eb) {
        List<Tiezi> tieziList = getAdapter().getData();
        int index = TiebaControlUtil.getTieziIndexByTid(tieziList, eb.tId);

        if (index != -1) {
            int count = eb.count;
            int isMyComment = eb.isMyComment;

            tieziList.get(index).setCommneted(isMyComment);
            tieziList.get(index).setCommentNum(count);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Renames the label on every loaded post whose elite equals oldName; index keeps only the last
     * matching position, and that row is the one passed to updateView.
     */
    public void onEventMainThread(EBUpdateET eb) {
        String name = eb.name;
        String oldName = eb.oldName;
        int index = -1;
        List<Tiezi> tieziList = adapter.getData();
        Tiezi tiezi;
        int count = tieziList.size();
        for (int i = 0; i < count; i++) {
            tiezi = tieziList.get(i);
            if (tiezi.getElite().equals(oldName)) {
                tiezi.setElite(name);
                index = i;
            }
        }
        if (index != -1) {
            adapter.updateView(index, 2);
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return getString(R.string.community_game_auxiliary_tool_page);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Tiezi item = adapter.getItem(position);
            // Only avatar and nickname clicks are handled; other view ids take no action.
            switch (view.getId()) {
                case R.id.head_portrait_iv:
                case R.id.user_nickname_tv:
                    // Authors whose uid is 10001 do not open a profile page.
                    if (item.getAuthorUid() != 10001)
                        VisitUserActivity.startWithInfo(getContext(), item.getAuthorUid(), item.getAuthorNickname(),
                                item.getAuthorAvatar());
                    break;
            }
        }
    };
}
