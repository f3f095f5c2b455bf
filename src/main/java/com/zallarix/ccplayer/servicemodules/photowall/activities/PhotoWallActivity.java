package com.zallarix.ccplayer.servicemodules.photowall.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.photowall.fragments.PhotoWallFragment;
import com.zallarix.ccplayer.servicemodules.photowall.fragments.PhotoWallView;

/**
 * The photo wall screen: the general wall (type 0), or the wall of one user (type 1) with the
 * count of news on it. The list itself is PhotoWallFragment.
 */
public class PhotoWallActivity extends BaseActivityFragment {

    /** The list the requests of this screen report to. */
    PhotoWallView view;

    public static void start(Context context) {
        start(context, "");
    }

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putExtra("key_type", 0);
        intent.putExtra("title", title);
        launch(context, intent);
    }

    /** The wall of user uid, opened from the profile (position is the picture tapped there). */
    public static void start(Context context, int uid, int position) {
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putExtra("key_type", 1);
        intent.putExtra("key_visit_user_id", uid);
        intent.putExtra("position", position);
        launch(context, intent);
    }

    public static void start(Context context, int uid, int sex, int newsCount) {
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putExtra("key_type", 1);
        intent.putExtra("key_visit_user_id", uid);
        intent.putExtra("key_visit_user_sex", sex);
        intent.putExtra("news_count", newsCount);
        launch(context, intent);
    }

    private static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        Intent intent = getIntent();
        PhotoWallFragment fragment = PhotoWallFragment.newInstance(intent.getIntExtra("key_type", 0),
                intent.getIntExtra("key_visit_user_id", 0), intent.getIntExtra("key_visit_user_sex", 1),
                intent.getIntExtra("news_count", 0), intent.getStringExtra("title"));
        view = fragment;
        return fragment;
    }
}
