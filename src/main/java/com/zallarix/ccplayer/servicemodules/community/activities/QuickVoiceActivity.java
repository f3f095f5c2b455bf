/*
 * Shows a full-screen overlay of quick voice clips grouped into tabs, lets the user pick one, and
 * posts it to the thread whose id came in the launch intent. Categories come from UserCache when
 * present, otherwise from ApiRequests.getQuickVoice, and each tab's fragment is given the
 * VoiceData at the same list position as its category. The activity owns one VoicePlayer that is
 * shared by all tabs, and the currently selected Voice is what sendVoice submits. After a
 * successful send it posts a refresh event, closes itself, and forwards a locally built Recommend
 * to the React side.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBRefreshPost;
import com.zallarix.ccplayer.servicemodules.community.fragments.QuickVoiceFragment;
import com.zallarix.ccplayer.servicemodules.community.models.QuickVoice;
import com.zallarix.ccplayer.servicemodules.community.models.SendVoiceResultModel;
import com.zallarix.ccplayer.servicemodules.community.models.Voice;
import com.zallarix.ccplayer.servicemodules.community.models.VoiceData;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.ccplayer.servicemodules.recommend.model.ExtInfo;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.events.ReactEventSender;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.voice.record.VoicePlayer;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Acts as the TabViewPagerHelper callback, so the helper asks this activity to find cached
 * fragments and to create new ones for each category.
 */
public class QuickVoiceActivity extends BaseActivity implements TabViewPagerHelper.PagerCallback {

    private PagerSlidingTabStripViewPager mViewPager;
    TabViewPagerHelper mTabViewPagerHelper =new TabViewPagerHelper(this,1);
    /**
     * Holds the categories and their voice lists; createFragment reads it, so it must be set
     * before initFragmentsByGroup runs.
     */
    QuickVoice mQuickVoice;
    private View mBgView;

    /**
     * Thread id taken from the "id" extra, or 0 if the extra is absent; used both as the send
     * target and as the refresh event key.
     */
    int mTid;

    /**
     * Set through setSelected; sendVoice refuses to run while this is null.
     */
    Voice mSelected;

    /**
     * A single player reused for every clip: playVoice reconfigures it and onDestroy releases it.
     */
    private VoicePlayer mVoicePlayerEx=new VoicePlayer();

    /**
     * SINGLE_TOP reuses the instance when it is already on top, and overridePendingTransition(0,0)
     * removes the window animation so the backdrop fade in bindData is the only entry effect.
     */
    public static void startToMe(Activity context, int tid){
        Intent mIntent = new Intent(context, QuickVoiceActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.putExtra("id", tid);
        context.startActivity(mIntent);
        context.overridePendingTransition(0,0);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mTid = intent.getIntExtra("id",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quick_voice);
    }

    @Override
    public void setDartStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, and it switches the status bar
        // icons to dark.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The third argument is the library's status bar alpha, so the navigation colour is drawn
        // partly translucent.
        StatusBarUtil.setColor(this, AppConfigManager.getInstance().getNavigationBgColor(),128);
    }


    @Override
    protected void setActivityBackground() {
    }



    /**
     * Left empty, so no base close animation runs from this hook.
     */
    @Override
    public void backAnim() {

    }

    @Override
    public void openAnim() {

    }

    @Override
    protected void findView(){
        super.findView();
        mViewPager = (PagerSlidingTabStripViewPager) findViewById(R.id.pagerSlidingTabStripViewPager);
        mBgView = findViewById(R.id.bgView);
    }



    @Override
    protected void bindData(){
       // Fades the backdrop from fully transparent to opaque over 300 ms.
       AlphaAnimation anim=  new AlphaAnimation(0, 1);
        anim.setDuration(300);
        mBgView.startAnimation(anim);
        super.bindData();
        // The pager must be bound before getData, because initFragmentsByGroup fills the pager
        // bound here.
        mTabViewPagerHelper.bindViewPager(mViewPager, getSupportFragmentManager());
        mTabViewPagerHelper.setLayoutRes(R.layout.tab_top);
        // Selected tab text is green and unselected text is grey, both at size 14, so only the
        // colour changes.
        mViewPager.getIndicatorViewPager().getIndicatorView().setOnTransitionListener(new OnTransitionTextListener(14, 14, Color.parseColor("#55B837"), Color.parseColor("#A5A5A5")));
        // Indicator bar drawn in the theme colour, 3dp thick, fixed at 16dp wide whatever the tab
        // width, and raised 3dp from the bottom.
        mViewPager.getIndicatorViewPager().getIndicatorView().setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(this, AppConfigManager.getInstance().getThemeColor(), ScreenUtils.dp2px(3)) {
            @Override
            public int getWidth(int tabWidth) {
                return ScreenUtils.dp2px(16);
            }
            @Override
            public int getMarginBottom() {
                return ScreenUtils.dp2px(3);
            }
        });
        getData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Tapping the dimmed backdrop reaches handleOnClick, which closes the overlay.
        mBgView.setOnClickListener(this);
    }

    /**
     * Uses the cached QuickVoice first and makes a network call only on a cache miss; the call's
     * success handler builds the tabs the same way.
     */
    private void getData(){
        mQuickVoice = UserCache.getInstance().getQuickVoice();
        if(mQuickVoice!=null){
            mTabViewPagerHelper.initFragmentsByGroup(0,mQuickVoice.getCategories(),false);
            return;
        }
        ApiRequests.getQuickVoice(this,new ResponseCallback<LzyResponse<QuickVoice>>() {
            @Override
            public void onFailure(LzyResponse<QuickVoice> response, Call call, okhttp3.Response rawResponse, Exception e) {
                // Falls back to a local message when the server gave none, picking a server or
                // network text based on connectivity.
                String error = ApiRequests.getResponseDesc(response);
                if (TextUtils.isEmpty(error)) {
                    if (NetworkUtil.isNetworkConnected()) {
                        error = AppInfoUtil.getStringSafe(R.string.server_error_tips);
                    } else {
                        error = AppInfoUtil.getStringSafe(R.string.net_error_tips);
                    }
                }
                ToastUtil.show(error);
                // Closes the overlay on failure, since there are no categories to show.
                finish();
            }

            @Override
            public void convertSuccessAfter(LzyResponse<QuickVoice> response, Call call, okhttp3.Response rawResponse, boolean isFromCache) {
                super.convertSuccessAfter(response, call, rawResponse, isFromCache);
                QuickVoice data = response.getData();
                //调整id 为角标
                for (int i = 0; i <data.getCategories().size() ; i++) {
                    YXCategory category = (YXCategory) data.getCategories().get(i);
                    category.setId(i);
                }
                List<VoiceData> voiceDatas = data.getVoiceDatas();
                // Categories inside each VoiceData are renumbered separately, so each inner list
                // again starts at 0.
                for (VoiceData voiceData:voiceDatas){
                    for (int i = 0; i <voiceData.getCategories().size() ; i++) {
                        YXCategory category = voiceData.getCategories().get(i);
                        category.setId(i);
                    }
                }
            }

            @Override
            public void onSuccess(LzyResponse<QuickVoice> response, Call call, okhttp3.Response rawResponse) {
                // Caches the response so the next open skips the network call.
                UserCache.getInstance().setQuickVoice(response.getData());
                mQuickVoice = response.getData();
                mTabViewPagerHelper.initFragmentsByGroup(0,mQuickVoice.getCategories(),false);
            }

        });
    }

    @Override
    protected void handleOnClick(View v) {
        switch (v.getId()){
            case R.id.bgView:
                finish();
                break;
        }
    }


    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> oldFragments) {
        for (Fragment f:oldFragments) {
            if(((TabViewPagerHelper.CategoryFragment)f).getCategory().getId()==category.getId()){
                return (TabViewPagerHelper.CategoryFragment) f;
            }
        }
        return null;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        // Pairs a category with the VoiceData at the same index, e.g. the category at position 2
        // gets getVoiceDatas().get(2); indexOf uses equals, so the category must come from
        // mQuickVoice's list.
        return QuickVoiceFragment.createFragment(category,
                mQuickVoice.getVoiceDatas().get(mQuickVoice.getCategories().indexOf(category)));
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category,TabViewPagerHelper.CategoryFragment fragment, boolean isReselect,int preSelection) {
          // Refreshes the newly shown tab and stops any clip that is still playing from the
          // previous tab.
          fragment.refresh(0,category,false,true);
            stopVoice();
    }

    @Override
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer fragment) {
    }

    @Override
    protected void onDestroy() {
        if (mVoicePlayerEx != null) {
            mVoicePlayerEx.release();
        }
        super.onDestroy();
    }

    /**
     * Stops any current clip, then reinitialises the shared player with the audio mode from
     * settings, a new source and listener, and looping turned off.
     */
    public void playVoice(String path,VoicePlayer.VoicePlayListener listener){
        stopVoice();
        mVoicePlayerEx.init(QuickVoiceActivity.this, AppSettings.getAudioMode());
        mVoicePlayerEx.setSource(path);
        mVoicePlayerEx.setListener(listener);
        mVoicePlayerEx.setLooping(false);
    }

    public void stopVoice(){
        // Calls stop only while a clip is playing.
        if(mVoicePlayerEx.isPlaying()){
            mVoicePlayerEx.stop();
        }
    }

    /**
     * Submits the selected voice to thread mTid with the current access token, showing a
     * processing dialog until the call finishes either way.
     */
    public void sendVoice(){
        if(mSelected==null){
           // Message reads "please select a voice first".
           ToastUtil.show("请先选择一条语音");
            return;
        }
        showProcessingDialog();
        ApiRequests.sendVoice(this,mSelected.getVoiceId(),mTid, ApiUrls.getAccessToken(),new ResponseCallback<LzyResponse<SendVoiceResultModel>>() {
            @Override
            public void onFailure(LzyResponse<SendVoiceResultModel> response, Call call, okhttp3.Response rawResponse, Exception e) {
                hideProcessingDialog();
                ToastUtil.show(ApiRequests.getResponseDesc(response));
            }

            @Override
            public void onSuccess(LzyResponse<SendVoiceResultModel> response, Call call, okhttp3.Response rawResponse) {
                hideProcessingDialog();
                ToastUtil.show(ApiRequests.getResponseDesc(response));
                // Tells subscribers to refresh thread mTid before the overlay closes.
                EventBus.getDefault().post(EBRefreshPost.getInstance(mTid));
                QuickVoiceActivity.this.finish();
                // The reply is turned into a Recommend for the React side, using the current
                // account, the returned pcId, the sent voice, the comment count, the floor and the
                // current time; bit properties are fixed at 1.
                final SendVoiceResultModel resultModel = response.getData();
                Recommend recommend = new Recommend();
                recommend.setUserInfo(AppContext.getInstance().getAccount());
                recommend.setId(resultModel.getPcId());
                recommend.setVoice(mSelected);
                ExtInfo extInfo = new ExtInfo();
                extInfo.setCommentNum(resultModel.getCommentCount());
                extInfo.setFloor(resultModel.getFloor());
                extInfo.setTime(TimeFormatter.getCurrentTime());
                extInfo.setBitProperties(1);
                recommend.setExtInfo(extInfo);
                ReactEventSender.sendAddFloor(mTid,recommend);
            }
        });
    }

    public Voice getSelected() {
        return mSelected;
    }

    public void setSelected(Voice selected) {
        this.mSelected = selected;
    }

    /**
     * Stores the list view last set through setCurListView; inside this class only this getter
     * reads it.
     */
    public ListView getCurListView() {
        return mCurListView;
    }

    public void setCurListView(ListView curListView) {
        this.mCurListView = curListView;
    }

    private ListView mCurListView;
}
