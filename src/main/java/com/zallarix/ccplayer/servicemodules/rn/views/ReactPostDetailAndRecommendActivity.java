/*
 * Builds a two-page screen: page 0 is the React post detail for the thread, and page 1 is a
 * recommended-reading list. A SwitchTitleBar bound to the ViewPager switches between them.
 * fragments and headTitles are parallel lists, so index 0 is the detail and index 1 is the
 * recommendations. updateAuthorRelation stores the post author in the first title. The follow
 * button in handleOnClick reads that author to follow or unfollow through ApiRequests.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.widget.SwitchTitleBar;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.organization.fragments.RecommendReadFragment;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.tabbar.ViewPagerFixed;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReactPostDetailAndRecommendActivity extends BaseReactActivity {

    private int threadId;

    private int categoryId;

    SwitchTitleBar titleBar;

    private ViewPagerFixed viewPager;

    ArrayList<TabViewPagerHelper.CategoryFragment> fragments = new ArrayList<>();

    ArrayList<SwitchTitleBar.HeadTitleInfo> headTitles = new ArrayList<>();

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        threadId = intent.getIntExtra("tid", 0);
        categoryId = intent.getIntExtra("pcid", 0);
        // Replaces the inherited mParamsMap with the "params" extra, or with null when the extra
        // is absent.
        mParamsMap = (HashMap) intent.getSerializableExtra("params");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_community_and_recommend);
    }

    @Override
    protected void findView() {
        super.findView();
        titleBar = (SwitchTitleBar) findViewById(R.id.switchTitleBar);
        viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        titleBar.setBackgroundColor(AppConfigManager.getInstance().getDefaultMainTabBackgroundColor());
    }

    @Override
    protected void bindData() {
        super.bindData();
        titleBar.customMadeTitleBar(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_TEXT_IMAGE);
        titleBar.setViewPager(viewPager);
        // Pages are set up only after setViewPager, so the title bar already knows its pager when
        // setData is called.
        setupPages();
    }

    @Override
    protected void setListener() {
        super.setListener();
        titleBar.setOnLeftClickListener(this);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_titleBar_left_view://标题栏左边按钮点击事件
                finish();
                break;
            default:
                break;
        }
    }

    private void setupPages() {
        // The first title starts with empty text and a null user, and updateAuthorRelation fills
        // the user in later.
        headTitles.add(new SwitchTitleBar.HeadTitleInfo("", null, this));
        ReactPostDetailFragmentNew rpdfn = ReactPostDetailFragmentNew.newInstance(threadId, categoryId, null, mParamsMap);
        fragments.add(rpdfn);
        headTitles.add(new SwitchTitleBar.HeadTitleInfo("\u63a8\u8350\u9605\u8bfb", ""));
        fragments.add(RecommendReadFragment.createFragment2(threadId));
        // The adapter is attached only after both lists are filled, so the page count and titles
        // line up.
        viewPager.setAdapter(new RecommendTabAdapter(this, getSupportFragmentManager()));
        titleBar.setData(headTitles);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        ReactPostDetailFragmentNew fragment;
        int pos = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.id_titleBar_right_iv1:
                // The right icon is forwarded only while the detail page is showing and is ignored
                // on the recommendation page.
                if (fragments.get(pos) instanceof ReactPostDetailFragmentNew) {
                    fragment = (ReactPostDetailFragmentNew) fragments.get(pos);
                    fragment.handleRightButtonClicked();
                }
                break;
            case R.id.progress_text:
                StateTextView stateTextView = (StateTextView) v;
                // Sets the button state to 1 before the request, and the callbacks receive the
                // same view.
                stateTextView.setState(1);
                // Assumes updateAuthorRelation has already stored a user, since the first title's
                // user starts as null.
                User user = headTitles.get(0).getUser();
                if (user.isFollowed()) {
                    ApiRequests.removeFriend(this, user.getUid(), new UnfollowCallback(this, v, user));
                } else {
                    ApiRequests.addFriend(this, user.getUid(), new FollowCallback(this, v, user));
                }
                break;
            default:
                break;
        }
    }

    public void updateAuthorRelation(Recommend recommend) {
        // Copies the recommend's relation into its user info before storing it, so the follow
        // check uses that relation.
        recommend.getUserInfo().setRelation(recommend.getRelation());
        headTitles.get(0).setUser(recommend.getUserInfo());
        // Resets the whole title list so the title bar redraws with the updated author.
        titleBar.setData(headTitles);
    }

    @Override
    protected void startTrace() {
        startTraceInner();
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner();
    }

    @Override
    public String getAnalyticsTitle() {
        return "\u673a\u6784\u53f7\u5e16\u5b50\u8be6\u60c5";
    }
}
