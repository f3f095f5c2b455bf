/*
 * Reuses the whisper chat screen as the editor for a new story. Message loading, read marking,
 * notifications, receivers and the input panel are turned into empty overrides, and
 * pull-to-refresh is disabled. Whispers come from CreateStoryPresenter. The title bar shows a word
 * and message counter, and its right "next step" button submits the story. A StoryPostEvent closes
 * the screen. The presenter's draft is saved into and restored from the instance-state bundle,
 * after the base class's own state.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zallarix.ccplayer.servicemodules.session.activities.BaseWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.session.whisper.WhisperPresenter;
import com.zallarix.ccplayer.servicemodules.story.CreateStoryPresenter;
import com.zallarix.ccplayer.servicemodules.story.event.StoryPostEvent;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.CreateStoryTitleBar;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.dialog.MessageDialog;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateStoryActivity extends BaseWhisperActivity {
    /**
     * 存储Dialog
     */
    MessageDialog dialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateStoryActivity.class));
    }

    @Override
    protected void setActivityBackground() {
        getWindow().setBackgroundDrawableResource(R.color.cl_eb);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_create_story);
    }

    @Override
    protected void bindData() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        super.bindData();
        // Pulling is disabled because loadMessages does nothing here, so a refresh would have
        // nothing to fetch.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Registered here and unregistered in onDestroy, so a StoryPostEvent reaches this screen
        // only after it has bound its data.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        getTitleBar().setRightBtnTextShow(0);
    }

    @Override
    public void onBackPressed() {
        // The exit confirmation appears only when the presenter already holds whispers. With no
        // presenter or an empty list, back leaves at once.
        if (null != presenter && !presenter.getWhispers().isEmpty()) {
            showCommonDialog("现在返回，已创作的内容将不会保存，确认退出吗？", new ExitCancelListener(this),
                    new CreateStoryBackListener(this));
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void handleRightTextButtonClicked() {
        // The base handler runs first, then the presenter submits. This method does not close the
        // screen itself; onEventMainThread does that when a StoryPostEvent arrives.
        super.handleRightTextButtonClicked();
        ((CreateStoryPresenter) presenter).submitStory();
    }

    @Override
    protected WhisperPresenter createPresenter() {
        return new CreateStoryPresenter(this);
    }


    /**
     * Left empty because this editor fetches no message history.
     */
    @Override
    protected void loadMessages(int code, long time, long count, boolean first) {

    }

    @Override
    protected void markMessagesRead() {

    }

    @Override
    protected void setupTitleBar() {
        updateTitle();
        mTitleBar.setRightBtnTxt(AppInfoUtil.getStringSafe(R.string.next_step));
    }

    @Override
    protected void initInputPanel() {

    }

    @Override
    public void updateTitle() {
        mTitleBar.setTitle(getString(R.string.new_story));
        // Throws ClassCastException if the title bar is not a CreateStoryTitleBar.
        CreateStoryTitleBar titleBar = (CreateStoryTitleBar) mTitleBar;
        titleBar.initLeftView();
        // The counter starts at zero, and setTitleText replaces it later.
        titleBar.setStatText("0条对话/0字");
    }

    @Override
    public void showNewMessageTip() {
    }

    @Override
    public void onLoadComplete(boolean isFromCache) {
        onRefreshComplete();
        // The list scrolls to the end only for cached loads.
        if (isFromCache) {
            scrollToBottom();
        }
    }

    @Override
    protected void clearNotification() {

    }

    @Override
    protected void registerReceivers() {

    }

    @Override
    public void refreshUnreadCount() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first, since onDestroy can run without bindData ever having registered this
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        // The presenter writes its state into the same bundle after the base class.
        // handleOnRestoreInstanceState reads it back in the same order.
        super.handleOnSaveInstanceState(outState);
        ((CreateStoryPresenter) presenter).saveState(outState);
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        ((CreateStoryPresenter) presenter).restoreState(savedInstanceState);
    }

    @Override
    protected void handleUiMessage(Message msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoryPostEvent event) {
        // Any non-null post event closes this editor, whatever story the event refers to.
        if (event != null) {
            finish();
        }
    }

    public void focusInputDelayed() {
        if (null != refreshListView) {
            // Focus is requested 300 ms later through the list view's queue. Before the list view
            // exists, nothing is posted.
            refreshListView.postDelayed(new FocusInputRunnable(this), 300L);
        }
    }

    @Override
    public void handleWhisper(Whisper whispher) {
        // Types 0 and 19 open the shared dialog with the whisper's text. Types 1 and 18 go to
        // their own presenter methods. Any other type is ignored.
        if (whispher.getMsgType() == 0
                || whispher.getMsgType() == 19) {
            if (null == dialog) {
                dialog = new MessageDialog(this);
            }
            // The listener is replaced on every call, so clicks act on the whisper just tapped
            // rather than the one that first created the dialog.
            dialog.setListener(new CreateStoryMessageClickListener(this, whispher));
            dialog.setMessage(whispher.getMessage());
            setDialog(dialog);
            showDialog();
        } else if (whispher.getMsgType() == 1) {
            ((CreateStoryPresenter) presenter).handleTypeOne(whispher);
        } else if (whispher.getMsgType() == 18) {
            ((CreateStoryPresenter) presenter).handleTypeEighteen(whispher);
        }
    }

    @Override
    public void setTitleText(String text) {
        // Ignored while the title bar does not exist yet.
        if (null != mTitleBar) {
            CreateStoryTitleBar titleBar = (CreateStoryTitleBar) mTitleBar;
            titleBar.setStatText(text);
        }
    }
}
