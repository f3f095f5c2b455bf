/*
 * Builds the gift hall from a string array of tab titles. Each title gets a GiftCenterFragment
 * whose gift_type argument is its index, and the titles and fragments go to the tab pager in the
 * same order. The heading comes from the start intent and falls back to the gift hall string when
 * that extra is missing or empty.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.me.fragments.GiftCenterFragment;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.tabbar.TabPagerWithBlank;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gift hall: one tab of gift packs per gift type (0 the hot packs, 1 the newest), each a
 * GiftCenterFragment. The title bar's search icon opens the gift search.
 */
public class GiftCenterActivity extends BaseTitleBarActivity {

    private static final String EXTRA_TITLE = "title";

    /**
     * Cleared before it is refilled, so running bindData again does not stack duplicate fragments
     * behind the same titles.
     */
    final List<Fragment> fragments = new ArrayList<>();
    private TabPagerWithBlank tabPager;
    private String title;

    public static void start(Context context) {
        // A null title means the default heading is shown.
        start(context, null);
    }

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, GiftCenterActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_center);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        title = intent.getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setTitle(TextUtils.isEmpty(title) ? AppInfoUtil.getStringSafe(R.string.gift_center) : title);
        setRightImage(R.drawable.top_icon_search);
        tabPager = (TabPagerWithBlank) findViewById(R.id.pagerview);
    }

    @Override
    protected void bindData() {
        super.bindData();
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.gift_center_tabs));
        fragments.clear();
        // The loop index becomes the type: with two titles, tab 0 gets type 0 and tab 1 gets type
        // 1, so reordering the array changes which type each tab loads.
        for (int type = 0; type < titles.size(); type++) {
            GiftCenterFragment fragment = new GiftCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("gift_type", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        tabPager.setTabData(titles);
        tabPager.initTabs();
        // The fragments must line up one-to-one with the titles set just above, since pairing is
        // by position.
        tabPager.setFragments(getSupportFragmentManager(), fragments, true);
        tabPager.setOnTabChangeListener(new GiftTabChangeListener(this));
    }

    @Override
    protected void handleRightButtonClicked() {
        // The search icon configured in findView leads here.
        startActivity(new Intent(this, SearchGiftActivity.class));
    }
}
