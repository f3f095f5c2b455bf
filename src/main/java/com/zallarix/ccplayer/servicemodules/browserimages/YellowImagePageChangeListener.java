/*
 * Updates the image pager's surroundings whenever a page is selected. It restarts the activity's
 * animations and shows or hides the intro text of the photo at that position. It then records the
 * position in the activity's viewed-index collection. Scroll callbacks have no effect.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.photowall.models.YellowPhoto;

class YellowImagePageChangeListener implements ViewPager.OnPageChangeListener{
    final BrowserYellowImageActivity activity;
    YellowImagePageChangeListener(BrowserYellowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.initAnimations();//初始化动画
        String intro = "";
        // Each link is checked in turn, so a missing list, missing data, a null entry or a
        // position past the end (e.g. position 5 with 5 items) leaves intro empty and hides the
        // view.
        if(activity.photoList != null 
                && activity.photoList.getData() != null
                && activity.photoList.getData().size() > position
                && activity.photoList.getData().get(position) != null) {
            intro = activity.photoList.getData().get(position).getIntro();
        }
        if (TextUtils.isEmpty(intro)) {
            activity.introView.setVisibility(View.GONE);
        } else { 
            activity.introView.setVisibility(View.VISIBLE);
            activity.introView.setText(intro);
        }

        activity.viewedIndexes.add(position);//添加入已看label
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
