/*
 * Shows a post's detail and a recommended-reading list as two pages of a ViewPager whose tabs are
 * drawn by a SwitchTitleBar. startToMe chooses this activity or a React Native equivalent from
 * AppConfigManager and passes tid, pcid and a params map, which getIntentData reads back.
 * initFragments fills mFragments and mHeadTitleInfo in step, so index 0 is the article page with
 * an author header and index 1 is the recommended-reading page. updateTitle puts the post's author
 * into header 0, and the follow button acts on that author through ApiRequests.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.community.widget.SwitchTitleBar;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.organization.fragments.RecommendReadFragment;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.views.ReactPostDetailAndRecommendActivity;
import com.zallarix.ccplayer.servicemodules.session.models.AddFriendModel;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.tabbar.ViewPagerFixed;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.Call;

/**
 * @desc  机构号帖子详情页
 */
public class CommunityDetailAndRecommendActivity extends BaseActivity {

    private ViewPagerFixed mViewPagerFixed;
    /**
     * Index-aligned with mHeadTitleInfo: entry i here is the page whose tab header is entry i
     * there.
     */
    ArrayList<TabViewPagerHelper.CategoryFragment> mFragments = new ArrayList<>();
    ArrayList<SwitchTitleBar.HeadTitleInfo> mHeadTitleInfo = new ArrayList<>();

    SwitchTitleBar mSwitchTitleBar;
    /**
     * Both ids come from intent extras and default to 0 when absent.
     */
    private int mPcid;
    private int mTid;

    public static void startToMe(Context context, HashMap<String, String> params, int recommendId, int pcid) {
        // The target class is chosen at launch time, so the same extras feed either activity.
        Intent intent = new Intent(context, AppConfigManager.getInstance().isUseRn() ? ReactPostDetailAndRecommendActivity.class : CommunityDetailAndRecommendActivity.class);
        intent.putExtra("tid", recommendId);
        intent.putExtra("pcid", pcid);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mTid = intent.getIntExtra("tid", 0);
        mPcid = intent.getIntExtra("pcid", 0);
        // mParamsMap is inherited from the base class; it is null when no params extra was
        // supplied.
        mParamsMap = (HashMap<String, String>) intent.getSerializableExtra("params");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_and_recommend);
    }

    @Override
    protected void findView() {
        super.findView();
        mSwitchTitleBar = (SwitchTitleBar) findViewById(R.id.switchTitleBar);
        mViewPagerFixed = (ViewPagerFixed) findViewById(R.id.viewpager);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mSwitchTitleBar.customMadeTitleBar(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_TEXT_IMAGE);
        mSwitchTitleBar.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
        // Binds the title bar to the pager so the tab headers follow page changes.
        mSwitchTitleBar.setViewPager(mViewPagerFixed);
        initFragments();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSwitchTitleBar.setOnLeftClickListener(this);
        mViewPagerFixed.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page's fragment is refreshed; the null check skips a
                // position that has no fragment.
                TabViewPagerHelper.CategoryFragment categoryFragment = ListUtil.getItem(mFragments, position);
                if (categoryFragment != null) {
                    categoryFragment.refresh(0, null,false,true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_titleBar_left_view:
                finish();
                break;
        }
    }

    private void initFragments() {
        // Header 0 starts with an empty title and no user; updateTitle fills in the user later.
        mHeadTitleInfo.add(new SwitchTitleBar.HeadTitleInfo("", null, this));
        WebSubjectArticleFragment fragmentTopic = WebSubjectArticleFragment.createFragment(mTid, mPcid, null, mParamsMap);
        mFragments.add(fragmentTopic);
        mHeadTitleInfo.add(new SwitchTitleBar.HeadTitleInfo("推荐阅读", ""));
        mFragments.add(RecommendReadFragment.createFragment2(mTid));
        // getItem casts each CategoryFragment to Fragment, so every entry added to mFragments must
        // also be a Fragment.
        mViewPagerFixed.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return (Fragment) mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mSwitchTitleBar.setData(mHeadTitleInfo);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        final int curItem = mViewPagerFixed.getCurrentItem();
        switch (v.getId()) {
            case R.id.id_titleBar_right_iv1:
                // The cast assumes the right icon is clicked while an article page is current; on
                // the recommended-reading page this cast would not hold.
                WebSubjectArticleFragment fragmentTopic = (WebSubjectArticleFragment)
                        mFragments.get(curItem);
                fragmentTopic.handleRightButtonClicked();
                break;
            case R.id.progress_text:
                final StateTextView view = (StateTextView) v;
                // The button is set to state 1 before the request; the failure handlers restore 2
                // for unfollow or 0 for follow, and the success handlers set text and state
                // together.
                view.setState(1);
                // The follow target is the author stored in header 0 by updateTitle.
                final User user = mHeadTitleInfo.get(0).getUser();
                // The user's current relation decides the call: followed users are removed,
                // everyone else is added.
                if (user.isFollowed()) {
                    ApiRequests.removeFriend(this, user.getUid(), new ModelCallback<LzyResponse<AddFriendModel>>() {
                        @Override
                        public void onSuccess(LzyResponse<AddFriendModel> addFriendModelLzyResponse, Call call, Response response) {
                            AddFriendModel addFriendModel = addFriendModelLzyResponse.getData();
                            // Stores the relation returned by the server and redraws the headers
                            // so the title bar matches it.
                            user.setRelation(addFriendModel.getRelation());
                            mSwitchTitleBar.setData(mHeadTitleInfo);
                            view.setTextAndState("+关注", true);
                        }

                        @Override
                        public void onFailure(LzyResponse<AddFriendModel> addFriendModelLzyResponse, Call call, Response response, Exception e) {
                            view.setState(2);
                        }
                    });
                } else {
                    ApiRequests.addFriend(this, user.getUid(), new ModelCallback<LzyResponse<AddFriendModel>>() {
                        @Override
                        public void onSuccess(LzyResponse<AddFriendModel> addFriendModelLzyResponse, Call call, Response response) {
                            AddFriendModel addFriendModel = addFriendModelLzyResponse.getData();
                            // Same update as the unfollow branch, but the button shows the
                            // followed label and state false.
                            user.setRelation(addFriendModel.getRelation());
                            mSwitchTitleBar.setData(mHeadTitleInfo);
                            view.setTextAndState("已关注", false);
                        }

                        @Override
                        public void onFailure(LzyResponse<AddFriendModel> addFriendModelLzyResponse, Call call, Response response, Exception e) {
                            view.setState(0);
                        }
                    });
                }
                break;

        }

    }

    public void updateTitle(Recommend mDetail) {
        // Copies the post's relation onto its author before storing it, so the header's follow
        // state matches the detail data.
        mDetail.getUserInfo().setRelation(mDetail.getRelation());
        mHeadTitleInfo.get(0).setUser(mDetail.getUserInfo());
        mSwitchTitleBar.setData(mHeadTitleInfo);
    }

    @Override
    public String getAnalyticsTitle() {
        return "机构号帖子详情";
    }

    @Override
    protected void startTrace() {
        startTraceInner();
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner();
    }


}
