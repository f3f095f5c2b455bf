/*
 * Shows the photo wall pictures in a ViewPager, with one PhotoDetailView per page, starting at the
 * page given to start. start hands the list over through a static field rather than the intent,
 * and onCreate takes it from there. The starting page and every page selected after it add their
 * picture id to a set, and finish returns that set to the caller.
 */
package com.zallarix.ccplayer.servicemodules.photowall.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.photowall.customviews.PhotoDetailView;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The photo wall pictures one by one, with likes and comments (PhotoDetailView), swiped
 * sideways. On leaving, the ids of the pictures seen go back to the list under "data" /
 * "youmeng".
 */
public class PhotoWallDetailActivity extends BaseActivity {

    /** The walls handed over by start; they are the list's own objects, so changes show there. */
    private static List<PhotoWall> pendingWalls;

    /**
     * Stays empty when onCreate finds no list from start, and then the pager shows no pages.
     */
    private List<PhotoWall> walls = new ArrayList<>();
    private int position;
    /**
     * A set, so a picture seen twice is counted once.
     */
    private final HashSet<Integer> viewedIds = new HashSet<>();
    ViewPager viewPager;

    public static void start(Activity activity, List<PhotoWall> walls, int position, int requestCode) {
        // The caller's own list object is kept here, not written into the intent.
        pendingWalls = walls;
        Intent intent = new Intent(activity, PhotoWallDetailActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingWalls != null) {
            walls = pendingWalls;
        }
        position = getIntent().getIntExtra("position", 0);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        setContentView(viewPager);
        viewPager.setAdapter(new WallPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                markViewed(page);
            }
        });
        // An out-of-range position is ignored, and the pager stays on page 0.
        if (position >= 0 && position < walls.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // The listener reports only changes of page, so with position 0 no selection event comes
        // and only this line records the first page. Any page marked twice is ignored by the set.
        markViewed(viewPager.getCurrentItem());
    }

    /**
     * Ignores pages outside the list, such as page 0 of an empty list.
     */
    final void markViewed(int page) {
        if (page >= 0 && page < walls.size()) {
            viewedIds.add(walls.get(page).getId());
        }
    }

    @Override
    public void finish() {
        Bundle bundle = new Bundle();
        // HashSet is Serializable, so the ids travel inside the bundle.
        bundle.putSerializable("youmeng", viewedIds);
        Intent data = new Intent();
        data.putExtra("data", bundle);
        // setResult is called before super.finish so the result reaches the caller. Back also ends
        // in finish, so every way out returns RESULT_OK.
        setResult(RESULT_OK, data);
        super.finish();
    }

    private class WallPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return walls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view and its key are the same
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            PhotoDetailView detailView = new PhotoDetailView(PhotoWallDetailActivity.this);
            container.addView(detailView);
            detailView.setData(walls.get(page));
            return detailView;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            // Pages that leave the pager's kept range are removed. instantiateItem builds them
            // again when the user swipes back.
            container.removeView((View) object);
        }
    }
}
