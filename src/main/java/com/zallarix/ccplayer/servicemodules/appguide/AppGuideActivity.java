/*
 * Shows the first-start guide as a swipeable pager of full-screen images listed in the
 * app_guide_pages array resource. bindData reads the image resource ids into one array that the
 * adapter and the page listener share. The start button shows only on the last page. Tapping it
 * calls SplashSwitchControlHelper.startSplash, and isGuideAvailable tells whether there are any
 * pages at all.
 */
package com.zallarix.ccplayer.servicemodules.appguide;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.SplashSwitchControlHelper;
import com.cyrovel.youxin.R;

/**
 * The guide shown on the first start: the pages of array app_guide_pages, then the start button,
 * which goes on where the splash would have gone (the login or the home screen).
 */
public class AppGuideActivity extends BaseActivity {

    private ViewPager guidePager;

    private View startButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppGuideActivity.class);
        // Outside an activity, the start needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The build has guide pages to show.
     */
    public static boolean isGuideAvailable() {
        // Only the length is read, and the typed array is recycled before returning; an empty
        // array means there is no guide to show.
        TypedArray pages = AppContext.getInstance().getResources().obtainTypedArray(R.array.app_guide_pages);
        int count = pages.length();
        pages.recycle();
        return count > 0;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guide);
    }

    @Override
    protected void findView() {
        super.findView();
        guidePager = (ViewPager) findViewById(R.id.guidePager);
        startButton = findViewById(R.id.guideStartButton);
    }

    @Override
    protected void bindData() {
        super.bindData();
        TypedArray pages = getResources().obtainTypedArray(R.array.app_guide_pages);
        final int[] pageIds = new int[pages.length()];
        for (int i = 0; i < pageIds.length; i++) {
            // An entry that is not a resource reads as 0.
            pageIds[i] = pages.getResourceId(i, 0);
        }
        pages.recycle();
        guidePager.setAdapter(new GuidePagerAdapter(pageIds));
        // The page listener reacts only to later page changes, so the state of the first page is
        // set here. With zero or one page, the first page is also the last, so the button shows at
        // once.
        startButton.setVisibility(pageIds.length <= 1 ? View.VISIBLE : View.GONE);
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The button shows only at the last index; with 3 pages that is position 2, and
                // swiping back to position 1 hides it again.
                startButton.setVisibility(position == pageIds.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        startButton.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        if (v == startButton) {
            SplashSwitchControlHelper.startSplash(this);
        }
    }

    /**
     * Each page is a new ImageView, cropped to fill the pager. The view itself is returned as the
     * page key, so isViewFromObject compares by identity and destroyItem casts the key back to a
     * View to remove it.
     */
    private final class GuidePagerAdapter extends PagerAdapter {

        private final int[] pageIds;

        GuidePagerAdapter(int[] pageIds) {
            this.pageIds = pageIds;
        }

        @Override
        public int getCount() {
            return pageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setImageResource(pageIds[position]);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
