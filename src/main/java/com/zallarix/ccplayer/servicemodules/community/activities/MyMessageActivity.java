package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.prefs.PlayerPreferences;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBGetTiebaMessagesResult;
import com.zallarix.ccplayer.servicemodules.community.models.TiebaMessage;
import com.zallarix.ccplayer.servicemodules.dao.SessionDao;
import com.zallarix.ccplayer.servicemodules.dao.TiebaMessageDao;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.protocol.subprotocol.SubProtocolManager;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ConfigHelper;
import com.zallarix.util.Logger2;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息页
 */
public class MyMessageActivity extends TiebaBaseWebViewActivty implements BaseActivity.ActivityCallback {
    public static final String TAG = "MyMessageActivity";
	public static final String MSG = "msg?";
	public static final String DETAIL = "detail?";
    private TextView rightTextView;
    /**
     * Set once the HTML page has finished loading; before that, a successful refresh only sets
     * waitForLoad and webOnPageFinished renders the list later.
     */
    private boolean isWebViewInit = false;
    private boolean waitForLoad = false;
    /**
     * Current mode, 20 for regular messages and 30 for system ones; it is sent with each request
     * and decides which list a result goes into, judged when the result arrives.
     */
    private int requestActionCode = MESSAGE_ACTION_CODE;
    /**
     * The two lists are kept apart so toggling modes can redraw a list already loaded without a
     * new request.
     */
    private List<TiebaMessage> allTiebaMessages = new ArrayList<TiebaMessage>();
    private List<TiebaMessage> sysTiebaMessages = new ArrayList<TiebaMessage>();
    /**
     * Page size when there is no pending new-message count, and the page size for local database
     * reads.
     */
    private static final int REFRESH_LOAD_NUM = 20;
    private static final int MESSAGE_ACTION_CODE = 20;
    private static final int SYSMESSAGE_ACTION_CODE = 30;
    
    /**新消息数量*/
    private int newMsgNum;

    /**
     * Passes the new-message count under the "newMsgNum" key that onCreate reads back, defaulting
     * to 0.
     */
    public static void startToMe(Context context, int newMsgNum) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        intent.putExtra("newMsgNum", newMsgNum);
        context.startActivity(intent);
    }
    
    /** 空视图提示文字  */
    protected TextView detailTv; 
    
    /** 空视图  */
    protected View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_my_message);
        newMsgNum = getIntent().getIntExtra("newMsgNum", 0);
        // The stored delete time for session 10001 becomes the upper bound dtime of the whisper
        // query, with -1 as the start; the task's list is handled in handleMessage under what ==
        // 1.
        long stim=getDeleteSessionTime();
        getWhispersDB(-1, stim, false);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives message
        // results only while the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {
        super.findView();
        // The title bar must be in the one-right-text layout before findViewsTitle fetches its
        // right text button.
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_TEXT);
        findViewsTitle();
    }

    private void findViewsTitle() {
        rightTextView = mTitleBar.getRightTextBnt();
        setTitleBarTitle(getString(R.string.my_message));
        setRightBtnText("系统");

        int radius = DisplayUtil.dip2px(2);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(radius);
        normalDrawable.setColor(ConfigHelper.getInstance().getThemeColor());

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(radius);
        pressedDrawable.setStroke(DisplayUtil.dip2px(1), 0xffffffff);
        pressedDrawable.setColor(ConfigHelper.getInstance().getNavigationBackgroundColor());

        // Selected (system mode) uses a theme-colour fill; unselected (regular mode) uses the
        // navigation background colour with a 1 dp white stroke; both have 2 dp rounded corners.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, normalDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, pressedDrawable);
        rightTextView.setBackground(stateListDrawable);
        // Starts unselected to match the initial regular mode.
        rightTextView.setSelected(false);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Loads the bundled page and requests the first page at once; whichever finishes last
        // triggers rendering, through waitForLoad or isWebViewInit.
        loadUrl("file:///android_asset/h5/msg.html");
        pullDownToRefresh();
    }

    protected void readDataFromDbCache() {
    }

    protected void writeDataToDbCache() {

    }

    @Override
    protected void handleRightTextButtonClicked() {
        // Flips between regular and system modes. If the target list is already cached it is
        // redrawn with L.init straight away and no request is sent; if it is empty, a refresh
        // fetches it with the new mode code.
        if (requestActionCode == MESSAGE_ACTION_CODE){
            requestActionCode = SYSMESSAGE_ACTION_CODE;
            rightTextView.setSelected(true);
            if (sysTiebaMessages.size() > 0) {
                pullToRefreshLayout.setVisibility(View.VISIBLE);
                setEmptyViewVisible(View.GONE);
                String jsString = generateInitJsString(formateHtmlData(sysTiebaMessages));
                exeJavaScript(jsString);
            }else{
                pullDownToRefresh();
            }
        }else if (requestActionCode == SYSMESSAGE_ACTION_CODE){
            requestActionCode = MESSAGE_ACTION_CODE;
            rightTextView.setSelected(false);
            if (allTiebaMessages.size() > 0) {
                pullToRefreshLayout.setVisibility(View.VISIBLE);
                setEmptyViewVisible(View.GONE);
                String jsString = generateInitJsString(formateHtmlData(allTiebaMessages));
                exeJavaScript(jsString);
            }else{
                pullDownToRefresh();
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        // Load type 0 with mark id 0 requests the newest messages.
        getData(0, 0);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        List<TiebaMessage> tiebaMessageList;
        if (requestActionCode == MESSAGE_ACTION_CODE){
            tiebaMessageList = allTiebaMessages;
        }else{
            tiebaMessageList = sysTiebaMessages;
        }
        
        // With nothing loaded there is no last id to page from, so load-more does nothing.
        if (tiebaMessageList == null||tiebaMessageList.size()==0) {
        	return;
        }
        
        // Pages from the id of the last item shown; a list ending in id 870 passes 870 as the mark
        // id with load type 1.
        getData(1, tiebaMessageList.get(tiebaMessageList.size() -1).id);
    }

    private void getData(int geturl, int markId) {
        // The count asked for is the pending new-message count while it is positive, else 20; with
        // newMsgNum 35 a refresh asks for 35.
        HttpRequests.getTiebaMessages(this, ApiUrls.getMyMessageUrl(), geturl, newMsgNum > 0 ? newMsgNum : REFRESH_LOAD_NUM, requestActionCode, markId);
    }

    @Override
    public void webOnPageFinished(WebView webView, String url) {
        super.webOnPageFinished(webView, url);
        setJsEmojiPath();
        isWebViewInit = true;
        // A refresh that succeeded before the page was ready left its data in the active list; it
        // is rendered now for the current mode and the flag is cleared so this happens once.
        if (waitForLoad) {
            String jsString = generateInitJsString(formateHtmlData(requestActionCode == MESSAGE_ACTION_CODE ? allTiebaMessages : sysTiebaMessages));
            exeJavaScript(jsString);
            waitForLoad = false;
        }
    }

    @Override
    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        // Every URL the page opens is routed through handleEditMessage instead of being loaded.
        return handleEditMessage(url);
    }

    public void onEventMainThread(EBGetTiebaMessagesResult result) {
        //处理消息加载结果
        if (result.isMine()){
            return;
        }
        // Load type 0 takes the refresh path, any other value the load-more path.
        if (result.getLoadType() == 0) {
            if (result.isSuccess()) {
                handleRefreshSuccess(result.getResult());
            } else {
                handleRefreshFail();
            }

        } else {
            if (result.isSuccess()) {
                handleMoreSuccess(result.getResult());
            } else {
                handleMoreFail();
            }
        }

    }

    protected String promptNoData() {
        return getString(R.string.no_new_messages);
    }

    public void handleRefreshSuccess(List<TiebaMessage> result) {
        // A successful refresh clears the stored new-message flag before the list is drawn.
        PlayerPreferences.setNewMessageFlag(0);	//服务器下拉成功清除本地新消息标识

        refreshComplete();
        // An empty result hides the list and shows the no-messages tip; the active list keeps
        // whatever it held.
        if (result.size() == 0) {
            // 显示列表为空的提示
            pullToRefreshLayout.setVisibility(View.GONE);
            setEmptyTipsForNoData(getString(R.string.no_new_messages));

        } else {
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            // 列表非空则不显示列表为空的提示
            setEmptyViewVisible(View.GONE);

            // The active list is replaced by the result object itself, so later appends add to
            // that same list.
            if (requestActionCode == MESSAGE_ACTION_CODE){
                allTiebaMessages = result;
            }else{
                sysTiebaMessages = result;
            }

            // Scripts run only once the page is ready; otherwise webOnPageFinished renders later.
            if (isWebViewInit) {
                String jsString = generateInitJsString(formateHtmlData(result));
                exeJavaScript(jsString);
            } else {
                waitForLoad = true;
            }
            
            // Counts down pending new messages: 35 pending with 20 returned leaves 15, so the next
            // request asks for 15; once the count is 0 or below, requests fall back to 20.
            if (newMsgNum > 0) {
            	newMsgNum -= result.size();
            }
        }

    }


    /**
     * 从本地数据库加载更多消息
     */
    private static class MyGetDataTask extends BaseActivity.BaseTask<MyMessageActivity, List<TiebaMessage>> {
        /**
         * Id of the last shown message, the paging mark for the database read.
         */
        private int lastId;
        private int requestActionCode;

        /**
         * Created with task type 2 by getLocalMoreMessage, the same number handleMessage tests for
         * a list of messages.
         */
        public MyGetDataTask(int taskType, MyMessageActivity activity, int lastId, int requestActionCode) {
            super(taskType, activity);
            this.lastId = lastId;
            this.requestActionCode = requestActionCode;
        }

        @Override
        protected List<TiebaMessage> executeTask() {
            // Reads up to 20 stored messages for the given mode using lastId as the mark.
            return TiebaMessageDao.getMessages(lastId, REFRESH_LOAD_NUM,requestActionCode);
        }
    }

    public void handleRefreshFail() {
        refreshComplete();
        // 显示列表为空的提示
        pullToRefreshLayout.setVisibility(View.GONE);
        // Network failure on refresh hides the list and shows a network-error tip instead of the
        // no-data one.
        setEmptyTipsForNoData("网络异常，暂无数据");
    }

    public void handleMoreSuccess(List<TiebaMessage> result) {
        loadMoreComplete();
        // The list is chosen by the mode at the moment the result arrives.
        if (requestActionCode == MESSAGE_ACTION_CODE){
            allTiebaMessages.addAll(result);
        }else{
            sysTiebaMessages.addAll(result);
        }
        String jsString = generateAppendJsString(formateHtmlData(result));
        exeJavaScript(jsString);
    }

    public void handleMoreFail() {
        loadMoreComplete();
        // Falls back to the local database for the next page when the network load-more fails.
        getLocalMoreMessage();
    }

    private void getLocalMoreMessage() {
        List<TiebaMessage> tiebaMessageList;
        if (requestActionCode == MESSAGE_ACTION_CODE){
            tiebaMessageList = allTiebaMessages;
        }else{
            tiebaMessageList = sysTiebaMessages;
        }
        // Relies on the active list being non-empty, as pullUpToLoadMore starts a load only when
        // it is.
        int lastId = tiebaMessageList.get(tiebaMessageList.size() - 1).id;
        AppContext.getInstance().executeTask(new MyGetDataTask(2, this, lastId, requestActionCode));
    }

    public long getDeleteSessionTime() {
        return SessionDao.getDeleteSessionTime(10001);
    }

    public void getWhispersDB(long stime, long dtime, boolean isDown) {
        // stime and dtime pass straight through to the task as its query bounds.
        AppContext.getInstance().executeTask(new MyGetWhisperTask(1, this, stime, dtime));
    }

    private static class MyGetWhisperTask extends BaseActivity.BaseTask<MyMessageActivity, List<Whisper>> {
        private long stime;
        private long dtime;

        public MyGetWhisperTask(int taskType, MyMessageActivity activity, long stime, long dtime) {
            super(taskType, activity);
            this.stime = stime;
            this.dtime = dtime;
        }

        @Override
        protected List<Whisper> executeTask() {
            // Queries whispers with the fixed arguments 1 and 10001 between stime and dtime.
            return WhisperDao.getWhispers(1, 10001, stime, dtime);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // What 1 carries the whisper list from MyGetWhisperTask; the last entry's ltime and stime,
        // narrowed to int, and its sType, narrowed to byte, are sent as a sync for 10001, then the
        // local whispers are deleted. An empty list sends nothing.
        if (msg.what == 1) {
            @SuppressWarnings("unchecked")
            List<Whisper> result = (List<Whisper>) msg.obj;
            if (result.size() != 0) {
                Whisper whisper = result.get(result.size() - 1);
                SubProtocolManager.getInstance().sendWhisperSync(10001, (int) whisper.ltime, (int) whisper.stime, (byte) whisper.sType);

                WhisperDao.deleteWhispers(1, 10001);
            }

        } else if (msg.what == 2) {
            @SuppressWarnings("unchecked")
            List<TiebaMessage> result = (List<TiebaMessage>) msg.obj;
            if (requestActionCode == MESSAGE_ACTION_CODE){
                allTiebaMessages.addAll(result);
            }else{
                sysTiebaMessages.addAll(result);
            }
            String jsString = generateAppendJsString(formateHtmlData(result));
            exeJavaScript(jsString);
        }
    }

    private String formateHtmlData(List<TiebaMessage> result) {
        // Builds the JSON array that L.init and L.append take, one object per message with short
        // keys.
        JSONArray content = new JSONArray();
        try {
            for (TiebaMessage m : result) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", m.itemId);
                jsonObject.put("uid", m.fromuid);
                jsonObject.put("name", m.fromName);
                jsonObject.put("avatar", m.fromAvatar);
                jsonObject.put("v", m.isplusv);
                jsonObject.put("tip", m.actionTips);
                jsonObject.put("time", m.time);
                jsonObject.put("comment", m.comment);
                jsonObject.put("text", m.content);
                jsonObject.put("icon", m.gIcon);
                jsonObject.put("action", m.action);
                content.put(jsonObject);
            }
        } catch (JSONException e) {
            if (Logger2.isDebugEnabled()) {
                Logger2.logException("HomeActivity", e);
            }
        }
        return content.toString();
    }

    private boolean handleEditMessage(String url) {
        Logger2.log("handleEditMessage",url);
        boolean handle = true;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("event://")) {
            url = url.substring("event://".length());
            if (url.startsWith(MSG)) {//点击消息
                url = url.substring(MSG.length());
                int pid = Integer.valueOf(url);
                TiebaMessage tiebaMessage = TiebaControlUtil.getTiebaMessageById(requestActionCode == MESSAGE_ACTION_CODE?allTiebaMessages:sysTiebaMessages, pid);
                if (tiebaMessage != null) {
                    TiebaControlUtil.dispatchToTiebaActivity(getContext(), tiebaMessage,0);
                }
                handle = true;
            } else if (url.startsWith(DETAIL)) {//点击消息详情
                url = url.substring(DETAIL.length());
                int pid = Integer.valueOf(url);
                TiebaMessage tiebaMessage = TiebaControlUtil.getTiebaMessageById(requestActionCode == MESSAGE_ACTION_CODE?allTiebaMessages:sysTiebaMessages, pid);
                if (tiebaMessage != null) {
                    TiebaControlUtil.dispatchToTiebaActivity(getContext(), tiebaMessage,1);
                }
                handle = true;
            } else if (url.startsWith("user?")) {//点击用户
                // After "user?" comes a numeric user id, opened through startToUserActivity.
                url = url.substring("user?".length());
                int uid = Integer.valueOf(url);
                startToUserActivity(uid);
                handle = true;
            }
        } else {
            handle = true;
        }
        return handle;
    }

    private String generateInitJsString(String data) {
        // The data is spliced in as a literal JavaScript argument, so it must be a valid JSON
        // array such as formateHtmlData returns.
        return "javascript:L.init(" + data + ")";
    }

    private String generateAppendJsString(String data) {
        return "javascript:L.append(" + data + ")";
    }

    private String generateRemoveJsString(int replyId) {
        return "javascript:L.remove(" + replyId + ")";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    
    
    /**
     * 显示无数据提示
     */
    public void setEmptyTipsForNoData(String msg) {
        if (null == emptyView) {
            // Inflates the ViewStub on first use only; later calls reuse emptyView and detailTv.
            emptyView = ((ViewStub) findViewById(R.id.empty_view_vs)).inflate();
            detailTv = (TextView) emptyView.findViewById(R.id.tv_detail);
        }
        
        String tips;
        // A null or empty message falls back to the default no-data string.
        if (TextUtils.isEmpty(msg)) {
            tips = getResources().getString(R.string.default_no_data_empty_tips);
        } else {
            tips = msg;
        }
        
        detailTv.setText(tips);
        
        setEmptyViewVisible(View.VISIBLE);
    }
    
    protected void setEmptyViewVisible(int visible) {
        // Does nothing until setEmptyTipsForNoData has inflated the view, so calls made before any
        // empty state have no effect.
        if (null != emptyView) {
            emptyView.setVisibility(visible);
        }
    }
}
