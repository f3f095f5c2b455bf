/*
 * Shows the stored list of friend requests held by ChatDataManager and keeps it in step with
 * friend-protocol results delivered over EventBus. On creation, if any stored entry already has
 * the OPERATE_ADD result, a background SyncTask updates entries for existing good friends, runs a
 * protocol sync and marks everything read, and handleMessage reloads the list when it receives
 * message 0; otherwise the list loads at once. Each event handler either reloads the list from
 * ChatDataManager or shows a toast for a result code. Tapping an unhandled request opens a
 * validation screen whose OK result deletes that entry, and a long press offers the same deletion
 * by hand. EventBus registration in setListener is paired with unregister in onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.dao.FriendDao;
import com.zallarix.ccplayer.servicemodules.home.events.HomeRefreshEvent;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.session.adapters.FriendNewAdapter;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAddReplyEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAddResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAgreeEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendDirectAddEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendNewChangedEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendNewRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendNewUpdatedEvent;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew.ResultType;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendSyncProtocol;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FriendNewActivity extends BaseXListViewActivity<FriendNew> implements AdapterView.OnItemLongClickListener,
        BaseActivity.ActivityCallback {

    /**
     * Backing list shared with the adapter; loadFriendList clears and refills this same instance,
     * so the adapter keeps its reference and only needs notifyDataSetChanged.
     */
    ArrayList<FriendNew> friendList = new ArrayList<FriendNew>();
    FriendNewAdapter adapter;
    /**
     * Position of the entry opened for validation detail at the time it was clicked.
     */
    private int clickedPosition = -1;
    /**
     * Entry opened for validation detail; handleOnActivityResult removes it by uid when the result
     * comes back.
     */
    private FriendNew clickedFriend;
    /**
     * Stays -1 when the intent has no "srcType" extra; start() passes 0. It chooses the title bar:
     * -1 gives an "add" text button that opens friend search, any other value gives a settings
     * image that opens the session detail screen.
     */
    private int srcType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addressbook_friend_new);

        // Counts stored entries with the OPERATE_ADD result; only a count above zero makes the
        // sync run before the first load.
        int update = ChatDataManager.getInstance().countByResult(ResultType.OPERATE_ADD);

        if (update > 0) {
            // The sync runs through executeTask instead of on the main thread, so the list is
            // loaded later from handleMessage rather than here.
            AppContext.getInstance().executeTask(new SyncTask(0, this));
        } else {
            loadFriendList();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // SyncTask is created with task id 0, and message code 0 is what triggers the reload.
        if (msg.what == 0) {
            loadFriendList();
        }
    }

    private static class SyncTask extends BaseActivity.BaseTask {

        @Override
        protected Object executeTask() {
            return runSync();
        }

        public SyncTask(int taskId, FriendNewActivity context) {
            super(taskId, context);
        }

        /**
         * For each good friend that has a stored request entry whose result is not OPERATE_ADD,
         * the entry is set to OPERATE_ADD, so a request from someone already in the friend list
         * shows as added; e.g. an entry for an existing friend still marked OPERATE_UN becomes
         * OPERATE_ADD. The protocol sync and the mark-all-read step run after these updates.
         */
        protected Void runSync() {
            for (GoodFriend friend : ChatDataManager.getInstance().getGoodFriends()) {
                FriendNew n = ChatDataManager.getInstance().getFriendNew(friend.getUid());
                if (null != n && ResultType.OPERATE_ADD.getValue() != n.result) {
                    ChatDataManager.getInstance().updateResult(friend.getUid(), ResultType.OPERATE_ADD);
                }
            }

            FriendSyncProtocol.getInstance().sync();
            ChatDataManager.getInstance().setAllRead(ResultType.YES);

            return null;
        }

    }

    /**
     * Always puts srcType 0, so screens opened this way show the settings image instead of the add
     * text button.
     */
    public static void start(Context context, int resultType) {
        Intent intent = new Intent(context, FriendNewActivity.class);
        intent.putExtra("srcType", 0);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        srcType = intent.getIntExtra("srcType", -1);
    }

    @Override
    protected void findView() {
        super.findView();

        // Uses the same srcType test as setupTitleBar, so the view type and the button content set
        // there agree.
        mTitleBar.setViewType(srcType == -1 ? TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT
                : TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
    }

    @Override
    protected void bindData() {
        // The adapter is built on friendList itself and set before super.bindData, so later
        // in-place changes appear after notifyDataSetChanged.
        adapter = new FriendNewAdapter(friendList, this);
        setAdapter(adapter);
        super.bindData();
        // Pull-to-refresh is turned off in both list implementations; the list changes only
        // through loads triggered by events or local deletions.
        getXListView().setDirection(SwipeRefreshLayoutDirection.NONE);
        getListView().setMode(PullToRefreshBase.Mode.DISABLED);
        setupTitleBar();
        updateEmptyView();
    }

    private void loadFriendList() {
        ArrayList<FriendNew> list = ChatDataManager.getInstance().getFriendNewList();
        friendList.clear();
        friendList.addAll(list);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Only sets the no-data tip when the list is empty; a non-empty list leaves the view as it is.
     */
    final void updateEmptyView() {
        // 如果没有新的朋友信息
        if (friendList.size() == 0) {
            setEmptyTipsForNoData();
        }
    }

    @SuppressLint("ResourceAsColor")
    protected void setupTitleBar() {
        setTitleBarTitle(getString(R.string.new_friend));
        if (srcType == -1) {
            setRightBtnText(getString(R.string.add));
            setRightImageVisible(View.GONE);
            setRightBtnTextVisible(View.VISIBLE);
        } else {
            setRightImageVisible(View.VISIBLE);
            setRightBtnTextVisible(View.GONE);
            setRightImage(R.drawable.top_icon_setup);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        EventBus.getDefault().register(this);
        getRefreshListView().setOnItemLongClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns true so the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        startActivity(new Intent(FriendNewActivity.this, FriendSearchMenuActivity.class));
    }

    @Override
    protected void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        SessionDetailActivity.startSessionDetail(getContext(), 10005, "新朋友");
    }

    public void onEventMainThread(FriendNewChangedEvent event) {
        loadFriendList();
    }

    public void onEventMainThread(FriendNewRefreshEvent event) {
        loadFriendList();
    }

    /**
     * 添加好友回应
     */
    public void onEventMainThread(FriendAddResultEvent event) {
        int uid = event.getUid();
        int result = event.getResult();

        // Result 0 hides the processing dialog only once an entry for the uid exists; if it does
        // not yet, the dialog stays up for a later event. Codes 1, 2, 4 and 5 each show their own
        // toast, and any other value does nothing.
        if (result == 0) {
            // 如果新朋友当中已经存在了该uid则关窗口关掉弹框，不存在则等待
            FriendNew newUser = ChatDataManager.getInstance().getFriendNew(uid);
            if (null != newUser) {
                hideProcessingDialog();
            }
        }
        else if (1 == result) {
            ToastUtil.show(this, getString(R.string.friend_vali_add_err_));
        }
        else if (2 == result) {
            ToastUtil.show(this, getString(R.string.friend_vali_add_err1));
        }
        else if (4 == result) {
            ToastUtil.show(this, getString(R.string.friend_vali_add_err3));
        }
        else if (5 == result) {
            ToastUtil.show(this, getString(R.string.add_friend_need_request));
        }
    }

    /**
     * 添加好友回应
     */
    public void onEventMainThread(FriendAddReplyEvent event) {
        // Only a result of 0 reloads the list; other results are ignored.
        if (event.getResult() == 0) {
            loadFriendList();
        }
    }

    // 添加好友验证的应答
    public void onEventMainThread(FriendNew event) {
        // A FriendNew object itself is posted as the event; the list reloads and all entries are
        // marked read since they are now on screen.
        loadFriendList();
        ChatDataManager.getInstance().setAllRead(ResultType.YES);
    }

    // 直接添加到好友应答
    public void onEventMainThread(FriendDirectAddEvent event) {
        int uid = event.getUid();
        int result = event.getResult();
        FriendNew newUser = ChatDataManager.getInstance().getFriendNew(uid);
        // Events for a uid with no stored entry are ignored and leave the dialog showing. Result 2
        // also closes this screen; a code other than 0, 1, 2 or 4 only hides the dialog.
        if (null != newUser) {
            hideProcessingDialog();
            if (0 == result) {
                ToastUtil.show(getString(R.string.friend_direct_add_suc), this, R.drawable.tieba_sccg);
            }
            else if (1 == result) {
                ToastUtil.show(getString(R.string.friend_direct_add_err1), this, R.drawable.chat_popup_tishi);
            }
            else if (2 == result) {
                ToastUtil.show(getString(R.string.friend_direct_add_err2), this, R.drawable.chat_popup_tishi);
                finish();
            }
            else if (4 == result) {
                ToastUtil.show(getString(R.string.friend_direct_add_err4), this, R.drawable.chat_popup_tishi);
            }
        }
    }

    // 同意或忽略加好友应答
    public void onEventMainThread(FriendAgreeEvent event) {
        int resultCode = event.getResultCode();
        int uid = event.getUid();
        // Result codes 0 and 2 with a known uid reload the list, mark all read and post
        // HomeRefreshEvent so the home screen updates too.
        if (0 == resultCode || 2 == resultCode) {
            FriendNew newUser = ChatDataManager.getInstance().getFriendNew(uid);
            if (null != newUser) {// 如果新朋友当中已经存在了该uid则刷新新朋友list
                loadFriendList();
                ChatDataManager.getInstance().setAllRead(ResultType.YES);
                EventBus.getDefault().post(new HomeRefreshEvent());
            }
        }
    }

    public void onEventMainThread(FriendNewUpdatedEvent event) {
        int uid = event.getUid();
        FriendNew n = ChatDataManager.getInstance().getFriendNew(uid);
        // A missing entry does nothing. An entry still at OPERATE_UN whose uid is in friendAddMap
        // is upgraded to OPERATE_ADD before the reload; every other case just reloads.
        if (null != n) {
            if (n.result != ResultType.OPERATE_UN.getValue()) {
                loadFriendList();
            }else {
                boolean isAdd = ChatDataManager.getInstance().friendAddMap != null
                        && ChatDataManager.getInstance().friendAddMap.get(n.uid) != null;
                if (isAdd) {
                    ChatDataManager.getInstance().updateResult(uid, ResultType.OPERATE_ADD);
                }
                loadFriendList();
            }
        }
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        FriendNew n = adapter.getItem(position);
        // Unhandled requests open the validation detail with request code 100, remembering the
        // entry so handleOnActivityResult can delete it; any other entry opens the user's profile.
        if (n.result == ResultType.OPERATE_UN.getValue()) {

            clickedPosition = position;
            clickedFriend = n;
            Intent intent = new Intent(this, FriendValidationDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("uid", n.uid);
            startActivityForResult(intent, 100);
        }
        else {
            VisitUserActivity.startGroupMember(this, n.uid, n.nick, n.iconfile, null, null, null, null, null);
        }
        // Whichever screen opens, the entry is marked detail-read both in memory and through
        // ChatDataManager, and the list redraws to drop the unread mark.
        if (n.read_detail != ResultType.DETAIL_YES.getValue()) {
            n.read_detail = ResultType.DETAIL_YES.getValue();
            ChatDataManager.getInstance().updateDetailRead(n.uid, ResultType.DETAIL_YES);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Two steps: a menu with a single delete item, then a confirmation; only confirming removes
     * the entry from ChatDataManager, FriendDao and the shown list.
     */
    private void showDeleteDialog(final FriendNew info) {

        String[] menu = {getString(R.string.delete)};
        showMiddleDialog(menu, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                showConfirmDialog(null, getString(R.string.delete_friend_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ChatDataManager.getInstance().removeFriendNew(info.uid);
                        FriendDao.delete(info.uid);
                        friendList.remove(info);
                        adapter.notifyDataSetChanged();
                        updateEmptyView();

                    }
                });
            }
        });

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int puzzlePosition, long id) {
        // Subtracts the list's header views to turn the list position into an adapter index; e.g.
        // with one header, position 3 maps to item 2.
        FriendNew info = adapter.getItem(puzzlePosition - getRefreshListView().getHeaderViewsCount());
        showDeleteDialog(info);
        return true;
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Removes the entry that was opened by its uid, so a reload in between cannot shift it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && clickedFriend != null) {
            FriendNew info = clickedFriend;
            ChatDataManager.getInstance().removeFriendNew(info.uid);
            FriendDao.delete(info.uid);
            // Walks backwards so removing an element does not skip the one after it, and removes
            // every entry with that uid, not just the first.
            for (int i = friendList.size() - 1; i >= 0; i--) {
                if (friendList.get(i).uid == info.uid) {
                    friendList.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in setListener so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String promptNoData() {
        // Text shown by setEmptyTipsForNoData when the list is empty.
        return this.getString(R.string.no_friend_tips);
    }

}
