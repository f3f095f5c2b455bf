/*
 * Shows a two-tab pager with one user's topics (MyThemeFragment) and replies (MyReplyFragment),
 * either for the signed-in user or for another uid passed in the intent. The start method puts
 * uid, vip and otherSex into the intent, and getIntentData reads them back. bindData then decides
 * whether the user is viewing their own posts, which sets the pronoun in the title and tabs and
 * whether the messages button is shown. After that it builds the tab titles and fragments and
 * posts TabSetupTask to the pager. The selected tab index is saved and restored through the
 * "currentIndex" key.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.MyMessageActivity;
import com.zallarix.ccplayer.servicemodules.me.fragments.MyReplyFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.MyThemeFragment;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.tabbar.WebTabPagerWithBlank;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyTieZiActivity extends TitleBarActivity {
    WebTabPagerWithBlank pagerView;
    private String returnTarget; // 返回目标
    private int uid;
    /**
     * Defaults to -1 when the extra is missing. Only 0 selects the "她" wording; any other value,
     * -1 included, selects "他".
     */
    private int otherSex;
    public boolean vip;

    protected List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private boolean isSelf = true;

    /**
     * Restored from saved state in onCreate and in handleOnRestoreInstanceState, and written from
     * the pager's current tab on save.
     */
    int currentIndex = 0;

    public static void start(Context context) {
        // Opens the screen for the signed-in account's own uid, so bindData sees isSelf and the
        // sex argument 0 does not affect any text.
        start(context, AppContext.getInstance().getAccount().getUid(), 0, false);
    }

    public static void start(Context context, int uid, int otherSex, boolean vip) {
        Intent intent = new Intent(context, MyTieZiActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("vip", vip);
        intent.putExtra("otherSex", otherSex);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex");
        }
        setContentView(R.layout.activity_my_tiezi);
        // Clears the window background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        returnTarget = getIntent().getStringExtra("return");
        uid = getIntent().getIntExtra("uid", 0);
        otherSex = getIntent().getIntExtra("otherSex", -1);
        vip = getIntent().getBooleanExtra("vip", false);
    }

    @Override
    protected void findView() {
        super.findView();

        pagerView = (WebTabPagerWithBlank) findViewById(R.id.pagerview);
    }

    @Override
    protected void bindData() {
        // isSelf is true when no uid was passed (default 0) or when the uid equals the signed-in
        // account's uid.
        isSelf = (uid == 0) || (uid == AppContext.getInstance().getAccount().getUid());

        mTitleBar.setTitleBarViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        setTitleBarTitle(String.format(Locale.getDefault(), getString(R.string.whose_posts_format), isSelf ? "我" : (otherSex == 0 ? "她" : "他")));
        // The right messages button is shown only on the user's own page; for another user it is
        // hidden, so handleRightButtonClicked cannot be reached there.
        if (!isSelf) {
            mTitleBar.hideRightButton();
        } else {
            mTitleBar.showRightButton();
            mTitleBar.setRightImage(R.drawable.top_icon_news);
        }

        // Titles are filled first, then the fragments are attached to the pager, then the titles
        // are applied to the tabs.
        initTabTitles();
        initFragments();
        setTabTitles(tabTitles);

        // Runs TabSetupTask later from the pager view's message queue, after the current setup
        // pass has finished.
        pagerView.post(new TabSetupTask(this));

    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void handleTitleClicked() {
        super.handleTitleClicked();
    }

    @Override
    protected void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        MyMessageActivity.startToMe(getContext(), 0);
    }

    private void initTabTitles() {
        // Each call appends two titles, in the same order as the two fragments.
        String wherePost = isSelf ? "我的主题" : (otherSex == 0 ? "她的主题" : "他的主题");
        tabTitles.add(wherePost);

        String whereReply = isSelf ? "我的回复" : (otherSex == 0 ? "她的回复" : "他的回复");
        tabTitles.add(whereReply);
    }

    public void setTabTitles(List<String> titles) {
        pagerView.setTabDatas(titles);
        pagerView.setTabColors(R.color.search_view_bgcorlor, R.color.white, titles);
        pagerView.setTabTextStyles(R.style.tab_text_style_selected, R.style.tab_text_style_normal);
    }

    public void initFragments() {
        // After the activity is recreated, the fragment manager may already hold the two restored
        // fragments. Reusing them when there are exactly two avoids adding duplicates; any other
        // count, or null, builds a fresh pair.
        List<Fragment> tempFragments = getSupportFragmentManager().getFragments();
        fragments.clear();
        if (tempFragments != null && tempFragments.size() == 2) {
            fragments.addAll(tempFragments);
        } else {
            MyThemeFragment myThemeFragment = new MyThemeFragment();
            fragments.add(myThemeFragment);
            setFragmentArgs(myThemeFragment);

            MyReplyFragment myReplyFragment = new MyReplyFragment();
            fragments.add(myReplyFragment);
            setFragmentArgs(myReplyFragment);
        }

        pagerView.setupFragments(getSupportFragmentManager(), fragments);
    }

    /**
     * Used for both fragments despite the parameter name; they read the keys otherUid, otherSex
     * and otherVip.
     */
    private void setFragmentArgs(Fragment myThemeFragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("otherUid", uid);
        bundle.putInt("otherSex", otherSex);
        bundle.putBoolean("otherVip", vip);
        myThemeFragment.setArguments(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        currentIndex = savedInstanceState.getInt("currentIndex");
    }


    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // Stores the tab the pager shows right now, which is read back into currentIndex on
        // recreation.
        outState.putInt("currentIndex", pagerView.getCurrentTabIndex());
    }
}
